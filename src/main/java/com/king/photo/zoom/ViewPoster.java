/*
 * Schedules a Runnable for about the next frame of a view, choosing the scheduling call by
 * platform version.
 */
package com.king.photo.zoom;

import android.os.Build;
import android.view.View;

/**
 * Description: API 16 及以上交给 ViewPostCompat 处理，否则延迟 16ms 执行
 */
public class ViewPoster {
    public static void postOnFrame(View view, Runnable runnable){
        if (Build.VERSION.SDK_INT >= 16){
            ViewPostCompat.postOnAnimation(view, runnable);
        } else {
            view.postDelayed(runnable, 16);
        }
    }
}
