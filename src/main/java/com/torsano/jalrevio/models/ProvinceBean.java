/*
 * Serializable read-only pair of a province code and a province name, both strings.
 */
package com.torsano.jalrevio.models;

import java.io.Serializable;

public class ProvinceBean implements Serializable {
    private String provinceCode;
    private String provinceName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
