/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.torsano.jalrevio.models;

public class DepositApply {
}
