// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): one recording entry in the device protocol.
package com.lib.sdk.struct;

public class H264_DVR_FILE_DATA {
    public int st_0_ch;
    public int st_1_size;
    public byte[] st_2_fileName = new byte[108];
    public SDK_SYSTEM_TIME st_3_beginTime = new SDK_SYSTEM_TIME();
    public SDK_SYSTEM_TIME st_4_endTime = new SDK_SYSTEM_TIME();
}
