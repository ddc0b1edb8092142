package com.torsano.cwidget.widget.photoview;

public class PhotoView extends android.widget.ImageView {
    public PhotoView(android.content.Context c) { super(c); }
}
