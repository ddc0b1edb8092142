/*
 * Plain response holder with a numeric status, a message, a registration status and a user id.
 */
package com.torsano.jalrevio.models.orivibo;

public class AccountResponse {
    public int status;
    public String msg;
    public int registStatus;
    public String userId;
}
