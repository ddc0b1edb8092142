/*
 * The whole UI is built in code: a checkbox above a ViewPager whose pages are ImageViews loaded
 * with Glide from the path list. The selection lives in selectedPositions, seeded from the intent.
 * The page-change listener syncs the checkbox to the current page, and the checkbox listener adds
 * or removes the current page's position. Nothing is returned until back is pressed, when
 * onBackPressed turns the positions into paths and sets RESULT_OK.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through pictures (extras data, pos); with canSelected each page can be ticked, up to selectLimit.
 * The result gives the ticked positions ("selectedPositionList") and their paths ("paths").
 */
public class CommonPhotoViewActivity extends Activity {
    private ArrayList<String> data;
    /**
     * Page indexes are kept as Integer objects, in the order they were ticked, after any positions
     * passed in.
     */
    private final ArrayList<Integer> selectedPositions = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getStringArrayListExtra("data");
        // A missing extra becomes an empty list, so the adapter shows zero pages instead of
        // throwing.
        if (data == null) {
            data = new ArrayList<>();
        }
        Object selected = getIntent().getSerializableExtra("selectedPositionList");
        // Anything other than a List is ignored, and its elements are cast to Integer without a
        // check.
        if (selected instanceof List) {
            selectedPositions.addAll((List<Integer>) selected);
        }
        final boolean canSelect = getIntent().getBooleanExtra("canSelected", false);
        // Without selectLimit the cap is Integer.MAX_VALUE.
        final int limit = getIntent().getIntExtra("selectLimit", Integer.MAX_VALUE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final CheckBox check = new CheckBox(this);
        check.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        final ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are created per position and removed in destroyItem, so only the pages
                // ViewPager keeps alive hold images.
                ImageView image = new ImageView(container.getContext());
                Glide.with(container.getContext()).load(data.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setChecked also fires the checkbox listener, but there it only repeats the
                // existing state: ticking a position already held adds nothing, and unticking an
                // absent one removes nothing.
                check.setChecked(selectedPositions.contains(position));
            }
        });
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The position is boxed so that remove takes it as a value. remove(int) would
                // remove by index instead.
                Integer position = pager.getCurrentItem();
                if (isChecked && !selectedPositions.contains(position)) {
                    // At the cap the tick is undone, and that setChecked(false) re-enters this
                    // listener with isChecked false, where removing the absent position does
                    // nothing. For example, with limit 2 and positions [0, 3], ticking page 5 is
                    // refused.
                    if (selectedPositions.size() >= limit) {
                        button.setChecked(false);
                        return;
                    }
                    selectedPositions.add(position);
                } else if (!isChecked) {
                    selectedPositions.remove(position);
                }
            }
        });
        root.addView(check);
        // Height 0 with weight 1 lets the pager take all the height left below the checkbox.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        int pos = getIntent().getIntExtra("pos", 0);
        pager.setCurrentItem(pos);
        // The box is set directly for the opening page, so it shows the preset selection before
        // any page change.
        check.setChecked(selectedPositions.contains(pos));
    }

    @Override
    public void onBackPressed() {
        ArrayList<String> paths = new ArrayList<>();
        for (Integer position : selectedPositions) {
            // Positions outside the data range are left out of paths but still returned in
            // selectedPositionList.
            if (position >= 0 && position < data.size()) {
                paths.add(data.get(position));
            }
        }
        Intent result = new Intent();
        result.putExtra("selectedPositionList", selectedPositions);
        result.putStringArrayListExtra("paths", paths);
        // Leaving by back always reports RESULT_OK, even when nothing changed.
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
