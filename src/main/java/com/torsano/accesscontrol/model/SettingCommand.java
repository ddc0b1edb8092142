/*
 * Setting payload whose public fields CommandBuilder writes directly. The constructor is
 * package-private, so only code in this package can create instances.
 */
package com.torsano.accesscontrol.model;

public class SettingCommand extends DeviceConfig {
	public String key;
	public String value;
	public int type;
	public String tag;
	public int countA;
	public int countB;
	public int countC;

	public String note;

	public String secret;

	public String label;
	public String phone;
	public int step;
	public String bindMac;
	public int stateA;
	public int major;
	public int minor;
	public String serialNumber;
	public String deviceId;
	public String keyHex;
	private int priority;

	public int getPriority() {
		return priority;
	}

	SettingCommand() {
	}
}
