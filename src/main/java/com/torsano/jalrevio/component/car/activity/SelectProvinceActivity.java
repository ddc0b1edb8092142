/*
 * Lets the user pick an entry from the province2 string array and returns it to the caller.
 * onCreate fills mLvChooseProvidence through ProvinceAdapter, and a tap puts the tapped entry into
 * the result under "provinceShort" with RESULT_OK and then finishes.
 */
package com.torsano.jalrevio.component.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

public class SelectProvinceActivity extends CommunityActivity {

    private String[] provinces ;
    private final String separator = "-";
    ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setBarMode(ActionBarActivity.BarMode.DEFAULT);
        provinces = getResources().getStringArray(R.array.province2);
        adapter = new ProvinceAdapter(this, provinces);
        // mLvChooseProvidence is used straight after super.onCreate, so it must already be bound
        // by then.
        mLvChooseProvidence.setAdapter(adapter);
        mLvChooseProvidence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Intent result = new Intent();
                String province = SelectProvinceActivity.this.provinces[position];
                String[] strings = province.split(separator);
                // The result carries the full array entry at the tapped position.
                result.putExtra("provinceShort", SelectProvinceActivity.this.provinces[position]);
                setResult(RESULT_OK, result);
                finish();
            }
        });


    }

    public class ProvinceAdapter extends ArrayAdapter<String> {

        public ProvinceAdapter(Context context, String[] planets) {
            // The base class never inflates the layout id -1 for the list, because getView below
            // builds each row from item_choose_province.
            super(context, -1, planets);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the view tag, so inflation and view lookups
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_province, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only tvNameShort receives text, and each row shows its whole array string there.
            holder.mTvNameShort.setText(getItem(position));
            return convertView;
        }
    }

    /**
     * Being static, the holder keeps no reference to the activity; ButterKnife fills its two
     * fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvNameShort)
        TextView mTvNameShort;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @BindView(R.id.lvChooseProvidence)
    ListView mLvChooseProvidence;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_province;
    }
}
