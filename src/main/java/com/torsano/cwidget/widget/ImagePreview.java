/*
 * Builds a full-screen dialog holding a black ViewPager with one zoomable page per image string. A
 * Builder gathers the settings and build copies them into final fields; show creates a new dialog
 * on each call. Each page loads its image through Glide, or shows the default resource for a null
 * or empty string, and a tap on the picture dismisses the dialog. The listener hears true right
 * after the dialog is shown and false from the dismiss listener.
 */
package com.torsano.cwidget.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.torsano.cwidget.widget.photoview.PhotoView;
import com.torsano.cwidget.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of a list of images (URLs or file paths), paged, each zoomable; a tap
 * closes it.
 */
public class ImagePreview {

    /**
     * Told true when the preview opens and false when it closes.
     */
    public interface OnPreviewListener {
        void onStateChanged(boolean postTop);
    }

    /**
     * show does nothing if this is null or the activity is finishing.
     */
    private final Activity activity;
    /**
     * Never null, because the Builder replaces a null list with an empty one. It is the caller's
     * own list, so the pager reads its current size and contents.
     */
    private final List<String> images;
    /**
     * Resource id used as the placeholder, the error image and the image for blank entries; 0
     * unless set.
     */
    private final int defaultImage;
    /**
     * Requested start page, clamped to the list in show.
     */
    private final int position;
    private final OnPreviewListener listener;

    private ImagePreview(Builder builder) {
        this.activity = builder.activity;
        this.images = builder.images;
        this.defaultImage = builder.defaultImage;
        this.position = builder.position;
        this.listener = builder.listener;
    }

    public void show() {
        // An empty list returns before any dialog is made, so the listener is not called at all.
        if (activity == null || activity.isFinishing() || images.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                // A new PhotoView for each page. Pages the pager drops are removed in destroyItem
                // and built again when they come back into range.
                PhotoView photo = new PhotoView(activity);
                photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        dialog.dismiss();
                    }
                });
                String image = images.get(index);
                // Blank entries skip Glide and set the default resource directly.
                if (image == null || image.length() == 0) {
                    photo.setImageResource(defaultImage);
                } else {
                    Glide.with(activity).load(image).placeholder(defaultImage).error(defaultImage).into(photo);
                }
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // Clamps into 0..size-1: with three images, a position of 5 opens page 2 and -4 opens page
        // 0. The size is at least 1 here, since empty lists returned earlier.
        pager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)));
        dialog.setContentView(pager);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Fires however the dialog closes, including a photo tap or the back key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onStateChanged(false);
                }
            }
        });
        dialog.show();
        // Called after show, so the listener runs with the dialog already on screen.
        if (listener != null) {
            listener.onStateChanged(true);
        }
    }

    public static class Builder {
        private final Activity activity;
        private List<String> images = new ArrayList<>();
        private int defaultImage;
        private int position;
        private View sourceView;
        private OnPreviewListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImages(List<String> images) {
            // A null list becomes an empty one, which later makes show return at once.
            this.images = images == null ? new ArrayList<String>() : images;
            return this;
        }

        public Builder setDefaultImage(int resId) {
            this.defaultImage = resId;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * The tapped view the preview opens from.
         */
        public Builder setSourceView(View view) {
            this.sourceView = view;
            return this;
        }

        public Builder setListener(OnPreviewListener listener) {
            this.listener = listener;
            return this;
        }

        public ImagePreview build() {
            return new ImagePreview(this);
        }
    }
}
