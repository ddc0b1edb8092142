/*
 * Records how many calls a user has left, keyed by its own id and the user id, with BaseBo
 * supplying the shared entity fields. Values are set only through setters.
 */
package com.zenlavex.homemate.bo;

public class SecLeftCallCount extends BaseBo {

    private static final long serialVersionUID = -585808178647172595L;

    private String secLeftCallCountId;

    /** 用户id */
    private String userId;

    /** 剩余可打电话数 */
    private int leftCount;

    public int getLeftCount() {
        return leftCount;
    }

    public String getSecLeftCallCountId() {
        return secLeftCallCountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setSecLeftCallCountId(String secLeftCallCountId) {
        this.secLeftCallCountId = secLeftCallCountId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Unlike Room or Scene, the output does not include super.toString, so BaseBo fields are
        // left out.
        return "SecurityWarning{" +
                "secLeftCallCountId='" + secLeftCallCountId + '\'' +
                ", userId='" + userId + '\'' +
                ", leftCount=" + leftCount +
                '}';
    }

}
