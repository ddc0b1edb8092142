/*
 * Holds the JSON fields of a type 4 record, which SubmitLogService sends through uploadLog, the
 * same call as type 1.
 */
package com.torsano.statistics.model;

public class DeviceStatisticRequest  extends BaseStatisticRequest {
    public long START_TIME;
    public String URL;
    public String DOOR_CODE;
    public int DATA_SOURCE;
    public int OPEN_STATUS;
    public int SIGNAL;
    public int NETWORK;
    public String RESPONSE;
    public int OPEN_DOOR;
}
