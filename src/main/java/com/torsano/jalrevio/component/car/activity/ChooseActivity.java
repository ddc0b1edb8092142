/*
 * Shows the current user's houses in a list and returns the one picked to the caller. When started
 * with key "house" and a stored xid, onCreate has AuthRefreshHelper load houses and keeps those
 * whose uid matches the stored user id; on success or failure it calls initList. initList
 * preselects the row whose joined unit, building and room names equal the passed housename, adds a
 * confirm footer and attaches HouseAdapter. The adapter draws rows from the shared houses list and
 * records the selected house as it draws, and the confirm button sends that house back with
 * RESULT_OK.
 */
package com.torsano.jalrevio.component.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.greendao.House;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.injection.ServiceModule2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房屋的页面
 */
public class ChooseActivity extends CommunityActivity {
    private ArrayList<House> houses = new ArrayList<>(); //当前用户的房屋列表
    private HouseAdapter adapter;
    private boolean needsReload = true;
    /**
     * Index of the row drawn as selected; it stays 0, so the first house is marked, unless
     * initList finds a name match.
     */
    private int selectedIndex = 0;
    /**
     * Set only when getView draws the row at selectedIndex or a row's toggle is tapped, so it is
     * null until such a row has been drawn.
     */
    private House selectedHouse = null;
    /**
     * Name to preselect, compared with unit name + building name + room name joined with no
     * separator.
     */
    private String houseName = "";
    @BindView(R.id.lv_choose_house)
    ListView mLvChooseActivity;

    private View bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Bundle bundle = this.getIntent().getExtras();
        String key = bundle.getString("key", "");
        houseName = bundle.getString("housename", "");
        // Only the "house" key starts loading; with any other key no adapter or footer is ever
        // attached.
        if (!TextUtils.isEmpty(key) && key.equals("house")) {
            houses.clear();
            needsReload = true;
            // With no stored xid the load is skipped, initList never runs and the list stays
            // empty.
            if (!TextUtils.isEmpty(ServiceModule2.getAppStorage(this).getXid())) {
                AuthRefreshHelper authRefreshHelper = new AuthRefreshHelper();
                authRefreshHelper.loadHouseInfo(ChooseActivity.this, new AuthRefreshHelper.RefreshCallback() {
                    @Override
                    public void onSuccessed(List<House> houseList) {
                        String uid = ServiceModule2.getAppStorage(ChooseActivity.this).getUserId();
                        // Keeps only houses owned by the logged-in user; if 3 come back and 2
                        // carry the matching uid, the list shows 2.
                        for(House h : houseList) {
                            if(uid.equals(h.getUid())) {
                                houses.add(h);
                            }
                        }
                        ProgressDlgHelper.closeDialog();
                        initList();
                    }

                    @Override
                    public void onFailed(String err) {
                        ProgressDlgHelper.closeDialog();
                        if (!TextUtils.isEmpty(err)) {
                            Toast.makeText(ChooseActivity.this, err, Toast.LENGTH_SHORT).show();
                        }
                        // The list and its confirm footer are still set up after a failure, over
                        // whatever houses were collected.
                        initList();
                    }
                });

            }
        }

    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_base;
    }

    private void addBottomView() {
        bottomView = LayoutInflater.from(this).inflate(R.layout.view_choosehouse_bottom, null);
        // Gives the footer its own click handler so taps on its background do nothing.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Button button1 = (Button) bottomView.findViewById(R.id.bt_renthouse_confirm);
        button1.setText(getString(R.string.name_confirm));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns whatever selectedHouse holds now, which may be null if no selected row
                // was drawn.
                intent.putExtra("value", selectedHouse);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mLvChooseActivity.addFooterView(bottomView);
    }

    public void initList() {
        for (House h : houses) {
            // Unit "U1", building "B3", room "101" gives "U1B3101"; if several houses match, the
            // last one wins because the loop keeps overwriting selectedIndex.
            if ((h.getUnit_name() + h.getBuilding_name() + h.getRoom_name()).equals(houseName)) {
                selectedIndex = houses.indexOf(h);
            }
        }

        adapter = new HouseAdapter();
        // The footer is added before setAdapter so the ListView shows it below the rows.
        addBottomView();
        mLvChooseActivity.setAdapter(adapter);

    }

    class HouseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (houses != null && houses.size() > 0) {
                return houses.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows carry their ViewHolder in the tag, so lookups run only once per
            // inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(ChooseActivity.this, R.layout.item_choose_house, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder.mIvRentHouse.setBackgroundResource(R.mipmap.iv_locate);
            final House house = houses.get(position);

            String name = house.getUnit_name() + house.getBuilding_name() + house.getRoom_name();
            holder.mTvRentHouse.setText(name);

            // Drawing the selected row also stores its house, which is how the confirm button
            // learns the preselected choice.
            if (selectedIndex == position) {
                holder.mCbRentHouse.setBackgroundResource(R.mipmap.iv_house_selected);
                selectedHouse = house;
            } else {
                holder.mCbRentHouse.setBackgroundResource(R.mipmap.iv_house_noselect);
            }

            // A tap makes this row the selection and redraws the list, so the old row loses its
            // mark and confirm returns this house.
            holder.mCbRentHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < houses.size(); i++) {
                        selectedHouse = house;
                        selectedIndex = position;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the three views of one list row; ButterKnife fills them from the row view in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_choose_house)
        TextView mTvRentHouse;
        @BindView(R.id.cb_choose_house)
        TextView mCbRentHouse;
        @BindView(R.id.iv_choose_house)
        ImageView mIvRentHouse;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
