package com.torsano.lib.helper;

public class BitmapUtils3 {
}
