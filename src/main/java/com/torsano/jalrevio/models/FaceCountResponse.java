/*
 * Holds a single feature_count limit that starts at 20 unless it is overwritten.
 */
package com.torsano.jalrevio.models;

/**
 * 获取的人数限制
 */

public class FaceCountResponse {
    public int feature_count = 20;
}
