// Stands in for Huawei HMS (com.huawei.hms.api, not served): names an HMS service.
package com.huawei.hms.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getApiName() {
        return name;
    }
}
