/*
 * Holds the asset-relative paths of the JSON files that JsonUtil opens through the AssetManager,
 * grouped as brand, model and command data for each device kind.
 */
package com.eltezo.ir.etutil;

public class SrcPath {
    public final static String BRADN_TV = "ir/brand/SMLTelevision.json";
    public final static String BRADN_STB = "ir/brand/SMLSetTopBox.json";
    public final static String BRADN_DVD = "ir/brand/SMLDVD.json";
    public final static String BRADN_AIR = "ir/brand/SMLAirCondition.json";
    public final static String BRADN_FAN = "ir/brand/SMLFan.json";
    public final static String BRADN_WSTB = "ir/brand/SMLIpTVSetBox.json";
    public final static String BRADN_PJT = "ir/brand/SMLProjector.json";


    /**
     * Model files are listed here only for TV, DVD, air conditioner and IPTV box, and JsonUtil's
     * model getters use exactly these four.
     */
    public final static String MODEL_TV = "ir/model/Television.json";
    public final static String MODEL_DVD = "ir/model/DVD.json";
    public final static String MODEL_AIR = "ir/model/AirCondition.json";
    public final static String MODEL_WSTB = "ir/model/IPset.json";

    /**
     * Command data files read by parseCmdData, one per device kind, each expected to be an array
     * of objects with an encrypted "cmd" field.
     */
    public final static String DATA_TV = "ir/data/BasicTelevision.json";
    public final static String DATA_STB = "ir/data/BasicSetTopBox.json";
    public final static String DATA_DVD = "ir/data/BasicDvd.json";
    public final static String DATA_AIR = "ir/data/BasicAirCondition.json";
    public final static String DATA_FAN = "ir/data/BasicFan.json";
    public final static String DATA_WSTB = "ir/data/BasicIPTV.json";
    public final static String DATA_PJT = "ir/data/BasicProjector.json";
}
