/*
 * Declares an empty class with no fields or methods; instances carry no data.
 */
package com.torsano.jalrevio.models;

public class ResRecordItem {
}
