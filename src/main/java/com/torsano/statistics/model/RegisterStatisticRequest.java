/*
 * Holds the JSON fields of a type 2 record, sent through registerDevice.
 */
package com.torsano.statistics.model;

public class RegisterStatisticRequest extends BaseStatisticRequest {
    public Long URT;
}
