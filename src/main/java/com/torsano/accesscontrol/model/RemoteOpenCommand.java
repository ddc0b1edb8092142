/*
 * Holder for the remote-open fields that CommandBuilder.buildRemoteOpen fills after applying the
 * shared settings and device type 6. OpenRecord later reads them all back through the getters.
 */
package com.torsano.accesscontrol.model;

public class RemoteOpenCommand extends DeviceConfig {
	private String name;
	private String code;
	private String remark;
	private String doorNo;
    /**
     * Boxed, so it is null when the builder receives a null times.
     */
    private Integer duration;

    /**
     * Receives the builder's shortPassword argument, which is separate from the derived
     * shortPassword field below.
     */
    private String password2;

	private String startTime;

	private String endTime;

	private String extra;

	private  String extra2;

	/**
	 * The builder sets this to doorNo without its first four characters, or to doorNo itself when
	 * doorNo has four characters or fewer.
	 */
	private String shortPassword;
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDoorNo() {
		return doorNo;
	}

	public void setDoorNo(String doorNo) {
		this.doorNo = doorNo;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getPassword2() {
		return password2;
	}

	public void setPassword2(String password2) {
		this.password2 = password2;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getShortPassword() {
		return shortPassword;
	}

	public void setShortPassword(String shortPassword) {
		this.shortPassword = shortPassword;
	}
}
