/*
 * Gson target for a Huawei push payload whose content field holds nested JSON.
 */
package com.brivirix.android.push.bean;

import android.support.annotation.Keep;

@Keep
public class HuaweiModel {
    public String content;
}
