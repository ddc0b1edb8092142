package com.torsano.jalrevio.models;

public class RentBillInfo {
}
