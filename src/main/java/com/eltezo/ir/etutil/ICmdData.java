/*
 * Receives the decrypted command strings parsed from one command data asset.
 */
package com.eltezo.ir.etutil;

import java.util.List;

public interface ICmdData {
    void loadCmdData(List<String> cmdDataList);
}
