/*
 * Two-step plate prefix picker shown as a grid. It first lists the province array; tapping one
 * records it, reports it with an empty city and swaps the adapter to the city-code array. Tapping
 * a city code records it, reports the pair, then clears both choices and swaps back to the
 * provinces. Entries equal to the current province or city code, whether set by taps or by
 * setProvinceCityCode, are drawn in the highlight color, and optional text views from
 * setProvinceView and setCityView mirror each choice.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.cwidget.widget.CustomGridView;
import com.torsano.jalrevio.R;

public class CarPlateChooseView extends CustomGridView {
    private TextView mTvProvince;
    private TextView mTvCity;
    private String[] mCityCodes;
    private String[] mProvinces;
    /**
     * Used only to build the adapter. The adapter keeps its own array reference, and clicks swap
     * that one.
     */
    private String[] mStrs;
    private Context context;
    private CarPlateChooseAdapter mCarAdapter;
    private String mStrProvince;
    private String mStrCityCode;
    private PlateConfirmListener mListener;

    public CarPlateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CarPlateChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public CarPlateChooseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setPlateListener(PlateConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setProvinceView(TextView mTvProvince) {
        this.mTvProvince = mTvProvince;
    }

    public void setCityView(TextView mTvCity) {
        this.mTvCity = mTvCity;
    }

    private void initView() {
        mProvinces = getResources().getStringArray(R.array.province2);
        mCityCodes = getResources().getStringArray(R.array.city);
        mStrs = mProvinces;
        mCarAdapter = new CarPlateChooseAdapter(context, mStrs);
        setAdapter(mCarAdapter);
    }

    /**
     * Presets the values used for highlighting. The displayed list does not change.
     */
    public void setProvinceCityCode(String province, String city) {
        mStrProvince = province;
        mStrCityCode = city;
    }

    public interface PlateConfirmListener {
        void onResult(String province, String city);
    }

    /**
     * Each holder is cached in its cell's tag, so recycled cells skip the findViewById lookups.
     */
    static class ViewHolder {
        RelativeLayout mRl_province;
        TextView mTv_province;
    }

    class CarPlateChooseAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mStrs;
        private int selectedPosition = -1;

        public CarPlateChooseAdapter(Context context, String[] strs) {
            this.mContext = context;
            this.mStrs = strs;
        }

        @Override
        public int getCount() {
            return mStrs.length;
        }

        @Override
        public Object getItem(int position) {
            return mStrs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_plate_province, parent, false);

                viewHolder.mRl_province = (RelativeLayout) convertView.findViewById(R.id.rl_item_addPlate_province);
                viewHolder.mTv_province = (TextView) convertView.findViewById(R.id.tv_item_addPlate_province);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //赋值
            viewHolder.mTv_province.setText(mStrs[position]);
            // The cell text is compared with both stored values, so a highlight can come from
            // either stage. After a completed city tap both values are empty strings, so no entry
            // is highlighted.
            if (mStrs[position].equals(mStrProvince) || mStrs[position].equals(mStrCityCode)) {
                viewHolder.mTv_province.setTextColor(getResources().getColor(R.color.font_special));
            } else {
                viewHolder.mTv_province.setTextColor(getResources().getColor(R.color.font_primary));
            }
            if (position == selectedPosition) {
                viewHolder.mRl_province.setBackgroundResource(R.mipmap.bg_not_check_province);
            } else {
                viewHolder.mRl_province.setBackgroundResource(R.mipmap.bg_checked_province);
            }

            final ViewHolder finalViewHolder = viewHolder;
            // A new listener is set on each bind so that it captures the current position. mStrs
            // inside it is the adapter's field, read at click time.
            viewHolder.mRl_province.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(View.VISIBLE);
                    // The first entry of the current array tells the two stages apart. If it
                    // equals "京" the province list is showing, so the city-code array must not
                    // start with that string.
                    if (mStrs[0].equals("京")) {
                        mStrProvince = mStrs[position];
                        if (mTvProvince != null)
                            mTvProvince.setText(mStrProvince);
                        if (mListener != null)
                            mListener.onResult(mStrProvince, "");
                        // Swapping the array and notifying the adapter redraws the same grid with
                        // the city codes.
                        mStrs = mCityCodes;
                        notifyDataSetChanged();
                    } else {
                        finalViewHolder.mRl_province.setBackgroundResource(R.mipmap.bg_checked_province);
                        selectedPosition = position;
                        mStrCityCode = mStrs[position];
                        if (mTvCity != null)
                            mTvCity.setText(mStrCityCode);
                        if (mListener != null)
                            mListener.onResult(mStrProvince, mStrCityCode);
                        // Both choices are cleared only after the listener has received them, so
                        // the next round starts with nothing highlighted.
                        mStrProvince = "";
                        mStrCityCode = "";
                        selectedPosition = -1;
                        mStrs = mProvinces;
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }
}
