/*
 * Wraps one address id. It has a getter but no setter.
 */
package com.torsano.jalrevio.models;

public class AddressIdResponse {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }
}
