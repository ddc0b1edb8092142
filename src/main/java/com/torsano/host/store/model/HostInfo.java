/*
 * Plain name and address pair; HostListAdapter shows the name and saves the address as the
 * environment name.
 */
package com.torsano.host.store.model;

public class HostInfo {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
