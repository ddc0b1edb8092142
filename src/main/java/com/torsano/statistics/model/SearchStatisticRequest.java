/*
 * Holds the JSON fields of a type 3 record, sent through searchLog.
 */
package com.torsano.statistics.model;

public class SearchStatisticRequest extends BaseStatisticRequest {
    public String S_WORD;
}
