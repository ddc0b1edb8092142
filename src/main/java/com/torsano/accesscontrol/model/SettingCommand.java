package com.torsano.accesscontrol.model;

/**
 * Fields are public and CommandBuilder writes them directly. There are no setters.
 */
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

	SettingCommand() {
	}
}
