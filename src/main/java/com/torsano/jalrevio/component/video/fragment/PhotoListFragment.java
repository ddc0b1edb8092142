/*
 * Sets up a vertical RecyclerView backed by PhotoListAdapter once the view exists, using the
 * activity field inherited from BaseFragment for both the layout manager and the adapter.
 */
package com.torsano.jalrevio.component.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.adapter.PhotoListAdapter;

public class PhotoListFragment extends BaseFragment {
    @BindView(R.id.photo_rv)
    RecyclerView mRecyclerView;

    private PhotoListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A new adapter is created and stored each time the view is created, replacing the
        // previous one.
        mRecyclerView.setAdapter(adapter = new PhotoListAdapter(activity));
    }
}
