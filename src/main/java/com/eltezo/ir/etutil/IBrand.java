/*
 * Receives brand names plus, at matching positions, each brand's index strings.
 */
package com.eltezo.ir.etutil;

import java.util.List;

public interface IBrand {
    void loadBrand(List<String> brandList, List<List<String>> allBrandList);
}
