/*
 * Shows up to maxRecentlyShowNum recent pictures in a three-column grid whose adapter tracks the
 * picked positions, and on OK turns those positions back into paths. Positions index the paths
 * list, which is filled in the same loop as the adapter items, so the two line up one to one. With
 * crop_after set, the picked paths go to MultiPicCropActivity, and its result is passed straight
 * through as this screen's result; otherwise the paths return directly under "paths". Picking
 * nothing cancels.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.nereo.multi_image_selector.adapter.PhotoWallAdapter;
import me.nereo.multi_image_selector.bean.ImageOption;
import me.nereo.multi_image_selector.callback.ResultCallback;
import me.nereo.multi_image_selector.model.Image;

/**
 * Photo wall of the recent pictures (extras maxRecentlyShowNum, maxSelectedNum); the picked paths come back
 * under "paths", cropped first by MultiPicCropActivity when crop_after is set.
 */
public class PhotoWallActivity extends Activity {
    /** Whether the album list offers "all photos" (read by PhotoAlbumActivity). */
    public static boolean showAllPhotos = true;
    private static final int REQUEST_CROP = 1;

    private PhotoWallAdapter adapter;
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1000 rows. A value of zero or less makes MediaImages.load return every
        // picture.
        int maxShow = getIntent().getIntExtra("maxRecentlyShowNum", 1000);
        ArrayList<ImageOption> items = new ArrayList<>();
        for (Image image : MediaImages.load(this, maxShow)) {
            ImageOption option = new ImageOption();
            option.path = image.path;
            items.add(option);
            // paths grows in step with items, so index i of one matches index i of the other;
            // done() relies on this when it maps positions back to paths.
            paths.add(image.path);
        }
        adapter = new PhotoWallAdapter(this, items, paths);
        // The limit is 9 when maxSelectedNum is absent.
        adapter.setMaxSelection(getIntent().getIntExtra("maxSelectedNum", 9));
        // picking several needs the count of those picked so far
        adapter.setListener(new ResultCallback() {
            @Override
            public void onComplete(boolean isSucess, String picUrl, String picPath) {
            }

            @Override
            public void clear() {
            }

            @Override
            public int getCount() {
                // Reads the adapter's selectedPositions at call time, so the count always reflects
                // the current picks.
                return adapter.selectedPositions.size();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void done() {
        ArrayList<String> picked = new ArrayList<>();
        for (Integer position : adapter.selectedPositions) {
            // Null or out-of-range positions are dropped rather than failing. The order of picked
            // follows the iteration order of selectedPositions.
            if (position != null && position >= 0 && position < paths.size()) {
                picked.add(paths.get(position));
            }
        }
        // Nothing picked cancels without starting the crop screen, even when crop_after is set.
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("crop_after", false)) {
            Intent crop = new Intent(this, MultiPicCropActivity.class);
            crop.putExtra("paths", picked);
            // The minimum size defaults to 50 by 50 when the caller gave none.
            crop.putExtra("picMiniWidth", getIntent().getIntExtra("picMiniWidth", 50));
            crop.putExtra("picMiniHeight", getIntent().getIntExtra("picMiniHeight", 50));
            // This screen stays open until the crop result arrives in onActivityResult.
            startActivityForResult(crop, REQUEST_CROP);
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("paths", picked);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP) {
            // The crop screen's result code and data become this screen's result unchanged,
            // including a cancel.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the superclass teardown.
        adapter.release();
        super.onDestroy();
    }
}
