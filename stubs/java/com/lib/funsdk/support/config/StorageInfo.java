// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the "StorageInfo" block.
package com.lib.funsdk.support.config;

import java.util.ArrayList;
import java.util.List;

public class StorageInfo extends BaseConfig {
    public static final String CONFIG_NAME = "StorageInfo";

    public static class Partition {
        public boolean IsCurrent;
        public int DirverType;
        public String TotalSpace;
        public String RemainSpace;
    }

    public int PartNumber;
    private final List<Partition> partitions = new ArrayList<>();

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }

    public List<Partition> getPartitions() {
        return partitions;
    }
}
