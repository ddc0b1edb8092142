/*
 * Shows one image full screen, opening with an animation from the on-screen rectangle passed in
 * the launching intent and closing with the reverse animation. onCreate builds the layout in code,
 * starts the enter transform and launches LoadImageTask with the image_url extra. The task fetches
 * the file through Glide on a background thread. Back on the UI thread, it shows either the
 * decoded bitmap or a default image, and gives the back button its icon. A tap on the image, the
 * back button and the system back key all go through onBackPressed. That method hides the back
 * button, runs the exit transform and finishes only when the transform reports status 2.
 */
package com.king.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.king.photo.zoom.ImageZoomAttacher;
import com.king.photo.zoom.SmoothImageView;
import com.torsano.cwidget.R;
import com.torsano.lib.helper.ScreenUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Description: space image detail
 */
public class SpaceImageDetailActivity extends Activity {

    public static final String TAG = SpaceImageDetailActivity.class.getSimpleName();
    private ImageView backButton;
    /**
     * smoothImageView 打开关闭时的动画
     */
    private SmoothImageView smoothImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Thumbnail position and size from the caller; each defaults to 0 when the extra is
        // missing.
        final int locationX = getIntent().getIntExtra("locationX", 0);
        final int locationY = getIntent().getIntExtra("locationY", 0);
        final int width = getIntent().getIntExtra("width", 0);
        final int height = getIntent().getIntExtra("height", 0);

        String imageUrl = getIntent().getStringExtra("image_url");
        smoothImageView = new SmoothImageView(this);
        // Records the thumbnail's rectangle, then transformIn starts the opening animation from
        // it.
        smoothImageView.setOriginalInfo(width, height, locationX, locationY);
        smoothImageView.transformIn();
        smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        backButton = new ImageView(this);
        backButton.setPadding(ScreenUtils.dp2px(this, 8), ScreenUtils.dp2px(this, 8), 0, 0);

        //点击返回键关闭页面
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the back button is added second so it draws
        // over the image.
        relativeLayout.addView(smoothImageView, -1, -1);
        relativeLayout.addView(backButton, -2, -2);

        setContentView(relativeLayout);

        // The task holds only weak references, so a slow download does not keep a closed activity
        // alive, and its result is dropped if the activity or image view is gone.
        new LoadImageTask(this, smoothImageView, backButton).execute(imageUrl);

        smoothImageView.setOnViewTapListener(new ImageZoomAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Hiding the button first keeps it from showing during the closing animation.
        backButton.setVisibility(View.INVISIBLE);
        smoothImageView.setOnTransformListener(new SmoothImageView.OnTransformListener() {
            @Override
            public void onTransformComplete(int status) {
                // Only status 2 finishes the activity; any other status leaves it open.
                if (status == 2) {
                    SpaceImageDetailActivity.this.finish();
                }
            }
        });
        smoothImageView.transformOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            // Turns off the system animation when finishing, since transformOut has already
            // animated the close.
            overridePendingTransition(0, 0);
        }
    }


    public static class LoadImageTask extends AsyncTask<String, Void, File> {
        private final WeakReference<Activity> activityRef;
        private final WeakReference<ImageView> imageViewRef;
        private final WeakReference<ImageView> backButtonRef;

        LoadImageTask(Activity activity, ImageView imageView, ImageView backButton) {
            activityRef = new WeakReference<Activity>(activity);
            imageViewRef = new WeakReference<ImageView>(imageView);
            backButtonRef = new WeakReference<ImageView>(backButton);
        }

        @Override
        protected File doInBackground(String... params) {
            return downloadImage(params);
        }

        @Override
        protected void onPostExecute(File result) {
            showImage(result);
        }

        protected File downloadImage(String... arg) {

            File file = null;
            final Context context = activityRef.get();
            // With the activity gone there is no Context for Glide, so null is returned.
            if (context == null) {
                return file;
            }
            // Only the first argument is read; execute passes the image_url extra here.
            String imageUrl = arg[0];

            try {
                // 下载原图到缓存文件
                file = Glide.with(context).load(imageUrl)
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                // 下载失败时返回 null
            }

            return file;
        }

        protected void showImage(File file) {
            final Activity activity = activityRef.get();
            ImageView imageView = imageViewRef.get();
            ImageView backButton = backButtonRef.get();
            // UI work is skipped if the activity or image view was collected; a null file means
            // the download failed or was skipped, so the default image is shown instead.
            if (activity != null && imageView != null) {
                if (file == null) {
                    imageView.setImageResource(R.drawable.item_default_image);
                    backButton.setImageResource(R.drawable.ic_preview_back);
                } else {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    backButton.setImageResource(R.drawable.ic_preview_back);
                }
            }
        }
    }
}
