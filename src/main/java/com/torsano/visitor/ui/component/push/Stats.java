/*
 * Package-visible fields for a start and end time, a limit, and a count starting at zero.
 */
package com.torsano.visitor.ui.component.push;

public class Stats {
    long startTime;
    long endTime;
    int limit;
    int count = 0;
}
