/*
 * A grid of picked images that grows to its full height instead of scrolling. It keeps three
 * parallel lists: files, downscaled bitmaps and absolute paths. Images arrive through attachImage,
 * through putImageList's asynchronous loads or through the pick dialog, and the dialog path first
 * stamps the current time onto a copy. The adapter is created only after the first layout with a
 * nonzero width, because cell size is derived from that width. Tapping the trailing add cell opens
 * the dialog, and tapping an image opens a gallery whose finish callback rebuilds all three lists.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.torsano.jalrevio.common.tools.WatermarkUtils;
import com.torsano.jalrevio.models.ImageItemInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PickWMImageGridView extends GridView {
    private Context mContext;
    private FragmentManager mFragmentManager;
    /**
     * Upper bound on held images; the adapter shows the extra add cell only while fewer bitmaps
     * than this are held.
     */
    private int mPicMaxCount = 1;
    /**
     * mFileData, mBitmapData and fileList are parallel: entry i of each describes the same
     * picture, so every add, set and remove below touches all three together.
     */
    private List<File> mFileData = new ArrayList<>();
    private List<Bitmap> mBitmapData = new ArrayList<>();
    private ArrayList<String> fileList=new ArrayList<>();
    AttachImageAdapter mAttachImageAdapter;
    /**
     * Index of the last tapped cell; dialog results are attached starting from it.
     */
    private int mSelectedPosition;
    /**
     * -1 means the add cell uses the default icon resource instead of a caller-supplied one.
     */
    private int mPicImageIcon = -1;
    /**
     * Bounds handed to ImageTool.getSmallBitmap when decoding; they affect only bitmaps decoded
     * after they are set.
     */
    private int maxImageWidth = 480;
    private int maxImageHeight = 800;
    private Boolean isShowText=false;//增加文字
    /**
     * Needed to start the gallery; while it is null, tapping an image cell does nothing.
     */
    FragmentActivity activity;




    public PickWMImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public PickWMImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PickWMImageGridView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setImageMaxSize(int width,int height){
        this.maxImageWidth=width;
        this.maxImageHeight=height;
    }

    /**
     * Replaces the entry at position if one exists, otherwise appends; a position past the end
     * appends rather than padding, e.g. with 2 images held, position 5 lands at index 2. The
     * adapter is not refreshed here; callers do that.
     */
    public void attachImage(int position, File file, boolean isAddWm) {
        if (isAddWm) {
            File saveFile = addWmToPic(file);
            file = saveFile;
        }
        if (mFileData.size() > position) {
                mFileData.set(position, file);
                // The replaced bitmap is recycled because nothing else in this class keeps a
                // reference to it.
                Bitmap oldBitmap = mBitmapData.get(position);
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
                Bitmap bitmap = getBitmap(file);
                mBitmapData.set(position, bitmap);
                fileList.set(position,file.getAbsolutePath());

        } else {
            Bitmap bitmap = getBitmap(file);
            mFileData.add(file);
            mBitmapData.add(bitmap);
            fileList.add(file.getAbsolutePath());
        }
    }




    /**
     * Decodes the full-size image and draws the current time as year-month-day hours:minutes onto
     * it, then saves the result to the cache; if saving returns null the original file is used
     * unwatermarked.
     */
    private File addWmToPic(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        Bitmap newBitmap = WatermarkUtils.drawTextToRightBottom(mContext, bitmap, date);
        File newFile= WatermarkUtils.savePicToCache(mContext,newBitmap);
        if (newFile != null) {
            return newFile;
        }
        return file;
    }

    /**
     * Each image loads asynchronously; entries are inserted in list order whatever the completion
     * order. The refresh fires once every image of this call has completed or failed to load,
     * whether or not it could be held.
     */
    public void putImageList(LinkedList<ImageItemInfo> mImageList) {
        // Counters live in arrays so the anonymous callbacks can change them; base is the list
        // size when the call starts, so new entries go after existing ones.
        final int[] done = {0};
        final int base = mFileData.size();
        // loaded[j] records whether item j of this call has actually been inserted, which fixes
        // where later-finishing items go.
        final boolean[] loaded = new boolean[mImageList.size()];
        for (int i = 0; i < mImageList.size(); i++) {
            final String picture = mImageList.get(i).getPath();
            final int finalI = i;
            com.bumptech.glide.Glide.with(mContext)
                    .load(picture)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> transition) {
                            try {

                                // The saved file is named from the item's index within this call.
                                String filePath = ScreenUtils.saveImageBytes(mContext, "img" + finalI, resource);
                                File file = new File(filePath);
                                Bitmap bitmap = getBitmap(file);
                                // The insert index is base plus the number of earlier items
                                // already inserted. Example: base 2, item 0 at index 2, item 2
                                // done at index 3; when item 1 finishes, index = 2 + 1 = 3, and
                                // item 2 shifts to 4.
                                int index = base;
                                for (int j = 0; j < finalI; j++) {
                                    if (loaded[j]) {
                                        index++;
                                    }
                                }
                                mFileData.add(index, file);
                                mBitmapData.add(index, bitmap);
                                fileList.add(index, file.getAbsolutePath());
                                loaded[finalI] = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            done[0]++;
                            // The refresh runs when the counter reaches the list size; an empty
                            // list starts no loads and so never refreshes.
                            if (done[0] == mImageList.size()) {
                                mAttachImageAdapter.notifyDataSetChanged();
                                invalidate();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            done[0]++;
                            if (done[0] == mImageList.size()) {
                                mAttachImageAdapter.notifyDataSetChanged();
                                invalidate();
                            }
                        }
                    });
        }
    }

    /**
     * Decodes a bitmap bounded by maxImageWidth and maxImageHeight and rotates it when ImageTool
     * reports a nonzero degree. The source is recycled only when rotation produced a different
     * object, so the caller is not handed a recycled bitmap.
     */
    private Bitmap getBitmap(File file) {
        Bitmap bitmapPic = ImageTool.getSmallBitmap(file.getPath(), maxImageWidth, maxImageHeight);
        int degree = ImageTool.readPictureDegree(file.getPath());
        if (degree != 0) {// 旋转照片角度
            Bitmap bitmap = ImageTool.rotaingImageView(degree, bitmapPic);
            if (bitmap != bitmapPic) {
                bitmapPic.recycle();
                return bitmap;

            }
        }

        return bitmapPic;

    }

    /**
     * Trims from the end down to the new maximum, recycling each removed bitmap; e.g. 5 held and a
     * new max of 3 removes indices 4 then 3, keeping the three lists aligned.
     */
    public void setPicCount(int mPicMaxCount) {
        this.mPicMaxCount = mPicMaxCount;
        if (mBitmapData.size() > mPicMaxCount) {
            for (int i = mBitmapData.size() - 1; i >= mPicMaxCount; i--) {
                Bitmap oldBitmap = mBitmapData.remove(i);
                oldBitmap.recycle();
                mFileData.remove(i);
                fileList.remove(i);

            }
        }
        if (mAttachImageAdapter != null) {
            mAttachImageAdapter.notifyDataSetChanged();
        }
    }

    protected void init() {
        // Runs at construction, before any image can be attached.
        cleanCachePic();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before layout the width is 0 and calcImageSize would yield 0 or less; removing
                // the listener after the first real layout creates the adapter once.
                if (getWidth() != 0) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mAttachImageAdapter = new AttachImageAdapter(getContext());
                    setAdapter(mAttachImageAdapter);
                }
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mSelectedPosition = position;
                // A position equal to the bitmap count can only be the trailing add cell, which
                // exists only below the maximum.
                if (position == mBitmapData.size()) {
                    openDialog();
                } else {

                    if (activity !=null ){
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        // The gallery receives the live path list and the tapped position as a
                        // string.
                        intent.putStringArrayListExtra("select_result",fileList);
                        intent.putExtra("position",String.valueOf(position));
                        activity.startActivity(intent);
                        GalleryActivity.setFinishCallback(new GalleryActivity.FinishCallback() {
                            @Override
                            public void onFinish(ArrayList<String> files) {
                                // On gallery finish every bitmap is recycled and all lists are
                                // emptied, then each returned path is reattached without a
                                // watermark; with empty lists each attachImage call appends.
                                mFileData.clear();
                                for (Bitmap bitmap : mBitmapData) {
                                    bitmap.recycle();
                                }
                                mBitmapData.clear();
                                fileList.clear();
                                if (files != null) {
                                    for (int i = 0; i < files.size(); i++) {
                                        String picture = files.get(i);
                                        final File file = new File(picture);
                                        attachImage(i, file, false);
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
     * Overload that stores the fragment manager; until it is called, tapping the add cell opens
     * nothing.
     */
    public void init(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }
    public void initActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change the grid's data.
     */
    public List<File> getAllFile() {
        return mFileData;
    }

    public List<Bitmap> getAllBitmaps() {
        return mBitmapData;
    }

    /**
     * Recycles all bitmaps and empties the lists; the adapter refresh is skipped if layout has not
     * yet created it.
     */
    public void clear() {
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
        // Let the grid grow to show every row instead of scrolling
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits; AT_MOST with this bound lets the grid report the full height of all rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void openDialog() {
        if (mFragmentManager != null) {
            // The dialog may pick only the remaining slots, e.g. max 6 with 2 held allows 4.
            // Results start at the tapped add cell's index, which equals the held count, so they
            // append with watermarks.
            TackPicDialog.newInstance(false)
                    .setCount(mPicMaxCount - mBitmapData.size())
                    .setPicCallback(new TackPicDialog.PicCallback() {
                @Override
                public void onFinish(ArrayList<String> files) {
                    if (files != null) {
                        for (int i = 0; i < files.size(); i++) {
                            String picture = files.get(i);
                            final File file = new File(picture);
                            attachImage(mSelectedPosition + i, file, true);
                        }
                    }
                    mAttachImageAdapter.notifyDataSetChanged();
                    invalidate();
                }
            })
                    .show(mFragmentManager, "selectPic");
        }
    }


    public void setAttachImageIcon(int icon_id) {
        mPicImageIcon = icon_id;
    }

    public void setIsShowText(boolean showText) {
        isShowText=showText;
    }



    /**
     * Serves held bitmaps plus a trailing add cell; e.g. max 3 with 2 held gives 3 cells, and with
     * 3 held still 3.
     */
    private class AttachImageAdapter extends BaseAdapter {
        private Context mContext;
        AbsListView.LayoutParams mDefaultParams;

        public AttachImageAdapter(Context context) {
            mContext = context;
            int size = calcImageSize();
            mDefaultParams = new AbsListView.LayoutParams(size, size);
        }


        /**
         * Splits the grid width minus padding and inter-column spacing evenly; e.g. width 720,
         * padding 20 each side, spacing 10, 4 columns: 720 − 40 − 30 = 650, then 650 / 4 = 162
         * after integer division.
         */
        private int calcImageSize() {
            int screenWidth = getWidth();
            int horizontalSpace = getHorizontalSpacing();
            int columns = getNumColumns();
            int divide = screenWidth - getPaddingLeft() - getPaddingRight();
            divide -= horizontalSpace * (columns - 1);
            return divide / columns;
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pickimg_gv, parent, false);
                holder = new ViewHolder(convertView);
                RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(calcImageSize(), calcImageSize());
                // Cell size is fixed when the view is inflated; recycled views keep the size
                // computed then.
                convertView.setLayoutParams(mDefaultParams);
                holder.mIvItemPickImg.setLayoutParams(imageViewParams);
                if (isShowText){
                    holder.mTvItemPickImg.setVisibility(VISIBLE);
                }else {
                    holder.mTvItemPickImg.setVisibility(GONE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Bitmap bitmap = getItem(position);
            // A null item is the add cell: it shows the icon and, if isShowText is set, the upload
            // label. Image cells hide the text, so a recycled view is reset on every bind.
            if (bitmap == null) {
                if (mPicImageIcon == -1) {
                    holder.mIvItemPickImg.setImageResource(R.mipmap.iv_submit_evaluate);
                } else {
                    holder.mIvItemPickImg.setImageResource(mPicImageIcon);
                }
                if (isShowText){
                    holder.mTvItemPickImg.setVisibility(VISIBLE);
                    holder.mTvItemPickImg.setText(R.string.family_upload_pic);
                }else {
                    holder.mTvItemPickImg.setText("");
                }
            } else {
                holder.mTvItemPickImg.setVisibility(GONE);
                holder.mIvItemPickImg.setImageBitmap(bitmap);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_pickImg)
        ImageView mIvItemPickImg;
        @BindView(R.id.tv_item_pickImg)
        TextView mTvItemPickImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void cleanCachePic() {
        WatermarkUtils.delCacheWmDir(mContext);
    }
}
