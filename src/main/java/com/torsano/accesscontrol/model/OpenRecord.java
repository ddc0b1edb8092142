/*
 * Merges a MessageBase and a RemoteOpenCommand into one record. The two-argument constructor
 * copies every base field except xid and password, then copies the command's fields under new
 * names. The getters expose the renamed values.
 */
package com.torsano.accesscontrol.model;

public class OpenRecord extends MessageBase {
	private String name;
	private String account;
	private String phone;
	private String address;
	private Integer count;
	private String status;
	private String createTime;
	private String updateTime;
	private String remark2;

	private String extra2;

	private String shortPassword;

	/**
	 * Leaves every field at its Java default.
	 */
	public OpenRecord() {
	}

	public OpenRecord(MessageBase mb, RemoteOpenCommand roc) {
		this.id = mb.id;
		this.type = mb.type;
		this.setPriority(mb.getPriority());
		this.remark = mb.remark;
		this.level = mb.level;
		this.code = mb.code;
		this.flag = mb.flag;
		this.setStateA(mb.getStateA());
		this.setStateB(mb.getStateB());
		this.setStateC(mb.getStateC());
		this.setTitle(mb.getTitle());
		this.setEnabled(mb.isEnabled());
		this.setNameField(mb.getNameField());
		this.setOwner(mb.getOwner());
		this.setPhoneField(mb.getPhoneField());
		this.setAddressField(mb.getAddressField());
		this.idList = mb.idList;

		// The renaming matters when tracing values: code becomes account, remark becomes phone,
		// doorNo becomes address, duration becomes count and password2 becomes status. A key
		// passed to CommandBuilder.buildRemoteOpen therefore ends up as account here.
		this.name = roc.getName();
		this.account = roc.getCode();
		this.phone = roc.getRemark();
		this.address = roc.getDoorNo();
		this.count = roc.getDuration();
		this.status = roc.getPassword2();
		this.createTime = roc.getStartTime();
		this.updateTime = roc.getEndTime();
		this.remark2 = roc.getExtra();
		this.extra2 = roc.getExtra2();
		this.shortPassword = roc.getShortPassword();
	}

	public String getAccount() {
		return account;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public Integer getCount() {
		return count;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getRemark2() {
		return remark2;
	}
}
