package com.torsano.lib.watermark.model;

public class WatermarkText {
}
