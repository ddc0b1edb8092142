/*
 * Lists the supported push services. toString returns the lower-case label, so EMUI prints
 * "huawei" and JPUSH prints "other".
 */
package com.brivirix.android.push.util;

/**
 * 推送服务提供商。
 */
public enum Vendor {
    MIUI("xiaomi"), EMUI("huawei"), FLYME("meizu"), JPUSH("other");
    String label;
    Vendor(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
