/*
 * Plain message carrying an id, a message type and a unit id.
 */
package com.torsano.jalrevio.models;

public class VotingMessage {
    public String id;
    public String msgType;
    public String unitId;
}
