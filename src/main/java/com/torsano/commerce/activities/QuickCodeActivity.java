/*
 * Shows a QR code built from a string passed in the launching intent, with a message line under
 * it. onCreate sets the message text and starts createQrCode, which encodes the bitmap on an IO
 * thread and delivers it on the main thread. A delivered bitmap is stored in qrBitmap and shown,
 * and onDestroy recycles it; a bitmap that arrives after the screen is destroyed is recycled at
 * once instead. On failure the stack trace is printed and, if the screen is still alive, a toast
 * is shown.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.R;
import com.torsano.commerce.helper.QrCodeHelper;

public class QuickCodeActivity extends ActionBarActivity {
    @BindView(R.id.iv_scan_code)
    ImageView mIvScanCode;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    /**
     * Stays null until encoding succeeds, so onDestroy only recycles a bitmap that was actually
     * shown.
     */
    Bitmap qrBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(BarMode.DEFAULT);
        Intent intent = getIntent();
        // Both extras are read by fixed keys; getStringExtra returns null when a key is absent.
        String content = intent.getStringExtra("QuickCode");
        String showMsg = intent.getStringExtra("ShowMsg");
        mTvDate.setText(showMsg);
        createQrCode(content);

    }

    private void createQrCode(String content) {
        // The content is emitted once, encoded off the main thread at a side length of the
        // space250 dimension in pixels, and the result is observed on the main thread so views can
        // be touched.
        rx.Observable.just(content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new rx.functions.Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String qrCode) {
                        return QrCodeHelper.encodeQrCode(qrCode,
                                getResources().getDimensionPixelSize(R.dimen.space250));
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // The activity may already be gone when the bitmap arrives
                        if (isActivityDestroyed()) {
                            bitmap.recycle();
                        } else {
                            qrBitmap = bitmap;
                            mIvScanCode.setImageBitmap(qrBitmap);

                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from encoding land here; the toast is skipped when the screen is
                        // already destroyed.
                        throwable.printStackTrace();
                        if (!isActivityDestroyed()) {
                            Toast.makeText(QuickCodeActivity.this, "Unable to create the QR code",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers encoding that has not finished or has failed; nulling after
        // recycle keeps a recycled bitmap from being reused.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
