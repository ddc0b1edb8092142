/*
 * Draws bill groups. Each row shows the group's date and a nested list backed by a new
 * MyChangeAdapter over that group's entries. Tapping a nested entry opens ChinaComActivity with
 * the page key chinaComPayDetail, plus the trade number and type of the entry at the tapped
 * position in the same group list.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.models.BillListModel;
import com.torsano.jalrevio.reactnative.reactactivity.ChinaComActivity;

public class MyBillAdapter extends ArrayAdapter<BillListModel> {
    private LayoutInflater inflater;

    protected MyBillAdapter() {
        super(null, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_bill, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BillListModel billListModel = getItem(position);

        holder.tvMyBill.setText(billListModel.getDate());

        // A new nested adapter is built on every draw, so a recycled row never keeps the previous
        // group's entries.
        holder.lvMyBill.setAdapter(new MyChangeAdapter(getContext(), billListModel.getList()));

        // The listener is replaced on each draw and captures this row's billListModel, so clicks
        // on a recycled row resolve against the group now shown.
        holder.lvMyBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                Intent intent = new Intent(getContext(), ChinaComActivity.class);
                intent.putExtra("key_page", "chinaComPayDetail");
                // positions indexes getList() directly, which works because MyChangeAdapter was
                // given that same list in the same order.
                intent.putExtra("key_orderNo", billListModel.getList().get(positions).getTrade_no());
                intent.putExtra("key_type", billListModel.getList().get(positions).getType());

                getContext().startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Static holder bound by ButterKnife. item_my_bill must contain both ids.
     */
    static class ViewHolder {
        @BindView(R.id.tv_my_bill)
        TextView tvMyBill;
        @BindView(R.id.lv_my_bill)
        CustomListView lvMyBill;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
