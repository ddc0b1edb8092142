/*
 * Recycler adapter for a list of title strings in which one row is highlighted. The framework
 * callbacks pass to createHolder and bindTitle. bindTitle sets the text, attaches click and
 * long-click handlers once per item view, and paints the row at selectedPosition green with its
 * indicator shown. Those handlers report the holder's current position to the registered
 * OnItemClickListener. setSelectedPosition moves the highlight and rebinds every row.
 */
package com.torsano.jalrevio.component.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.jalrevio.R;

import java.util.List;

public class TitleListAdapter extends RecyclerView.Adapter<TitleListAdapter.TitleHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private List<String> titles;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Index of the highlighted title. It starts at the int default 0, so the first row is
     * highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public TitleListAdapter(Context context, List<String> titles) {
        this.titles = titles;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // A full data-set change rebinds every visible row, so the old row loses its highlight and
        // the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        bindTitle(holder, position);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @SuppressLint("NewApi")
    public void bindTitle(TitleHolder holder, int position) {
        holder.title.setText(titles.get(position));

        // hasOnClickListeners keeps a recycled view from getting new handlers on each bind.
        // Because the handlers read holder.getPosition and the listener field when clicked, they
        // stay correct after the row moves or the listener is replaced. A view bound before any
        // listener was set gets handlers only on a later bind.
        if (listener != null && !holder.itemView.hasOnClickListeners()) {
            Log.e("ListAdapter", "setOnClickListener");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getPosition();
                    listener.onItemClick(v, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getPosition();
                    listener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        // Only the selected row gets the green text and a visible indicator. Every other row is
        // reset to grey, which clears any highlight left on a recycled view.
        if (position == selectedPosition) {
            holder.title.setTextColor(Color.parseColor("#20bf7a"));
            holder.indicator.setBackgroundColor(Color.parseColor("#20bf7a"));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(Color.parseColor("#333333"));
            holder.indicator.setBackgroundColor(Color.parseColor("#333333"));
            // GONE takes the indicator out of the layout instead of keeping its space empty.
            holder.indicator.setVisibility(View.GONE);
        }
    }

    public TitleHolder createHolder(ViewGroup parent, int viewType) {
        Log.e("ListAdapter", "onCreateViewHolder");
        return new TitleHolder(inflater.inflate(R.layout.view_video_titleitem, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView indicator;

        public TitleHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each bind only sets text, colours and
            // visibility.
            title = (TextView) itemView.findViewById(R.id.textview);
            indicator = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
