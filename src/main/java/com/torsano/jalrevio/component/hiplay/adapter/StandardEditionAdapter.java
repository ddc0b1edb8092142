/*
 * Shows a grid of chosen pictures followed by one trailing add cell; each picture cell has a
 * remove button and opens a preview. Pictures are strings in items: web URLs load through the
 * network loader and any other string loads as a local file. Add and remove taps are passed by
 * position to listeners, which must be set first. Previews also need setActivity to have been
 * called.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.widget.ImagePreview;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;

public class StandardEditionAdapter extends BaseListAdapter<String> {

    private AddListener addListener;
    private RemoveListener removeListener;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public StandardEditionAdapter(Context context) {
        super(context);
    }

    // one extra cell for the "add picture" button
    @Override
    public int getCount() {
        // With 3 pictures the count is items.size() + 1 = 4, and position 3 is the add cell.
        return isEmpty() ? 1 : items.size() + 1;
    }

    /**
     * Counts only the pictures, leaving out the add cell.
     */
    public int getDataCount(){
        return isEmpty() ? 0 : items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh cell and ignores convertView, so no cell carries a previous
        // position's listeners or visibility.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_createactivity_standard_pic, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // The last position is the add cell. At a count of 10, meaning nine pictures, it is
        // blanked out entirely, so no further add tap is possible.
        if (position == getCount() - 1) {
            if (getCount() == 10) {
                viewHolder.iv_pic.setVisibility(View.GONE);
                viewHolder.iv_pic_close.setVisibility(View.GONE);
            } else {
                viewHolder.iv_pic.setVisibility(View.VISIBLE);
                viewHolder.iv_pic_close.setVisibility(View.GONE);
                ImageLoader.loadResourceImage(context, viewHolder.iv_pic, R.mipmap.ic_activity_add_pic);
                viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position passed equals the current number of pictures, for example 3
                        // when three are shown.
                        addListener.onAdd(position);
                    }
                });
            }

        } else {
            viewHolder.iv_pic_close.setVisibility(View.VISIBLE);
            viewHolder.iv_pic_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the picture's index in items; this adapter does not remove
                    // anything itself.
                    removeListener.onRemove(position);
                }
            });

            if (items.get(position).startsWith("http://") || items.get(position).startsWith("https://"))
                ImageLoader.loadImageDefault(context, viewHolder.iv_pic, items.get(position));
            else
                ImageLoader.loadLocalFile(context, viewHolder.iv_pic, items.get(position));

            viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview covers the whole items list, opens at this picture and uses the
                    // tapped view as its source. activity must already be set through setActivity.
                    new ImagePreview.Builder(activity)
                            .setImages(items)
                            .setDefaultImage(R.mipmap.iv_default_image)
                            .setPosition(position)
                            .setSourceView(v)
                            .build()
                            .show();
                }
            });
        }
        return convertView;
    }

    public void setOnAddListener(AddListener listener) {
        this.addListener = listener;
    }

    public void setOnRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    public interface AddListener {
        void onAdd(int position);
    }

    public interface RemoveListener {
        void onRemove(int position);
    }

    static final class ViewHolder {
        @BindView(R.id.iv_createactivity_standard_pic)
        ImageView iv_pic;
        @BindView(R.id.iv_createactivity_standard_pic_close)
        ImageView iv_pic_close;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
