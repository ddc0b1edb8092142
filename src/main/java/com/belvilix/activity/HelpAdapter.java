/*
 * Binds two parallel lists of resource ids to item_hlep rows. Position i shows text id i in
 * tv_title and image id i in iv_hlep, and row views are recycled through a holder kept in the
 * view's tag.
 */
package com.belvilix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import example.com.smarthome.R;

import java.util.List;

public class HelpAdapter extends BaseAdapter
{
    private List<Integer> textIds;
    private List<Integer> imageIds;
    private Context context;

    public HelpAdapter(final Context context, final List<Integer> texts, final List<Integer> images) {
        // The caller's lists are stored as they are, so later changes to them affect this adapter.
        this.imageIds = images;
        this.textIds = texts;
        this.context = context;
    }

    public int getCount() {
        // The count comes from the text list alone; an image list shorter than it makes
        // imageIds.get throw IndexOutOfBoundsException.
        return this.textIds.size();
    }

    public Object getItem(final int position) {
        // This returns null for every position, so callers must work from getItemId or the id
        // lists.
        return null;
    }

    public long getItemId(final int position) {
        // The id is the position itself.
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        HelpViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_hlep, parent, false);
            holder = new HelpViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (HelpViewHolder)convertView.getTag();
        }
        final int resTit = this.textIds.get(position);
        final int resImg = this.imageIds.get(position);
        holder.titleView.setText(resTit);
        holder.imageView.setImageResource(resImg);
        return convertView;
    }

    class HelpViewHolder
    {
        TextView titleView;
        ImageView imageView;

        HelpViewHolder(final View v) {
            this.titleView = (TextView)v.findViewById(R.id.tv_title);
            this.imageView = (ImageView)v.findViewById(R.id.iv_hlep);
        }
    }
}
