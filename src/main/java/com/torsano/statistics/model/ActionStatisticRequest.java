/*
 * Holds the JSON fields of a type 1 record, which SubmitLogService sends through uploadLog.
 */
package com.torsano.statistics.model;

import android.support.annotation.Keep;

@Keep
public class ActionStatisticRequest extends BaseStatisticRequest {
    public String PID;
    public String URL;
    public String REF;
    public Long START_TIME;
    public Long LEVEL_TIME;
    public String SID;
}
