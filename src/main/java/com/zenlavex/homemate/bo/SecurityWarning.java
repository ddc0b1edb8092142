/*
 * Links a warning of a given type to a security entry and a user, with its own warning id and the
 * BaseBo fields. All values come in through setters.
 */
package com.zenlavex.homemate.bo;

public class SecurityWarning extends BaseBo {

	private static final long serialVersionUID = 2039029807686030385L;

	private String secWarningId;

	private String securityId;

	private int warningType;

	// 用户ID
	private String userId;

	public String getSecWarningId() {
		return secWarningId;
	}

	public String getSecurityId() {
		return securityId;
	}

	public String getUserId() {
		return userId;
	}

	public int getWarningType() {
		return warningType;
	}

	public void setSecWarningId(String secWarningId) {
		this.secWarningId = secWarningId;
	}

	public void setSecurityId(String securityId) {
		this.securityId = securityId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWarningType(int warningType) {
		this.warningType = warningType;
	}

	@Override
	public String toString() {
		// userId and the BaseBo fields are left out of this text; only the warning id, security id
		// and warning type appear.
		return "SecurityWarning{" +
                "secWarningId='" + secWarningId + '\'' +
                ", securityId='" + securityId + '\'' +
                ", warningType=" + warningType +
                '}';
	}

}
