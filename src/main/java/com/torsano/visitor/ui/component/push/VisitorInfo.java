/*
 * Holds one visitor's id, name, type, address, phone and remark as a mutable bean with one getter
 * and one setter per field. The setters do no checking, so any int and any string, null included,
 * is stored as given and returned unchanged by the matching getter.
 */
package com.torsano.visitor.ui.component.push;

/**
 * Plain bean for one visitor's details. Fields stay null or 0 until set.
 */
public class VisitorInfo {

    //id
    private int id;
    //名称
    private String name;
    //来访类型
    private int type;
    //地址
    private String address;
    //电话
    private String phone;
    //备注
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; nothing in this class limits the range of type or maps it to a meaning.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
