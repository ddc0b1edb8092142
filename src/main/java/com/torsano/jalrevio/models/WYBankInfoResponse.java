/*
 * Read-only bank payment details made of a bank name, an account, a payee and a pay link. All four
 * are text and filled only by reflection.
 */
package com.torsano.jalrevio.models;

public class WYBankInfoResponse {
    private String bankName;
    private String bankAccount;
    private String payee;
    private String payUrl;

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
