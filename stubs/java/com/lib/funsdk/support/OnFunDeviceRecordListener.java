// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the recordings found on a device.
package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevRecordFile;

import java.util.List;

public interface OnFunDeviceRecordListener {
    void onRequestRecordListSuccess(List<FunDevRecordFile> recordFiles);

    void onRequestRecordListFailed(Integer errCode);
}
