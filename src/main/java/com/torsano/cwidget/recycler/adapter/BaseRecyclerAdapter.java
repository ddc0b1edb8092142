package com.torsano.cwidget.recycler.adapter;

public class BaseRecyclerAdapter {
}
