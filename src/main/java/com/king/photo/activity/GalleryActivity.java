/*
 * Builds its layout in code: a Delete button over a ViewPager that fills the remaining height. The
 * adapter reads the files field directly, so a deletion only needs to remove the entry and call
 * notifyDataSetChanged. The two callbacks are static fields, set before the activity starts and
 * cleared in finish, so one registration serves one gallery session.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the picked pictures (extras select_result, position) and lets the user remove some; when it closes,
 * the remaining list goes to the FinishCallback / FinishListener set by the caller.
 */
public class GalleryActivity extends Activity {
    /**
     * Static so a caller can set it before startActivity; it outlives the activity and is nulled
     * in finish after one call.
     */
    private static FinishCallback finishCallback;
    private static FinishListener finishListener;

    private ArrayList<String> files;
    private PagerAdapter adapter;

    public static void setFinishCallback(FinishCallback callback) {
        finishCallback = callback;
    }

    public static void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives an empty list, so the adapter and the Delete handler never see
        // null.
        files = getIntent().getStringArrayListExtra("select_result");
        if (files == null) {
            files = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ViewPager pager = new ViewPager(this);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page; without it the
                // pager could keep showing an image that was removed.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(container.getContext()).load(files.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(adapter);
        Button delete = new Button(this);
        delete.setText("Delete");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = pager.getCurrentItem();
                // Guards the empty list: with no files getCurrentItem is 0, and remove(0) would
                // throw IndexOutOfBoundsException.
                if (current < files.size()) {
                    files.remove(current);
                    adapter.notifyDataSetChanged();
                }
                // Also true when the list was empty from the start, so tapping Delete on an empty
                // gallery closes it.
                if (files.isEmpty()) {
                    finish();
                }
            }
        });
        root.addView(delete);
        // Height 0 with weight 1 lets the pager take all the space left under the button.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        try {
            // The position extra is read as a String; a missing extra or non-numeric text makes
            // Integer.parseInt throw NumberFormatException, and the pager falls back to page 0.
            pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("position")));
        } catch (NumberFormatException e) {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Reached both after the last image is deleted and on back, which calls finish by default.
     * Each callback gets the same files list, already without the deleted entries.
     */
    @Override
    public void finish() {
        if (finishCallback != null) {
            finishCallback.onFinish(files);
            // Nulled right after the call so a later gallery cannot fire it again and the static
            // field stops holding the caller.
            finishCallback = null;
        }
        if (finishListener != null) {
            finishListener.onFinish(files);
            finishListener = null;
        }
        super.finish();
    }

    public interface FinishCallback {
        void onFinish(ArrayList<String> files);
    }

    public interface FinishListener {
        void onFinish(ArrayList<String> files);
    }
}
