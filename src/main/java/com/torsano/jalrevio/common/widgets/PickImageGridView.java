/*
 * Shows picked photos as a grid of thumbnails followed by an add tile, keeping three parallel
 * lists in step: source files, their scaled and rotated bitmaps, and their absolute paths. Images
 * arrive through attachImage, putImageList, the picker dialog opened from the add tile, or the
 * gallery screen's finish callback; all but attachImage then ask the adapter to redraw. The
 * adapter is created only after a layout pass with a non-zero width, because tile size is derived
 * from that width. Taps open the dialog or gallery only once init(FragmentManager) and
 * initActivity have supplied their host objects.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.king.photo.activity.GalleryActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.ImageTool;
import com.torsano.jalrevio.models.ImageItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/***
 * 功能描述： 拍照选图 GridView VIew的封装
 *
 */

public class PickImageGridView extends GridView {

    private Context mContext;
    /***
     * 图片数量限制，默认显示一张图片，如果大于一张则显示多张
     */
    private int mPicMaxCount = 1;

    /**
     * Index i here matches index i in mBitmapData and fileList, so every add, replace or removal
     * must touch all three lists.
     */
    private List<File> mFileData = new ArrayList<>();

    private List<Bitmap> mBitmapData = new ArrayList<>();

    private FragmentManager mFragmentManager;

    /**
     * Null until the first layout pass with a non-zero width creates it in init().
     */
    AttachImageAdapter mAttachImageAdapter;

    /**
     * Grid position of the last tap; the picker dialog starts attaching files at this index.
     */
    private int mSelectedPosition;

    /**
     * Absolute paths of the attached files, handed to the gallery screen as its selection.
     */
    private ArrayList<String> fileList = new ArrayList<>();

    /**
     * -1 means the add tile uses the default mipmap; any other value is used as a drawable
     * resource id.
     */
    private int mPicImageIcon = -1;

    /**
     * Upper bounds passed to ImageTool.getSmallBitmap when decoding an attached file.
     */
    private int maxImageWidth = 480;
    private int maxImageHeight = 800;

    private  Boolean isShowText=false;

    public PickImageGridView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PickImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PickImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Affects only bitmaps decoded after this call; images already attached keep their size.
     */
    public void setImageMaxSize(int width, int height){
        maxImageWidth = width;
        maxImageHeight = height;
    }

    /**
     * Replaces the entry at position when one exists, recycling its old bitmap first; otherwise
     * appends, so a position past the end still lands at the end, e.g. with two files, position 5
     * becomes index 2. The grid is not refreshed here.
     */
    public void attachImage(int position,File file){
        if (mFileData.size() > position) {
            mFileData.set(position, file);
            Bitmap old = mBitmapData.get(position);
            if (old != null) {
                old.recycle();
            }
            old = getBitmap(file);
            mBitmapData.set(position, old);
            fileList.set(position,file.getAbsolutePath());
        } else {
            Bitmap bitmap = getBitmap(file);
            mFileData.add(file);
            mBitmapData.add(bitmap);
            fileList.add(file.getAbsolutePath());
        }
    }

    /**
     * Each callback saves the received bytes to a file named "img" plus the list index, then
     * attaches it. The grid refreshes once, when every image of this list has completed or failed
     * to load. A failing image is left out; one that fails to save is logged.
     */
    public void putImageList(final LinkedList<ImageItemInfo> mImageList){
        final int base = mFileData.size();
        // Marks which entries saved and decoded, so a late callback can find its slot.
        final boolean[] loaded = new boolean[mImageList.size()];
        // An array so the anonymous callbacks can share one counter; success and failure both
        // count, and an empty list never triggers the refresh.
        final int[] done = {0};
        for (int i = 0; i < mImageList.size(); i++) {
            String url = mImageList.get(i).getPath();

            final int finalI = i;
            com.bumptech.glide.Glide.with(mContext).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                    String path = null;
                    try {
                        byte[] bitmapByte = resource;//读取图片流
                        path  = ScreenUtils.saveImage(mContext,"img" + finalI,bitmapByte);
                        File file = new File(path);
                        Bitmap bitmap = getBitmap(file);
                        // Slot is base plus the number of earlier entries already inserted. With
                        // base 0: entry 2 finishes first and goes to 0; entry 0 then goes to 0,
                        // pushing entry 2 to 1; entry 1 sees one earlier entry loaded and goes to
                        // 1, restoring list order.
                        int index = base;
                        for (int j = 0; j < finalI; j++) {
                            if (loaded[j]) {
                                index++;
                            }
                        }
                        mFileData.add(index, file);
                        mBitmapData.add(index, bitmap);
                        fileList.add(index, file.getAbsolutePath());
                        // Set only after all three inserts succeed, so a failed save leaves no gap
                        // in later slot counts.
                        loaded[finalI] = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    done[0]++;
                    if(done[0]==mImageList.size()){
                        mAttachImageAdapter.notifyDataSetChanged();
                        invalidate();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    done[0]++;
                    if(done[0]==mImageList.size()){
                        mAttachImageAdapter.notifyDataSetChanged();
                        invalidate();
                    }
                }
            });
        }

    }
    /**
     * Decodes a scaled copy within the max size, then applies the rotation ImageTool reads from
     * the file; when rotation yields a new bitmap the unrotated one is recycled to free its
     * memory.
     */
    private Bitmap getBitmap(File file){
        Bitmap bitmap = ImageTool.getSmallBitmap(file.getPath(),maxImageWidth,maxImageHeight);
        int degree = ImageTool.readPictureDegree(file.getPath());
        if (degree != 0){
            Bitmap rotated = ImageTool.rotaingImageView(degree, bitmap);
            if (rotated != bitmap){
                bitmap.recycle();
                return rotated;
            }
        }
        return bitmap;
    }

    /**
     * Lowering the limit removes entries from the end, recycling each bitmap; e.g. five images and
     * a new max of 3 removes indexes 4 then 3. Raising it only brings back the add tile through
     * getCount.
     */
    public void setPicCount(int maxCount) {
        this.mPicMaxCount = maxCount;
        if (mBitmapData.size() > mPicMaxCount) {
            for (int i = mBitmapData.size() - 1; i >= mPicMaxCount; i--) {
                Bitmap bitmap = mBitmapData.remove(i);
                bitmap.recycle();
                mFileData.remove(i);
                if (fileList.size() > i) {
                    fileList.remove(i);
                }
            }
        }
        if (mAttachImageAdapter != null) {
            mAttachImageAdapter.notifyDataSetChanged();
        }
    }

    protected void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layout passes can report zero width; the listener stays registered until a
                // real width arrives, since calcImageSize divides that width among the columns.
                if (getWidth() == 0) {
                    return;
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mAttachImageAdapter = new AttachImageAdapter(getContext());
                setAdapter(mAttachImageAdapter);
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedPosition = position;
                // The add tile sits at index mBitmapData.size(), just after the last image, and
                // exists only while below the limit.
                if (position == mBitmapData.size()) {
                    openDialog();
                } else {
                    if (activity != null) {
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        intent.putStringArrayListExtra("select_result", fileList);
                        intent.putExtra("position", String.valueOf(position));
                        activity.startActivity(intent);
                        // When the gallery finishes, all current images are dropped and recycled
                        // and the returned paths are attached from index 0 in order, which appends
                        // since the lists were just cleared.
                        GalleryActivity.setFinishListener(new GalleryActivity.FinishListener() {
                            @Override
                            public void onFinish(ArrayList<String> file) {
                                mFileData.clear();
                                for (Bitmap bitmap : mBitmapData) {
                                    bitmap.recycle();
                                }
                                mBitmapData.clear();
                                fileList.clear();
                                if (file != null) {
                                    for (int i = 0; i < file.size(); i++) {
                                        File f = new File(file.get(i));
                                        attachImage(i, f);
                                    }
                                }
                                mAttachImageAdapter.notifyDataSetChanged();
                                invalidate();
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Host used to start the gallery screen; while null, tapping an image does nothing.
     */
    FragmentActivity activity;

    /**
     * Supplies the manager the picker dialog is shown with; while null, tapping the add tile does
     * nothing.
     */
    public void init(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void initActivity(FragmentActivity activity){
        this.activity = activity;
    }

    /**
     * Returns the live list, so later edits to the grid show through to the caller.
     */
    public List<File> getAllFile() {
        return mFileData;
    }

    public List<Bitmap> getAllBitmaps(){
        return mBitmapData;
    }

    /**
     * Recycles every bitmap; the adapter is told only if it already exists.
     */
    public void clear(){
        mFileData.clear();
        for (Bitmap bitmap : mBitmapData) {
            bitmap.recycle();
        }
        mBitmapData.clear();
        fileList.clear();
        if (mAttachImageAdapter != null) {
            mAttachImageAdapter.notifyDataSetChanged();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a huge height so every row is shown inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * The dialog is limited to the remaining slots, e.g. max 5 with 2 images allows 3. Picked
     * files go to mSelectedPosition + i; since the tapped add tile sits at the current size, they
     * append at indexes 2, 3 and 4.
     */
    private void openDialog() {
        if (mFragmentManager != null) {
            TackPicDialog.newInstance(false).setCount(mPicMaxCount - mBitmapData.size()).setPicCallback(new TackPicDialog.PicCallback() {
                @Override
                public void onFinish(ArrayList<String> file) {
                    if (file != null) {
                        for (int i = 0; i < file.size(); i++) {
                            File f = new File(file.get(i));
                            attachImage(mSelectedPosition + i, f);

                        }
                    }
                    mAttachImageAdapter.notifyDataSetChanged();
                    invalidate();
                }
            }).show(mFragmentManager, "selectPic");
        }
    }

    public void setAttachImageIcon(int attachImageIcon) {
        this.mPicImageIcon = attachImageIcon;
    }
    public void setIsShowText(boolean isShowText){
        this.isShowText = isShowText;
    }

    /**
     * Feeds the grid one tile per bitmap plus a trailing add tile, sizing every tile as a square
     * from the grid's measured width.
     */
    private class AttachImageAdapter extends BaseAdapter {
        private Context mContext;

        AbsListView.LayoutParams mDefaultParams;

        public AttachImageAdapter(Context context) {
            mContext = context;
            int imageSize = calcImageSize();
            mDefaultParams = new AbsListView.LayoutParams(imageSize, imageSize);
        }

        /**
         * Splits the width left after padding and column gaps evenly. Example: width 720, padding
         * 20 each side, spacing 10, 3 columns gives 720 - 40 - 20 = 660, so each tile is 220
         * pixels.
         */
        private int calcImageSize() {
            int viewRealWidth = getWidth();
            int horizontalSpace = getHorizontalSpacing();
            int columnNumber = getNumColumns();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int innerWidth = viewRealWidth - paddingLeft - paddingRight;
            int dividerWidth = horizontalSpace * (columnNumber - 1);
            innerWidth -= dividerWidth;
            return innerWidth / columnNumber;
        }

        @Override
        public int getCount() {
            // One extra item for the add tile while below the limit: max 3 with 2 bitmaps gives 3
            // items, and with 3 bitmaps also 3.
            return mBitmapData.size() < mPicMaxCount ? mBitmapData.size() + 1 : mBitmapData.size();
        }

        @Override
        public Bitmap getItem(int position) {
            return position < mBitmapData.size() ? mBitmapData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pickimg_gv, parent, false);
                holder = new ViewHolder(convertView);
                // Sizes are fixed only when a view is inflated; recycled views keep them.
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(calcImageSize(), calcImageSize());
                convertView.setLayoutParams(mDefaultParams);
                holder.mIvItemPickImg.setLayoutParams(imageParams);
                if (isShowText){
                    holder.mTvItemPickImg.setVisibility(VISIBLE);
                }else{
                    holder.mTvItemPickImg.setVisibility(GONE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Bitmap item = getItem(position);
            // A null item is the add tile: it shows the custom icon or the default, plus the
            // upload caption when enabled.
            if (item == null) {
                if (mPicImageIcon == -1) {
                    holder.mIvItemPickImg.setImageResource(R.mipmap.iv_submit_evaluate);
                } else {
                    holder.mIvItemPickImg.setImageResource(mPicImageIcon);
                }
                if (isShowText){
                    holder.mTvItemPickImg.setVisibility(VISIBLE);
                    holder.mTvItemPickImg.setText(R.string.family_upload_pic);
                }else{
                    // With captions off the text is emptied; it stays hidden because inflation and
                    // image tiles both set it GONE.
                    holder.mTvItemPickImg.setText("");
                }
            } else {
                // Image tiles always hide the caption, so a recycled add-tile view does not keep
                // showing it.
                holder.mTvItemPickImg.setVisibility(GONE);
                holder.mIvItemPickImg.setImageBitmap(item);
            }
            return convertView;
        }
    }

    /**
     * Holds a tile's image and caption views, filled by ButterKnife in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_pickImg)
        ImageView mIvItemPickImg;

        @BindView(R.id.tv_item_pickImg)
        TextView mTvItemPickImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
