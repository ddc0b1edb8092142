package com.torsano.lib.watermark;

public class WatermarkBuilder {
}
