/*
 * Recycler adapter for a photo list whose framework callbacks pass straight to the public
 * createHolder and bindHolder. Rows are inflated from item_photo_list into a PhotoHolder with no
 * fields of its own.
 */
package com.torsano.jalrevio.component.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.jalrevio.R;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoHolder> {

    private Context context;

    /**
     * The context is used only to get the LayoutInflater in createHolder.
     */
    public PhotoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Passing the parent with attachToRoot false lets the row take the parent's layout params
     * while RecyclerView adds the view itself. Passing true would return the parent instead of the
     * row.
     */
    public PhotoHolder createHolder(ViewGroup parent, int viewType){
        return new PhotoHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_photo_list, parent, false));
    }

    public void bindHolder(PhotoHolder holder, int position){

    }

    class PhotoHolder extends RecyclerView.ViewHolder{
        public PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
