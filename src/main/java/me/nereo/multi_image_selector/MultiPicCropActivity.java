/*
 * Steps through a list of image paths one at a time in a crop view, where the user can rotate,
 * confirm or drop each image, and returns the updated list as the activity result. onCreate reads
 * the intent extras (paths, a width and height used as the crop aspect ratio, a single-picture
 * flag), takes the index and list from saved state when present, builds the views and loads the
 * image at the current index. Confirming writes the crop as a JPEG and replaces that entry's path;
 * deleting removes the entry and shrinks an overlay copy toward the delete button. Either one
 * loads the next image, or finishes with RESULT_OK once the index passes the end of the list.
 */
package me.nereo.multi_image_selector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.torsano.cwidget.R;

import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.util.AppPaths;

/**
 * Multiple Pics Image Cropping Activity
 */
public class MultiPicCropActivity extends FragmentActivity implements View.OnClickListener {
    
    /**
     * Cleared after each image load and again in onDestroy.
     */
    public static Bitmap sharedBitmap = null;

    private ImageView backView; // 返回键

    private TextView titleView; // 标题 ( 4/5 )

    private TextView okNextView; // 确定&下一张

    private ImageView rotateView; // 旋转

    private TextView deleteView; // 删除

    private CropImageView cropImageView; // 裁剪框
    
    private ImageView overlayView;
    
    private boolean singlePicMode; // 单张图片模式
    
    private int currentIndex; // 当前显示图片的索引
    
    private ArrayList<String> imagePaths; // Selected图片路径集合
    
    private boolean busy; // 是否已执行旋转、裁剪或删除
    
    /**
     * Used with miniWidth only as the crop frame's aspect ratio, so 100 by 50 gives a 2:1 frame.
     */
    private int miniHeight; // 适合裁剪框的图片 高
    
    private int miniWidth; // 适合裁剪框的图片 宽
    
    private Bitmap bitmap = null; // 当前Bitmap
    
    {
        // Defaults that readIntent overwrites in onCreate, with 50 again when an extra is absent.
        miniHeight = 50;
        miniWidth = 50;
        bitmap = null;
    }
    
    // 保存裁剪最小宽高
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("picMiniWidth", miniWidth);
        savedInstanceState.putInt("picMiniHeight", miniHeight);
        // The index and path list are read back in onCreate rather than in onRestoreInstanceState,
        // because the first image is loaded in onCreate and onRestoreInstanceState runs later.
        savedInstanceState.putInt("currentIndex", currentIndex);
        savedInstanceState.putStringArrayList("paths", imagePaths);
    }
    
    // 恢复裁剪最小宽高
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            miniWidth = savedInstanceState.getInt("picMiniWidth");
            miniHeight = savedInstanceState.getInt("picMiniHeight");
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.readIntent();
        // A recreated activity resumes at its saved index and with its saved list, which may
        // already hold cropped paths or fewer entries than the intent.
        if(savedInstanceState != null && savedInstanceState.containsKey("currentIndex")) {
            currentIndex = savedInstanceState.getInt("currentIndex");
            imagePaths = savedInstanceState.getStringArrayList("paths");
        }
        setContentView(R.layout.activity_mx_multi_pic_crop);
        initViews();
        setListeners();
        showCurrent();
    }
    
    private void showCurrent() {
        this.loadImage(cropImageView, currentIndex);
    }
    
    protected void initViews() {
        this.backView       = (ImageView)findViewById(R.id.back_iv);
        this.titleView      = (TextView)findViewById(R.id.title_tv);
        this.cropImageView  = (CropImageView)findViewById(R.id.crop_image_view);
        this.overlayView    = (ImageView)findViewById(R.id.crop_image_view_delete);
        // A zero dimension falls back to 50 so the ratio never has a zero term.
        this.cropImageView.setAspectRatio((miniWidth == 0) ? 50 : miniWidth, (miniHeight == 0) ? 50 : miniHeight);
        this.okNextView     = (TextView)findViewById(R.id.ok_next_tv);
        this.rotateView     = (ImageView)findViewById(R.id.rotate_iv);
        this.deleteView     = (TextView)findViewById(R.id.delete_iv);
        if(singlePicMode) {
            this.titleView.setVisibility(View.INVISIBLE);
        }
    }
    
    protected void setListeners() {
        this.backView.setOnClickListener(this);
        this.okNextView.setOnClickListener(this);
        this.rotateView.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);
    }
    
    // 删除当前
    private void deleteCurrent() {
        // Closes without setting a result, so the caller's list is left unchanged.
        if(singlePicMode) {
            finish();
        } else {
            busy = true;
            deleteView.setEnabled(false);
            // Removal shifts later entries down, so currentIndex now names the next image: with
            // [a, b, c], removing index 1 leaves c at index 1; removing index 2 leaves size 2, and
            // the activity finishes.
            imagePaths.remove(currentIndex);
            if(currentIndex >= imagePaths.size()) {
                // The crop view still shows the removed image, so the overlay captures it before
                // anything else is loaded.
                prepareOverlay();
                Intent intent = new Intent();
                // An emptied list is flagged so the caller can offer a new selection.
                if(imagePaths == null || imagePaths.size() == 0) {
                    intent.putExtra("checkForReselect", true);
                }
                intent.putExtra("paths", imagePaths);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                prepareOverlay();
                loadImage(cropImageView, currentIndex);
            }
        }
    }

    // 将当前图片复制到覆盖层，并播放飞向删除按钮的动画
    private void prepareOverlay() {
        ViewGroup.LayoutParams lp = overlayView.getLayoutParams();
        lp.height = cropImageView.getHeight();
        lp.width = cropImageView.getWidth();
        overlayView.setLayoutParams(lp);
        overlayView.setX(cropImageView.getX());
        overlayView.setY(cropImageView.getY());
        // A crop is only taken when a bitmap has been loaded; otherwise the overlay is cleared.
        Bitmap bmp = bitmap == null ? null : cropImageView.getCroppedImage();
        overlayView.setImageBitmap(bmp);
        animateToView(overlayView, deleteView);
    }

    public void animateToView(View view, View toView) {
        if (view == null || toView == null)
            return;
        AnimatorSet as = new AnimatorSet();
        // Target point is the center of toView; width/2 is integer division on the view sizes.
        float right = toView.getX() + toView.getWidth() / 2;
        float top = toView.getY() + toView.getHeight() / 2;
        float left = view.getX();
        float bottom = view.getY();
        int height = view.getHeight();
        
        // Position, scaleX and scaleY run together for 1000 ms each; subtracting half the view's
        // size puts its center on the target, so with a target center x of 350 and a 200-wide
        // view, x ends at 250.
        as.playTogether(
                ObjectAnimator.ofFloat(view, "x", left, right - view.getWidth() / 2).setDuration(1000),
                ObjectAnimator.ofFloat(view, "y", bottom, top - height / 2).setDuration(1000),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f).setDuration(1000),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f).setDuration(1000));
        as.start();
    }

    // 旋转当前图片
    private void rotateImage() {
        this.busy = true;
        // Turns the displayed image by -90 degrees within the crop view; nothing is saved until
        // the image is confirmed.
        cropImageView.rotateImage(-90);
    }
    
    // 确定当前图片
    private void onOkClick() {
        cropAndNext();
    }
    
    /**
     * 
     *  - 保存当前裁剪图片
     *  - 显示下一张图片
     *  - 已是最后一张则退出Activity
     */
    private void cropAndNext() {
        this.busy = true;
        this.okNextView.setEnabled(false);
        // On a null path the original entry is kept, and the index still advances.
        String path = saveCroppedImage(AppPaths.imageDir);
        if(!TextUtils.isEmpty(path)) {
            imagePaths.set(currentIndex, path);
        }
        currentIndex++;
        // Past the last entry the whole list, cropped and original paths mixed, is returned.
        if(currentIndex >= imagePaths.size()) {
            Intent intent = new Intent();
            intent.putExtra("paths", imagePaths);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            this.loadImage(cropImageView, currentIndex);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sharedBitmap = null;
        // Only the last loaded bitmap is still referenced here, so it is the one recycled.
        if(this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
    
    /**
     * 
     *  - 载入当前图片处理
     * 
     * @param cropImageView 显示图片的裁剪框
     * @param index 图片索引
     */
    private void loadImage(CropImageView cropImageView, int index) {
        // Title is 1-based, so index 2 of five paths shows "3/5".
        titleView.setText((index + 1)+"/"+imagePaths.size());
        if(index >= imagePaths.size()) {
            okNextView.setEnabled(false);
        } else {
            int inSampleSize = 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePaths.get(index), options);
            // Calculate inSampleSize
            if (options.outWidth > 2000) {
                inSampleSize = 2;
            } else {
                inSampleSize = 1;
            }
            if (options.outHeight > 2000) {
                inSampleSize = 2;
            }
            // Decode bitmap with inSampleSize set
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel and drops alpha, halving memory against ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            this.bitmap = BitmapFactory.decodeFile(imagePaths.get(index), options);
            try {
                // If reading EXIF fails, the crop view is given the new bitmap without
                // orientation data, and the buttons below are re-enabled.
                ExifInterface exif = new ExifInterface(imagePaths.get(index));
                // The EXIF data is handed to the crop view together with the bitmap.
                cropImageView.setImageBitmap(this.bitmap, exif);
            } catch (IOException e) {
                e.printStackTrace();
                cropImageView.setImageBitmap(this.bitmap);
            }
            // Re-enables the buttons that cropAndNext and deleteCurrent disabled.
            okNextView.setEnabled(true);
            deleteView.setEnabled(true);
            sharedBitmap = null;
        }
    }
    
    /**
     * 
     *  - 加载传入数据
     */
    private void readIntent() {
        miniWidth           = getIntent().getIntExtra("picMiniWidth", 50);
        miniHeight          = getIntent().getIntExtra("picMiniHeight", 50);
        imagePaths          = getIntent().getStringArrayListExtra("paths");
        singlePicMode       = getIntent().getBooleanExtra("isSinglePicModel", false);
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back icon is wired up but this branch does nothing.
        if(id == R.id.back_iv) {
            // 返回键不做处理
        } else if(id == R.id.ok_next_tv) {
            onOkClick();
        } else if(id == R.id.rotate_iv) {
            rotateImage();
        } else if(id == R.id.delete_iv) {
            deleteCurrent();
        }
    }
    

    /** Writes the current crop as a JPEG into dir; null when it cannot be written. */
    private String saveCroppedImage(String dir) {
        // getCroppedImage is only called once a bitmap has been loaded.
        Bitmap cropped = bitmap == null ? null : cropImageView.getCroppedImage();
        if (cropped == null || dir == null) {
            return null;
        }
        // The millisecond timestamp names each file, so each save gets a new file in dir.
        java.io.File file = new java.io.File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        java.io.FileOutputStream out = null;
        try {
            // Creates dir when it does not exist yet.
            file.getParentFile().mkdirs();
            out = new java.io.FileOutputStream(file);
            // JPEG at quality 90; the path is returned after the finally block closes the stream.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }
}
