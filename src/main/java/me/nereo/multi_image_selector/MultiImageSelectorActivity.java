/*
 * Builds a screen with an OK button above a three-column grid of every media-store picture, and
 * returns the picked paths to the caller. In single mode a tap finishes at once with that one
 * path. In multi mode each tap adds or removes a path in the selected list, up to maxCount, and
 * the button finishes. Each accepted tap changes the selected list and also calls the adapter's
 * toggleSelection, so the two are kept in step.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.adapter.ImageGridAdapter;
import me.nereo.multi_image_selector.model.Image;

/**
 * Picks pictures from the phone (extras max_select_count, select_count_mode 0 single / 1 multi, show_camera);
 * the result carries the picked paths under "select_result".
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> selected = new ArrayList<>();
    private ImageGridAdapter adapter;
    private int maxCount;
    private boolean multi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 9 picks. Multi mode is on unless select_count_mode is present with a value
        // other than 1.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, 1) == 1;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new ImageGridAdapter(this, false, 3);
        adapter.setCheckable(multi);
        // Zero loads every picture, with no cap.
        final List<Image> images = MediaImages.load(this, 0);
        adapter.setImages(images);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = adapter.getImage(position);
                if (image == null) {
                    return;
                }
                if (!multi) {
                    selected.clear();
                    selected.add(image.path);
                    finishWithResult();
                    return;
                }
                // A tap on a path already picked removes it, even at the limit. A new path is
                // refused once maxCount paths are held: with maxCount 9, the tenth new tap only
                // shows the toast.
                if (selected.contains(image.path)) {
                    selected.remove(image.path);
                } else if (selected.size() >= maxCount) {
                    // The toast text is just the limit number.
                    Toast.makeText(MultiImageSelectorActivity.this, String.valueOf(maxCount), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selected.add(image.path);
                }
                // Reached only when the list changed; the refused case returns above, so the
                // adapter is never toggled for a path that selected doesn't hold.
                adapter.toggleSelection(image);
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        // An empty list is reported as cancelled, with the extra still attached. The intent
        // carries the same selected list object.
        setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }
}
