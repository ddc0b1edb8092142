/*
 * A two-step picker shown in one grid. startChoose records default positions by matching names,
 * then fills the grid with the province array. Tapping a province swaps the same grid to the city
 * array, and tapping a city reports both chosen strings to the listener. The constructor only
 * loads the arrays and inflates the layout, so the grid stays empty until startChoose is called.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.jalrevio.R;

public class PlateSelectorLayout extends LinearLayout {

    private ScrollGridView mInsidechargeGrid;
    private PlateConfirmListener mListener;

    private String mProvinceCode = null;
    private String mCityCode = null;
    private boolean isChoosingCity = false;

    private String[] mProvinceArr;
    private String[] mCityArr;

    /**
     * Positions drawn as pressed and selected; they stay at their previous value (initially 0)
     * when startChoose finds no matching name.
     */
    private int mDefaultProvinceIndex = 0;
    private int mDefaultCityIndex = 0;
    public PlateSelectorLayout(Context context) {
        this(context, null);
    }

    public PlateSelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProvinceArr = context.getResources().getStringArray(R.array.province2);
        mCityArr = context.getResources().getStringArray(R.array.city);
        initView(context);

    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_plate_selector, this, false);
        this.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInsidechargeGrid = (ScrollGridView) rootView.findViewById(R.id.insidecharge_grid);


    }

    public void setPlateListener(PlateConfirmListener listener) {
        mListener = listener;
    }

    /**
     * Shows the provinces; a tap stores the province string and immediately switches the grid to
     * cities.
     */
    private void initPrivinceAdapter() {
        mInsidechargeGrid.setAdapter(new PlateAdapter(getContext(), mProvinceArr, mDefaultProvinceIndex));
        mInsidechargeGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProvinceCode = mProvinceArr[position];
                initCityAdapter();
            }
        });
        mInsidechargeGrid.invalidate();
        this.invalidate();
    }


    /**
     * Looks each name up by exact string equality, e.g. a province equal to the third array entry
     * makes index 2 the default; a null name leaves its default unchanged. The chosen values are
     * then cleared and the province step restarts.
     */
    public void startChoose(String provinceName, String cityName) {
        if (provinceName != null) {
            for (int i = 0; i < mProvinceArr.length; i++) {
                if (provinceName.equals(mProvinceArr[i])) {
                    mDefaultProvinceIndex = i;
                    break;
                }
            }
        }

        if (cityName != null) {
            for (int i = 0; i < mCityArr.length; i++) {
                if (cityName.equals(mCityArr[i])) {
                    mDefaultCityIndex = i;
                    break;
                }
            }
        }
        reset();
    }

    private void reset() {
        mProvinceCode = null;
        mCityCode = null;
        initPrivinceAdapter();
    }

    private void initCityAdapter() {
        // The province handler is detached before the adapter swap, and the city handler replaces
        // it afterwards.
        mInsidechargeGrid.setOnItemClickListener(null);
        mInsidechargeGrid.setAdapter(new PlateAdapter(getContext(), mCityArr, mDefaultCityIndex));
        mInsidechargeGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same city array is offered whatever province was chosen; each city tap calls
                // the listener again, and the grid stays on cities until startChoose runs.
                mCityCode = mCityArr[position];
                if (mListener != null) {
                    mListener.onResult(mProvinceCode, mCityCode);
                }
            }
        });


    }
    public interface PlateConfirmListener {
        void onResult(String provinceCode, String cityCode);
    }


    /**
     * The layout resource passed up is unused because getView inflates its own item layout. The
     * default position is drawn pressed and selected, and every other position is explicitly reset
     * so recycled views lose that state.
     */
    private class PlateAdapter extends ArrayAdapter<String> {
        private int mDefaultPosition;
        public PlateAdapter(Context context, String[] cityCodes, int default_position) {
            super(context, -1, cityCodes);
            mDefaultPosition = default_position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            TextView cityText = null;
            if (convertView == null) {
                cityText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_firm_grid, parent, false);
            } else {
                cityText = (TextView) convertView;
            }
            if (position == mDefaultPosition){
                cityText.setPressed(true);
                cityText.setSelected(true);
            }else {
                cityText.setPressed(false);
                cityText.setSelected(false);
            }
            cityText.setText(getItem(position));
            return cityText;


        }


    }
    /**
     * Returns the first array entry regardless of any default set by startChoose.
     */
    public String  getDefaultProvinceCode(){
        return mProvinceArr[0];
    };
    public String  getDefaultCityCode(){
        return mCityArr[0];
    };


}
