package com.torsano.lib.helper;

public class SceneBindAddReportListener {
}
