/*
 * Assembles device command objects from one shared set of connection and credential settings.
 * Callers get a builder from create and chain setters, each of which returns the same builder,
 * then call one build method. Every build method creates a fresh command, copies the shared
 * settings onto it through applyTo, then stamps a device type and its own fields. Settings stay in
 * the builder, so one configured builder can produce several commands.
 */
package com.torsano.accesscontrol.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandBuilder {
	
	public static CommandBuilder create() {
		return new CommandBuilder();
	}
	
	/**
	 * Produces a plain LabeledDeviceConfig that carries only the shared settings, with device type
	 * 1.
	 */
	public LabeledDeviceConfig buildBase() {
		LabeledDeviceConfig gpc = new LabeledDeviceConfig();
		applyTo(gpc);
		gpc.setDeviceType(1);
		return gpc;
	}
	
	/**
	 * Uses device type 6. applyTo runs first, so the fixed deviceNo and serial set afterwards
	 * replace the builder's userId and deviceName on this command only.
	 */
	public RemoteOpenCommand buildRemoteOpen(HashMap<Integer, Long> map, String phone, String address,
											 String key, String desc, String doorNo, Integer times, String shortPassword,
											 String accountId, String apartId, String name, String ownerName) {
		RemoteOpenCommand command = new RemoteOpenCommand();
		applyTo(command);
		command.setDeviceType(6);
		command.setSlots(cards);
		command.setDeviceNo("TallenoMB");
		command.setSerial("TallenoMB");
		// Arguments land in fields with different names: address becomes name, key becomes code,
		// desc becomes remark, accountId and apartId become start and end time, and name and
		// ownerName become the two extras.
		command.setName(address);
		command.setCode(key);
		command.setRemark(desc);
		command.setDoorNo(doorNo);
		command.setDuration(times);
		command.setPassword2(shortPassword);
		command.setStartTime(accountId);
		command.setEndTime(apartId);
		command.setExtra(name);
		command.setExtra2(ownerName);
		// When doorNo is longer than four characters, only the part after the first four is kept,
		// so 12345678 gives 5678. A null, empty or shorter doorNo such as 123 is stored unchanged.
		command.setShortPassword(!TextUtils.isEmpty(doorNo) && doorNo.length() > 4 ? doorNo.substring(4):doorNo);
		return command;
	}
	
	public TextCommand buildText(String text) {
		TextCommand tc = new TextCommand();
		applyTo(tc);
		tc.setDeviceType(2);
		tc.setText(text);
		return tc;
	}
	
	/**
	 * Uses device type 3. The id list, the group map and the builder's card slots are passed to
	 * the command's setters as given.
	 */
	public ListCommand buildList(Map<Integer, List<Integer>> map, List<Integer> list) {
		ListCommand lc = new ListCommand();
		applyTo(lc);
		lc.setDeviceType(3);
		lc.setIds(list);
		lc.setGroupMap(map);
		lc.setSlots(cards);
		return lc;
	}
	
	/**
	 * Uses device type 4 with the largest int as data timeout. deviceNo must not be null because
	 * equals is called on it. The countA argument is stored as type, not as countA.
	 */
	public SettingCommand buildSetting(String key, String deviceNo, int countA, String note, String tag) {
		SettingCommand sc = new SettingCommand();
		applyTo(sc);
		if (!deviceNo.equals("")) {
			sc.countA = 0;
			sc.countB = 0;
			sc.countC = 0;
		}
		sc.value = note; sc.type = countA; sc.tag = tag;
		sc.setDeviceType(4);
		sc.setDataTimeout(Integer.MAX_VALUE);
		sc.key = key;
		return sc;
	}

	public SettingCommand buildSettingWithSecret(String key, String deviceNo, int countA, String note, String tag, String secret) {
		SettingCommand sc = new SettingCommand();
		applyTo(sc);
		if (!deviceNo.equals("")) {
			sc.countA = 0;
			sc.countB = 0;
			sc.countC = 0;
		}
		sc.value = note; sc.type = countA; sc.tag = tag;
		sc.setDeviceType(4);
		sc.setDataTimeout(Integer.MAX_VALUE);
		sc.key = key;
		sc.secret = secret;
		return sc;
	}
	
	/**
	 * Unlike the other setting builders, this one takes the device type from the caller and sets
	 * no value, type or tag.
	 */
	public SettingCommand buildSettingWithLabel(String key, String label, String filePath, String secret, int deviceType) {
		SettingCommand sc = new SettingCommand();
		applyTo(sc);
		sc.setDeviceType(deviceType);
		sc.setDataTimeout(Integer.MAX_VALUE);
		sc.label = label;
		sc.key = key;
		sc.secret = secret;
		return sc;
	}
	
	/**
	 * Several settings go to setters with different names: userId to setDeviceNo, session to
	 * setSensitivity, port to setSecret, timeout to setServerPort, password to setDateCode, level
	 * to setSendDelay and array to setHosts.
	 */
	private void applyTo(DeviceConfig dc) {
		dc.setDeviceNo(userId);
		dc.setSensitivity(session);
		dc.setUsername(appId);
		dc.setPassword(token);
		dc.setSerial(deviceName);
		dc.setSecret(port);
		dc.setServerIp(serverIp);
		dc.setMaxConnect(retryCount);
		dc.setFlag(flags);
		dc.setServerPort(timeout);
		dc.setDateCode(password);
		dc.setSendDelay(level);
		dc.setMode(mode);
		dc.setHosts(array);
		dc.setToken(deviceToken);
		dc.setDefaultCode(passwordKey);
		dc.setTags(tags);
		dc.setDeviceList(devices);
	}
	
	/**
	 * These defaults apply when the matching setter is never called. userId, deviceToken and the
	 * list and array fields start as null.
	 */
	private String appId = "";
	private String token = "";
	private String deviceName = "";
	private String port = "12345678";
	private String serverIp = "192.168.1.200";
	private int retryCount = 2;
	private int flags = 0;
	private int timeout = 8000;
	private String password = "2015";
	private String userId;
	private String deviceToken;
	private int session;
	private String passwordKey = "2015";
	private int level;
	private int mode;
	private ArrayList<DeviceConfig.Slot> cards;
	private String[] array;
	private List<String> tags;
	private List<? extends com.torsano.accesscontrol.cnew.config.DeviceConfig> devices;

	public CommandBuilder setPasswordKey(String passwordKey) {
		this.passwordKey = passwordKey;
		return this;
	}

	public CommandBuilder setUserId(String userId) {
		this.userId = userId;
		return this;
	}
	
	public CommandBuilder setSession(int value) {
		this.session = value;
		return this;
	}
	
	public CommandBuilder setAppId(String val) {
		this.appId = val;
		return this;
	}
	
	public CommandBuilder setToken(String val) {
		this.token = val;
		return this;
	}
	
	public CommandBuilder setDeviceName(String val) {
		this.deviceName = val;
		return this;
	}
	
	public CommandBuilder setRetryCount(int value) {
		this.retryCount = value;
		return this;
	}
	
	/**
	 * Bits accumulate: addFlags(1) followed by addFlags(4) leaves flags at 5, and nothing in this
	 * builder clears them.
	 */
	public CommandBuilder addFlags(int val) {
		this.flags |= val;
		return this;
	}
	
	public CommandBuilder setTimeout(int val) {
		this.timeout = val;
		return this;
	}
	
	public CommandBuilder setPassword(String pass) {
		this.password = pass;
		return this;
	}
	
	public CommandBuilder setLevel(int level) {
		this.level = level;
		return this;
	}
	
	public CommandBuilder setMode(int mode) {
		this.mode = mode;
		return this;
	}
	
	public CommandBuilder setPort(String port) {
		this.port = port;
		return this;
	}
	
	public CommandBuilder setServerIp(String ip) {
		this.serverIp = ip;
		return this;
	}
	
	public CommandBuilder setCards(ArrayList<DeviceConfig.Slot> cards) {
		this.cards = cards;
		return this;
	}
	
	public CommandBuilder setArray(String[] array) {
		this.array = array;
		return this;
	}
	
	public CommandBuilder setDevices(List<? extends com.torsano.accesscontrol.cnew.config.DeviceConfig> devices) {
		this.devices = devices;
		return this;
	}
}
