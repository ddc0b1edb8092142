package com.torsano.lib.watermark.utils;

public class BitmapUtils {
}
