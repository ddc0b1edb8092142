/*
 * Lists a common problem's child entries in an adapter-backed list, showing each entry's
 * requestName with a divider under every row except the last. Rows are recycled, and each row
 * keeps its holder in the view tag so views are looked up only once.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;

import java.util.List;

public class CommonProblemOnlineAdapter extends BaseAdapter {

    private Context context;
    private List<CommonProblemChildrenModel> models;

    @Override
    public Object getItem(int position) {
        // Returns the same object as getModel; an out-of-range position throws from List.get.
        return getModel(position);
    }

    public CommonProblemOnlineAdapter(Context context, List<CommonProblemChildrenModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    public CommonProblemChildrenModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and stores its holder in the tag. Recycled rows read the
        // holder back, so no view lookup happens while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_common_problem_online, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonProblemChildrenModel model = getModel(position);
        // A null entry leaves the text as it was, which may be a recycled row's earlier text.
        if (model != null) {
            holder.tvCommonProblenItemchild.setText(model.requestName);
        }
        // Example: with 3 models, position 2 gives 3 == 3 and hides the divider. Both branches run
        // because rows are recycled.
        if (models.size() == position + 1) {
            holder.vDivder.setVisibility(View.GONE);
        } else {
            holder.vDivder.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_common_problen_itemchild)
        TextView tvCommonProblenItemchild;
        @BindView(R.id.rl_common)
        RelativeLayout mrlCommon;
        @BindView(R.id.vDivder)
        View vDivder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
