/*
 * Text payload command, given device type 2 by CommandBuilder.buildText, with text defaulting to
 * empty.
 */
package com.torsano.accesscontrol.model;

public class TextCommand extends DeviceConfig {
	private String text = "";

	TextCommand() {}

	public String getText() {
		return text;
	}

	public TextCommand setText(String text) {
		this.text = text;
		return this;
	}
}
