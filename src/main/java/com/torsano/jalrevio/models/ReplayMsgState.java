/*
 * Holds a single public status string, null until assigned, with no logic.
 */
package com.torsano.jalrevio.models;

public class ReplayMsgState {
    public String status;
}
