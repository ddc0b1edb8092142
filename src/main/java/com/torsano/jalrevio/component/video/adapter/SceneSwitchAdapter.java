/*
 * Shows Scene objects as list rows. It uses ArrayAdapter to hold the list and serve getItem and
 * the count, but replaces getView entirely. A row is inflated from item_scene_switch only when no
 * view is offered for reuse, and its ViewHolder is cached in the view tag. Every call then sets
 * the scene name, a background chosen by position and an icon chosen by the scene's pic code.
 */
package com.torsano.jalrevio.component.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.zenlavex.homemate.bo.Scene;

import java.util.List;

public class SceneSwitchAdapter extends ArrayAdapter<Scene> {


    public SceneSwitchAdapter(@NonNull Context context, @NonNull List<Scene> scenes) {
        // The resource id -1 names no layout. It causes no inflation because getView below never
        // calls the ArrayAdapter version, which is what would use it.
        super(context, -1, scenes);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Reused rows keep their holder in the tag set below, so all three views are refreshed on
        // every call, not only at creation.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_scene_switch, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Scene item = getItem(position);

        // Four backgrounds repeat down the list. For example, position 6 gives 6 % 4 = 2 and so
        // mode_bg3. Non-negative positions never reach the default branch.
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
        holder.itemModeText.setText(item.getSceneName());

        // pic codes 0 to 11 each choose one focused icon. Any other code sets no image, so the
        // view keeps what its layout or its previous binding gave it.
        switch (item.getPic()) {
            case 0:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_default_focused);
                break;
            case 1:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_light_on_focused);
                break;
            case 2:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_light_off_focused);
                break;
            case 3:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_meal_focused);
                break;
            case 4:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_meeting_focused);
                break;
            case 5:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_left_home_focused);
                break;
            case 6:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_get_up_focused);
                break;
            case 7:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_sleep_focused);
                break;
            case 8:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_relax_focused);
                break;
            case 9:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_video_focused);
                break;
            case 10:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_game_focused);
                break;
            case 11:
                holder.itemModeIc.setImageResource(R.mipmap.ic_scene_back_home_focused);
                break;
            default:
                break;
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_mode_text)
        TextView itemModeText;
        @BindView(R.id.item_mode_ic)
        ImageView itemModeIc;
        @BindView(R.id.item_mode_content)
        LinearLayout itemModeContent;

        /**
         * ButterKnife.bind finds the generated SceneSwitchAdapter$ViewHolder_ViewBinding for this
         * class and fills the three annotated fields from the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
