/*
 * Holds four brand and model lists, filled only through setters; each setter stores the reference
 * it gets without copying, so later changes the caller makes to a list show through.
 */
package com.eltezo.ir.bean;

import java.util.List;

public class IrBrandModels {
    private List<String> allBrands;
    private List<List<String>> allCmdDataIndexs;
    private List<List<String>> allModels;
    private List<IrBrand> sortedBrands;

    public void setAllBrands(List<String> list) {
        this.allBrands = list;
    }

    public void setAllCmdDataIndexs(List<List<String>> list) {
        this.allCmdDataIndexs = list;
    }

    public void setAllModels(List<List<String>> list) {
        this.allModels = list;
    }

    public void setSortedBrands(List<IrBrand> list) {
        this.sortedBrands = list;
    }
}
