/*
 * Groups a title and an int type with a list of ProductTypeInfo entries; it only stores values,
 * and the list is returned by reference and is null until set.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class TypeData {
    private String title;
    private List<ProductType.ProductTypeInfo> infoList;
    private int type;



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductType.ProductTypeInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<ProductType.ProductTypeInfo> infoList) {
        this.infoList = infoList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
