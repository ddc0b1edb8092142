/*
 * Receives model names and a map of per-entry index and type lists.
 */
package com.eltezo.ir.etutil;

import java.util.List;
import java.util.Map;

public interface IModel {
    void loadModel(List<String> modelList, Map<String, List<List<String>>> modelMap);
}
