/*
 * Shows a bitmap, given directly or fetched from a URL with Glide, in a full-screen popup where a
 * PhotoView lets the user zoom and pan it over a black backdrop. show either calls startPlay at
 * once or starts the load, whose result reaches startPlay through message 30 on the handler.
 * startPlay runs init to measure the anchor and screen and build the views, opens the window, then
 * sends message 10. The handler drives every animation by message code: 10 and 20 fade and grow
 * the image and backdrop in, 11 and 21 reverse them, and the end of 11 calls dismiss. A tap on the
 * image or the Back key starts the closing path.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.torsano.cwidget.widget.photoview.PhotoView;
import com.torsano.cwidget.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 *
 * 此控件用来预览展示图片的
 *
 */
public class PopupImage {
    /**
     *  布局layout:
     *  *******************
     *  *      FRAME       *
     *  *******************
     *  *      BACK VIEW   *
     *  *******************
     *  *      IMAGE VIEW  *
     *  *      (PhotoView) *
     *  *******************
     */

    int scrWidth;   /* 屏幕宽度 */
    int scrHeight;  /* 屏幕高度 */
    int cx,cy;      /* 锚点控件中心坐标 */
    int[] anchor = new int[2] ;    /* 定位锚点 */
    View anchorView;    /* 锚点控件 */
    String url;
    Activity context; /* 上下文环境 */
    Bitmap bitmap;            /* 展示图片 */
    /* 组件 */
    ImageView backView;     /* 背景 */
    PhotoView imageView;   /* 展示图片 */
    /**
     * Static, so it is shared by every PopupImage. startPlay only opens a window while it is null,
     * so at most one preview shows at a time. The dismiss listener clears it, and startPlay drops
     * one whose activity has finished or gone.
     */
    static PopupWindow popWin;              /* 弹出窗口 */
    FrameLayout layout;
    ArrayList<String> imageList = new ArrayList<String>();

    /**
     * Builds a preview of a bitmap already in memory, which show then opens without any loading.
     */
    public PopupImage(View anchorView, Activity act,Bitmap bitmap){
        this.anchorView = anchorView;
        this.bitmap = bitmap;
        this.context = act;
    }

    /**
     * Builds a preview that show loads from the URL; the bitmap field stays null until the first
     * loaded bitmap arrives in message 30.
     */
    public PopupImage(View anchorView, Activity act,String url){
        this.anchorView = anchorView;
        this.url = url;
        this.context = act;
    }

    /* 内部交互的钩子函数 */
    final Handler handler = new Handler() {
        // A Handler made this way runs on the thread that created the PopupImage, so all the view
        // work below happens there; codes 10 and 11 each start the image animation and also queue
        // the matching backdrop message, 20 or 21.
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // Queued rather than run inline, so the backdrop fade-in starts on the next pass
                // of the message loop, just after the image animation begins.
                handler.obtainMessage(20).sendToTarget();
                //播放放大动画
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                animationSet.addAnimation(alphaAnimation);
                // The pivot is in absolute pixels of the full-screen image view and uses the
                // anchor's screen center, so the image grows out of the anchor while its opacity
                // climbs from 0 to 1 over the same 500 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.ABSOLUTE, cx, ScaleAnimation.ABSOLUTE, cy);
                animationSet.addAnimation(scaleAnimation);
                animationSet.setInterpolator(new LinearInterpolator());
                animationSet.setDuration(500);
                animationSet.setStartOffset(0);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        imageView.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageView.setClickable(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageView.startAnimation(animationSet);
            } else if (msg.what == 11) {
                handler.obtainMessage(21).sendToTarget();
                /* 播放缩小动画 */
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                animationSet.addAnimation(alphaAnimation);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.ABSOLUTE, cx, ScaleAnimation.ABSOLUTE, cy);
                animationSet.addAnimation(scaleAnimation);
                animationSet.setInterpolator(new LinearInterpolator());
                animationSet.setDuration(500);
                animationSet.setStartOffset(0);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        imageView.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageView.setClickable(true);
                        // The window is closed only after the shrink finishes, so the image is
                        // seen returning to the anchor before it disappears.
                        dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageView.startAnimation(animationSet);

            } else if (msg.what == 20) {
                /* 背景透明度动画 */
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setDuration(800);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Black is applied when the fade starts, so the backdrop goes from
                        // transparent to black over 800 ms; before this the back view has no
                        // background to fade.
                        backView.setBackgroundColor(Color.BLACK);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                backView.startAnimation(animationSet);
            } else if (msg.what == 21) {
                // Fades the backdrop out over 800 ms while the image shrinks; dismiss is called
                // when the 500 ms image animation ends.
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setDuration(800);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                backView.startAnimation(animationSet);
            } else if (msg.what == 30) {
                // Only the first bitmap to arrive is taken: the transformation and the target can
                // both post one, and a later message 30 finds bitmap already set and is dropped,
                // so startPlay runs at most once per load.
                if (bitmap == null) {
                    bitmap = (Bitmap) msg.obj;
                    startPlay();
                }
            }
        }
    };
    /* 初始化组件 */
    void init() {
        /* 获取锚点信息 */
        anchorView.getLocationOnScreen(anchor);
        // An anchor at (100, 400) on screen that is 80 by 60 pixels gives a center of (140, 430),
        // the pivot for both scale animations.
        cx = anchor[0] + anchorView.getWidth()/2;
        cy = anchor[1] + anchorView.getHeight()/2;
        // The screen size in pixels sizes both views and the popup itself, so the preview covers
        // the whole display.
        WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        /* 获取屏幕分辨率 */
        manager.getDefaultDisplay().getMetrics(outMetrics);
        scrWidth = outMetrics.widthPixels;
        scrHeight = outMetrics.heightPixels;
        /* 初始化组件 */
        backView = new ImageView(this.context);
        imageView = new PhotoView(this.context);
        imageView.setImageBitmap(bitmap);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        /* 布局 */
        layout = new FrameLayout(this.context);
        // Added first, so the backdrop lies under the image view; both span the full screen.
        layout.addView(backView, new FrameLayout.LayoutParams(scrWidth, scrHeight));
        layout.addView(imageView, new FrameLayout.LayoutParams(scrWidth, scrHeight));
        /* 窗口事件 */
        layout.setFocusable(true);
        // Without focus the layout would not receive key events, and the Back listener below would
        // never fire.
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled: it waits 300 ms, then sends message 11 to
                // run the closing animation; returning true marks that key-down as consumed, while
                // key-up and every other key return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            /* 发射一条延时消息 */
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.obtainMessage(11).sendToTarget();
                                }
                            }, 300);
                            return true;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        });
        // A tap on the photo closes the preview through message 11 at once, without the Back key's
        // 300 ms wait.
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                handler.obtainMessage(11).sendToTarget();
            }
        });
    }

    /**
     * Posts the dismissal so it runs after the animation callback that calls it has returned; the
     * null check covers a window that was already closed in the meantime.
     */
    void dismiss(){
        // A new Handler binds to the calling thread's looper; dismiss is reached from an animation
        // callback on the UI thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(popWin != null)
                    popWin.dismiss();
            }
        });
    }

    private void startPlay(){
        // Skips opening if any preview is already showing or the activity is finishing. A preview
        // whose activity has finished or gone is never dismissed, so it no longer counts.
        Activity owner = popWin == null ? null : (Activity) popWin.getContentView().getContext();
        if (owner != null && (owner.isFinishing() || owner.isDestroyed()))
            popWin = null;
        // context is this preview's own activity; nothing is shown while it is finishing.
        if(popWin == null && !context.isFinishing()){
            // init has to run first: it sets scrWidth, scrHeight and layout, which the window
            // constructor reads, and the anchor center that the animations pivot on.
            init();
            /* 展示窗口 */
            popWin = new PopupWindow(layout, scrWidth, scrHeight, true);
            // Style 0 turns off the window's own enter and exit animations, leaving the handler's
            // view animations as the only ones.
            popWin.setAnimationStyle(0);
            popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            // Placed at offset 0,0 over the anchor's root view, with the full screen size set
            // above.
            popWin.showAtLocation(anchorView.getRootView(), Gravity.NO_GRAVITY, 0,
                    0);
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWin = null;
                }
            });
            /* 发送开始消息 */
            handler.obtainMessage(10).sendToTarget();
        }
    }

    /**
     * Returns without doing anything when the anchor or activity is missing, or when there is
     * neither a bitmap nor a URL; a bitmap, when present, is used instead of the URL.
     */
    public void show() {
        if (anchorView == null || context == null)
            return;
        if (bitmap == null && url == null)
            return;
        if (bitmap != null) {
            startPlay();
        } else {
            if (url != null) {
                // Loads the URL as a bitmap; the result reaches the handler as message 30 from
                // both the transformation and the target, and a failed load never opens the
                // preview because onLoadFailed is empty.
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .transform(new Transformation() {
                            @Override
                            public Resource transform(Resource resource, int outWidth, int outHeight) {
                                if (resource != null) {
                                    // resource.get() is the decoded bitmap; it is posted to the
                                    // handler and the resource is returned unchanged.
                                    handler.obtainMessage(30, resource.get()).sendToTarget();
                                }
                                return resource;
                            }

                            @Override
                            public String getId() {
                                // Constant id for this transformation, which Glide folds into the
                                // cache key of the result.
                                return "fbig";
                            }

                        })
                        .into(new Target() {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                // Skips the post when a message 30 from the transformation has
                                // already been handled and set bitmap.
                                if (bitmap == null) {
                                    handler.obtainMessage(30, resource).sendToTarget();
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void getSize(SizeReadyCallback cb) {
                                // Reports SIZE_ORIGINAL for both dimensions so Glide does not
                                // scale the bitmap down to a view size.
                                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            }

                            @Override
                            public void setRequest(Request c) {

                            }

                            @Override
                            public Request getRequest() {
                                return null;
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onDestroy() {

                            }
                        });
            }

        }
    }
}
