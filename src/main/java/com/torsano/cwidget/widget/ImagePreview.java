package com.torsano.cwidget.widget;

public class ImagePreview {
}
