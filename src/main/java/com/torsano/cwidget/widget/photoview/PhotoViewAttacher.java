package com.torsano.cwidget.widget.photoview;

public class PhotoViewAttacher {
}
