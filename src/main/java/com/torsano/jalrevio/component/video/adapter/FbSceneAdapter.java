/*
 * Builds list rows for the SenceInfo items kept by BaseListAdapter. getView inflates the
 * item_scene_switch row only when no view is offered for reuse, and keeps its ViewHolder in the
 * view's tag. On every call it refills the holder with the item's name, a background picked from
 * the row position and one fixed icon. ButterKnife fills the holder's fields through the generated
 * binding class.
 */
package com.torsano.jalrevio.component.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltezo.zllctl.SenceInfo;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;

public class FbSceneAdapter extends BaseListAdapter<SenceInfo> {


    public FbSceneAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is nothing to recycle. Otherwise the holder is read back
        // from the tag, so every row this method creates must get setTag before it is returned.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scene_switch, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SenceInfo item = (SenceInfo) getItem(position);

        // Backgrounds repeat every four rows. For example, position 5 gives 5 % 4 = 1 and so
        // mode_bg2. For non-negative positions only cases 0 to 3 can occur.
        switch (position % 4) {
            case 0:
                holder.itemModeContent.setBackgroundResource(R.mipmap.mode_bg1);
                break;
            case 1:
                holder.itemModeContent.setBackgroundResource(R.mipmap.mode_bg2);
                break;
            case 2:
                holder.itemModeContent.setBackgroundResource(R.mipmap.mode_bg3);
                break;
            case 3:
                holder.itemModeContent.setBackgroundResource(R.mipmap.mode_bg4);
                break;
            default:
                break;
        }
        holder.itemModeText.setText(item.getSenceName());

        // The icon is the same for every item, whatever the SenceInfo holds.
        holder.itemModeIc.setImageResource(R.mipmap.ic_scene_default_focused_fb);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_mode_text)
        TextView itemModeText;
        @BindView(R.id.item_mode_ic)
        ImageView itemModeIc;
        @BindView(R.id.item_mode_content)
        LinearLayout itemModeContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
