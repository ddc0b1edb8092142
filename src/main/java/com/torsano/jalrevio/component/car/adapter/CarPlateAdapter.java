/*
 * List adapter that shows each MyCarPlateInfo as a row with plate, house name and a charge line;
 * rows are recycled through a ViewHolder stored as the row view's tag.
 */
package com.torsano.jalrevio.component.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.MyCarPlateInfo;

import java.util.List;

public class CarPlateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes to the list show after notifyDataSetChanged.
     */
    private List<MyCarPlateInfo> plates;

    public CarPlateAdapter(Context context, List<MyCarPlateInfo> plates) {
        this.context = context;
        this.plates = plates;
    }

    @Override
    public int getCount() {
        return plates.size();
    }

    @Override
    public Object getItem(int position) {
        return plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new row pays for inflation and the three findViewById lookups; a recycled row
        // gets its holder back from the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_rentpark_auditing, parent, false);

            viewHolder.houseName = (TextView) convertView.findViewById(R.id.tv_houseName_audit_rentpark);
            viewHolder.plate = (TextView) convertView.findViewById(R.id.tv_plate_audit_rentpark);
            viewHolder.rentType = (TextView) convertView.findViewById(R.id.tv_rentType_audit_rentpark);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.plate.setText(plates.get(position).getPlate());
        // For example, extra "x|North|B2" shows "NorthB2", and "x|North" shows "North" because the
        // missing parts become empty. When extra is empty, houseName is cleared.
        if (!TextUtils.isEmpty(plates.get(position).getExtra())) {
            // extra is '|'-separated; the second and third parts make up the house name
            String[] split = plates.get(position).getExtra().split("\\|");
            String subarea = split.length > 1 ? split[1] : "";
            String building = split.length > 2 ? split[2] : "";
            viewHolder.houseName.setText(subarea + building);
        } else {
            viewHolder.houseName.setText("");
        }
        // For example, chargename "Monthly" with rate 300 shows "Monthly(300元/月)"; the rate is
        // concatenated as it is.
        viewHolder.rentType.setText(plates.get(position).getChargename()+"("+plates.get(position).getRate()+"元/月)");
        return convertView;
    }

    static class ViewHolder {
        /**
         * The three text views, found once for each inflated row.
         */
        TextView houseName, plate, rentType;
    }
}
