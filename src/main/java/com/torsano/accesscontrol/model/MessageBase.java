/*
 * Serializable base record of ids, type, codes, state counters and contact fields, which
 * OpenRecord extends and copies field by field. Some members are public and read directly by
 * subclasses, and the rest go through accessors. setId, setType, setRemark, setLevel, setCode,
 * setPriority, setIdList and setEnabled return this for chaining, while the other setters return
 * void and end a chain.
 */
package com.torsano.accesscontrol.model;

import java.io.Serializable;
import java.util.List;

public class MessageBase implements Serializable {
	
	/**
	 * OpenRecord's constructor assigns these public fields directly, bypassing the setters.
	 */
	public long id;
	public int type;
	private int priority;
	public String remark;
	public int level;
	public String code;
	public int flag;
	/**
	 * These are private, so OpenRecord reads and writes them only through the state getters and
	 * setters.
	 */
	private int stateA, stateB, stateC;
	private String title;
	private boolean enabled;
	private String nameField;
	private String owner;
	private String phoneField;
	private String addressField;
	public List<Integer> idList;
	/**
	 * xid and password have only setters here, and OpenRecord's copy constructor does not carry
	 * them over.
	 */
	private String xid;
	private String password;

	/**
	 * Records start enabled, and every other field keeps its Java default of zero, false or null.
	 */
	public MessageBase() {
		enabled = true;
	}

	public void setXid(String xid) {
		this.xid = xid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNameField() {
		return nameField;
	}

	public void setNameField(String nameField) {
		this.nameField = nameField;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getPhoneField() {
		return phoneField;
	}

	public void setPhoneField(String phoneField) {
		this.phoneField = phoneField;
	}

	public String getAddressField() {
		return addressField;
	}

	public void setAddressField(String addressField) {
		this.addressField = addressField;
	}

	public long getId() {
		return id;
	}

	public MessageBase setId(long id) {
		this.id = id;
		return this;
	}

	public int getType() {
		return type;
	}

	public MessageBase setType(int type) {
		this.type = type;
		return this;
	}

	public MessageBase setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	public int getLevel() {
		return level;
	}

	public MessageBase setLevel(int level) {
		this.level = level;
		return this;
	}

	public String getCode() {
		return code;
	}

	public MessageBase setCode(String code) {
		this.code = code;
		return this;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getStateA() {
		return stateA;
	}

	public void setStateA(int stateA) {
		this.stateA = stateA;
	}

	public int getStateB() {
		return stateB;
	}

	public void setStateB(int stateB) {
		this.stateB = stateB;
	}

	public int getStateC() {
		return stateC;
	}

	public void setStateC(int stateC) {
		this.stateC = stateC;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPriority() {
		return priority;
	}

	public MessageBase setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public List<Integer> getIdList() {
		return idList;
	}

	public MessageBase setIdList(List<Integer> idList) {
		this.idList = idList;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public MessageBase setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}
}
