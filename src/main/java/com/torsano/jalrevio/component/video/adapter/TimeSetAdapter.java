/*
 * Supplies tabs for a viewpagerindicator custom tab strip, one per Calendar in the list it is
 * given. createTabView inflates item_back_calendar and stores a ViewHolder in the view's tag.
 * bindTabView must come after it, because it reads that tag to show a one-character weekday label,
 * a month/day date and the selected or unselected styling.
 */
package com.torsano.jalrevio.component.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TimeSetAdapter implements com.viewpagerindicator.CustomTabProvider {

    private List<Calendar> calendars;
    private Context context;

    public TimeSetAdapter(Context context, List<Calendar> calendars) {
        this.calendars = calendars;
        this.context = context;
    }

    static class ViewHolder {
        @BindView(R.id.item_right_line)
        View itemRightLine;
        @BindView(R.id.item_selected)
        View itemSelected;
        @BindView(R.id.item_week)
        TextView itemWeek;
        @BindView(R.id.item_date)
        TextView itemDate;
        @BindView(R.id.item_bottom_line)
        View itemBottomLine;
        @BindView(R.id.item_bg)
        RelativeLayout itemBg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        // The tab count is fixed at six. The calendar list therefore needs at least six entries,
        // or calendars.get in bindTabView throws IndexOutOfBoundsException for the missing
        // positions.
        return 6;
    }

    @Override
    public View createTabView(ViewGroup container) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_back_calendar, container, false);
        inflate.setTag(new ViewHolder(inflate));
        return inflate;
    }

    @Override
    public void bindTabView(View view, int position, boolean isSelected) {
        // Only views made by createTabView carry this holder. Any other view yields null here and
        // a NullPointerException on the next line.
        ViewHolder holder = (ViewHolder) view.getTag();
        Calendar calendar = calendars.get(position);
        // Selection swaps two markers. A selected tab shows itemSelected, hides the bottom line
        // and uses background_white. An unselected tab does the reverse on a time_unselected_bg
        // background.
        holder.itemSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemBottomLine.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
        holder.itemBg.setBackgroundColor(context.getResources().getColor(isSelected ? R.color.background_white : R.color.time_unselected_bg));
        String week = null;
        // All seven DAY_OF_WEEK constants are covered, so week is never left null for a valid
        // Calendar.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "日";
                break;
            case Calendar.MONDAY:
                week = "一";
                break;
            case Calendar.TUESDAY:
                week = "二";
                break;
            case Calendar.WEDNESDAY:
                week = "三";
                break;
            case Calendar.THURSDAY:
                week = "四";
                break;
            case Calendar.FRIDAY:
                week = "五";
                break;
            case Calendar.SATURDAY:
                week = "六";
                break;
        }
        holder.itemWeek.setText(week);
        // Zero-padded month and day, e.g. month 7 and day 3 give 07/03. Formatting uses the
        // default locale and time zone, not the Calendar's own zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        holder.itemDate.setText(sdf.format(calendar.getTime()));
    }
}
