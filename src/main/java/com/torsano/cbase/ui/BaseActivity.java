/*
 * Provides activity behaviour common to subclasses. On create it resets the resources' font scale
 * to 1. It records whether the activity is resumed or destroyed, and offers helpers for launching
 * activities and showing toasts. Each touch-down is checked before normal dispatch, and the soft
 * keyboard is hidden when the touch lands outside the focused EditText.
 */
package com.torsano.cbase.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torsano.lib.helper.ScreenUtils;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Set in onDestroy and never cleared, so callbacks that arrive late can check it.
     */
    private boolean destroyed = false;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resetFontScale();
    }

    protected void startActivityClearTop(Class activityClass)
    {
        Intent intent = new Intent(BaseActivity.this, activityClass);
        // CLEAR_TOP means that if the target is already in the task, the activities above it are
        // finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void startActivityClearTopWithExtras(Class activityClass, Bundle extras)
    {
        Intent intent = new Intent(BaseActivity.this, activityClass);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void launchActivityForResult(Class activityClass, int requestCode)
    {
        Intent intent = new Intent(this, activityClass);
        startActivityForResult(intent, requestCode);
    }

    protected void launchActivityForResultWithExtras(Class activityClass, int requestCode, Bundle extras)
    {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    public boolean isActivityDestroyed()
    {
        return destroyed;
    }

    protected void showToastRes(int textRes)
    {
        ScreenUtils.showToastRes(this, textRes);
    }

    protected void showToast(String str)
    {
        ScreenUtils.showToast(this, str);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        resumed = false;
    }

    public boolean isActivityResumed()
    {
        return resumed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Runs before the normal dispatch, so the keyboard is hidden even when a child consumes
        // the touch; super's result is returned unchanged.
        hideKeyboardIfTouchedOutside(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyboardIfTouchedOutside(MotionEvent ev)
    {
        // Only touch-down events are checked. A null focus makes isTouchOutsideEditText return
        // false, so getWindowToken is never reached on null.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View view = this.getCurrentFocus();
            if (isTouchOutsideEditText(view, ev))
            {
                hideKeyboard(view.getWindowToken());
            }
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates. The inequalities are strict, so a touch exactly on an edge
     * counts as outside. For example, with an EditText at (40,200) sized 300x60, a touch at
     * (100,230) returns false and one at (100,300) returns true.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev)
    {
        boolean out = false;
        if (v != null && (v instanceof EditText))
        {
            int[] leftTop = {
                    0, 0
            };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)
            {
                // 保留点击EditText的事件
                out = false;
            }
            else
            {
                out = true;
            }

        }
        return out;
    }

    private void hideKeyboard(IBinder token)
    {
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was forced open explicitly showing.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Setting fontScale to 1 makes sp sizes ignore the user's system font-size setting.
     */
    private void resetFontScale()
    {
        Resources res = getResources(); //resource handle
        Configuration config = new Configuration();
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
