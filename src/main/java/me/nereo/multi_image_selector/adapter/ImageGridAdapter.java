/*
 * Backs an image grid whose optional first cell is a camera tile, so image positions shift by one
 * while it is shown. The cell size is the screen width divided by the column count, computed once.
 * The selected list holds the chosen images; toggleSelection, selectPaths and clearSelection
 * change it, and each bound cell draws its checkmark and mask from it while checkable is on.
 * setImages replaces the data and drops any selection.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torsano.cwidget.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.model.Image;

/**
 * 图片列表适配器
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean showCamera = true;
    private boolean checkable = true;

    private List<Image> images = new ArrayList<>();
    private List<Image> selected = new ArrayList<>();
    /**
     * Cell edge in pixels; a 1080 px wide screen with 3 columns gives 360, and integer division
     * drops any remainder.
     */
    final int imageSize;

    public ImageGridAdapter(Context context, boolean isShow, int col) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showCamera = isShow;

        // Calculate the grid item size dynamically.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize is available from API 13; older devices fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth();
        }
        // A column count of 0 throws ArithmeticException here.
        imageSize = width / col;
    }

    /**
     * No redraw follows, so visible cells keep their old checkmark state until they are bound
     * again.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * 显示拍照item
     */
    public void setShowCamera(boolean b) {
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void toggleSelection(Image image) {
        // Membership is decided by Image's equals, so two distinct objects that compare equal
        // count as the same selection.
        if (selected.contains(image)) {
            selected.remove(image);
        } else {
            selected.add(image);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Each path is matched case-insensitively against the loaded images; paths with no match are
     * ignored and images already selected are not added twice. It must follow setImages, which
     * clears the selection.
     */
    public void selectPaths(ArrayList<String> paths) {
        for (String p : paths) {
            Image img = findImage(p);
            if (img != null && !selected.contains(img)) {
                selected.add(img);
            }
        }
        // The grid redraws whenever anything is selected, even if this call added nothing new.
        if (selected.size() > 0) {
            notifyDataSetChanged();
        }
    }

    private Image findImage(String p) {
        if (images == null || images.size() <= 0) {
            return null;
        }
        for (Image im : images) {
            if (im.path.equalsIgnoreCase(p)) {
                return im;
            }
        }
        return null;
    }

    /**
     * 设置数据集
     */
    public void setImages(List<Image> images) {
        // The selection is dropped first because it refers to images of the previous set.
        selected.clear();
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Camera tile is type 0 and image cell is type 1, so a camera view is never handed to an
        // image row for reuse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowCamera()) return position == 0 ? 0 : 1;
        return 1;
    }

    @Override
    public int getCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    public Image getImage(int i) {
        if (showCamera) {
            // With the camera shown, position 0 yields null and position i maps to image i - 1;
            // without it, positions map directly.
            return i == 0 ? null : images.get(i - 1);
        }
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (isShowCamera() && i == 0) {
            // The camera cell is inflated anew each time rather than reusing the recycled view.
            view = inflater.inflate(R.layout.mis_list_item_camera, viewGroup, false);
            // 如果是第一个，则显示摄像头图标
        } else {
            ImageViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.mis_list_item_image, viewGroup, false);
                holder = new ImageViewHolder(view);
            } else {
                holder = (ImageViewHolder) view.getTag();
            }

            // A recycled view without a holder tag is returned unbound.
            if (holder != null)
                holder.bind(getImage(i));
        }
        return view;
    }

    class ImageViewHolder {
        ImageView image;
        ImageView checkmark;
        View mask;

        ImageViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            mask = view.findViewById(R.id.mask);
            view.setTag(this);
        }

        void bind(Image image) {
            // A null image, as for the camera position, leaves the cell untouched.
            if (image == null) return;

            if (checkable) {
                checkmark.setVisibility(View.VISIBLE);
                // Selected images get the selected checkmark plus the mask overlay; others show
                // the unselected mark and no mask.
                if (selected.contains(image)) {
                    checkmark.setImageResource(R.drawable.mis_btn_selected);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setImageResource(R.drawable.mis_btn_unselected);
                    mask.setVisibility(View.GONE);
                }
            } else {
                checkmark.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
            }
            File imageFile = new File(image.path);
            Glide.with(context)
                    .load(imageFile)
                    .placeholder(R.drawable.mis_default_error)
                    .centerCrop()
                    .into(this.image);
        }
    }
}
