/*
 * Shows a local image in a touchable view and saves a horizontal band of it to a file. onCreate
 * reads the source and output paths from the intent extras. setupViews then sizes the crop frame
 * to the display width and loads the image. On submit, saveCroppedBitmap snapshots the view, cuts
 * out the band from its vertical middle, writes it on a pool thread and returns RESULT_OK.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.wheelview.BitmapUtils;
import com.torsano.jalrevio.component.hiplay.view.TouchImageView;

public class CroppedActvity extends Activity implements View.OnClickListener {

  private String imagePath;
  private String croppedPath;

  private TouchImageView cropView;
  private View cropFrameView;
  private int frameHeight;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cropped_icon);
    imagePath = getIntent().getStringExtra("path");
    croppedPath = getIntent().getStringExtra("croppath");

    setupViews();
  }

  private void setupViews() {
    findViewById(R.id.back).setOnClickListener(this);
    findViewById(R.id.rotate).setOnClickListener(this);
    findViewById(R.id.cropped_cancel).setOnClickListener(this);
    findViewById(R.id.cropped_submit).setOnClickListener(this);
    //原图
    cropView = (TouchImageView) findViewById(R.id.cropped_img);
    cropView.setMaxZoom(2f);
    cropView.setMinZoom(1);
    //裁切框
    cropFrameView = findViewById(R.id.cropped_frame);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cropFrameView.getLayoutParams();
    params.width = getWindowManager().getDefaultDisplay().getWidth();
    // The frame is as wide as the display at a 2.27:1 ratio, truncated. A 1080-pixel display gives
    // 1080 / 2.27 = 475.8, so 475 rows.
    frameHeight = (int) (params.width / 2.27f);
    params.height = frameHeight;
    ImageLoader.loadLocalFileSized(this, params.width, params.height, cropView, imagePath);
  }

  private void saveCroppedBitmap() {
    int viewWidth = cropView.getWidth();
    int viewHeight = cropView.getHeight();
    Bitmap cropViewBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
    // A fresh RGB_565 bitmap starts out black, so areas the image does not cover would come out
    // black without this fill.
    cropViewBitmap.eraseColor(Color.WHITE);   //底色
    Canvas canvas = new Canvas(cropViewBitmap);
    cropView.draw(canvas);
    final Bitmap croppedBitmap = Bitmap.createBitmap(viewWidth, frameHeight, Bitmap.Config.RGB_565);
    // The band is centered vertically. With a 1600-pixel view and frameHeight 475, rows 562 to
    // 1037 are copied, which is exactly 475 rows.
    Rect srcRect = new Rect(0, (viewHeight - frameHeight) / 2, viewWidth, (viewHeight + frameHeight) / 2);
    Rect desRect = new Rect(0, 0, viewWidth, frameHeight);
    Canvas croppedCanvas = new Canvas(croppedBitmap);
    croppedCanvas.drawBitmap(cropViewBitmap, srcRect, desRect, null);
    // The full snapshot can be freed at once, because drawBitmap has already copied the band into
    // croppedBitmap.
    cropViewBitmap.recycle();
    // Saving runs off the main thread. setResult and finish are posted back to the main thread
    // only after croppedPath has been written.
    ThreadPool.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        BitmapUtils.saveBitmap(croppedBitmap, croppedPath);
        croppedBitmap.recycle();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            setResult(Activity.RESULT_OK);
            finish();
          }
        });
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Back finishes without calling setResult, so the caller sees the default RESULT_CANCELED,
      // just as with the cancel button.
      case R.id.back:
        finish();
        break;
      case R.id.rotate:
        cropView.rotate();
        break;
      case R.id.cropped_cancel:
        setResult(Activity.RESULT_CANCELED);
        finish();
        break;
      case R.id.cropped_submit:
        // The view is drawn on the main thread; saveCroppedBitmap saves off the main thread and
        // then sets the result and finishes.
        v.setEnabled(false);
        saveCroppedBitmap();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Empties Glide's in-memory cache, releasing bitmaps loaded for this screen. Glide requires
    // this call on the main thread, which is where onDestroy runs.
    Glide.get(this).clearMemory();
    super.onDestroy();
  }
}
