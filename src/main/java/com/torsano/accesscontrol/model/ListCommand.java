/*
 * Device-config subtype that holds a map from integer keys to integer lists, plus two id lists.
 * CommandBuilder.buildList fills the map and ids, while extraIds is set only through its own
 * setter.
 */
package com.torsano.accesscontrol.model;

import java.util.List;
import java.util.Map;

public class ListCommand extends DeviceConfig {
	private Map<Integer, List<Integer>> groupMap;
	private List<Integer> ids;
	private List<Integer> extraIds;

	public Map<Integer, List<Integer>> getGroupMap() {
		return groupMap;
	}

	public ListCommand setGroupMap(Map<Integer, List<Integer>> groupMap) {
		this.groupMap = groupMap;
		return this;
	}

	public List<Integer> getIds() {
		return ids;
	}

	public ListCommand setIds(List<Integer> ids) {
		this.ids = ids;
		return this;
	}

	public List<Integer> getExtraIds() {
		return extraIds;
	}

	public void setExtraIds(List<Integer> extraIds) {
		this.extraIds = extraIds;
	}
}
