/*
 * Builds activities that can carry a custom title bar inserted above their own layout, and gives
 * them helpers to fill that bar. onCreate sets the subclass layout, binds views, sets up the
 * status bar, and then applies the mode from getBarMode; only DEFAULT inflates a bar and adds it
 * to the decor view. The bar starts with the activity title and a back button, and the add*Action
 * methods append views to its right side. Those helpers and the title setters dereference
 * actionBar, so they need DEFAULT mode to have been applied first. Subclasses change sizes,
 * colours and background by overriding the small getter hooks.
 */
package com.torsano.cbase.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsano.cbase.R;
import com.torsano.lib.helper.ScreenUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 带公共头部的Activity
 */
public abstract class ActionBarActivity extends BaseActivity
{
    /**
     * Stays null until applyBarMode runs in DEFAULT mode; most setters below use it without a null
     * check.
     */
    protected BaseActionBar actionBar;

    /**
     * 默认显示标题
     */
    protected TextView titleView;
    /**
     * Set by addBackButton, so it is null whenever no bar was built.
     */
    protected ImageView backIcon;
    /**
     * Holds only the most recently added text action, because each addTextAction call replaces it;
     * setMenuText and getMenuText therefore act on that last one.
     */
    protected TextView menuText;

    protected BarMode barMode = BarMode.NONE;

    /**
     * Layout resource that onCreate passes to setContentView.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife binds, so the bound views exist. The status
        // bar is set up before the bar is built because initActionBar pads the bar on the
        // assumption that content draws under the status bar.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupStatusBar();

        // Hook for subclasses; with the NONE default no bar is built and actionBar stays null.
        barMode = getBarMode();
        applyBarMode();
    }

    protected BarMode getBarMode()
    {
        return BarMode.NONE;
    }

    /**
     * For DEFAULT, the bar is inflated and added at index 1 of the decor view's first child, so it
     * comes after whatever that child holds at index 0. NONE adds nothing.
     */
    private void applyBarMode()
    {
        switch(barMode)
        {
            case DEFAULT:
                ViewGroup controlRoot = (ViewGroup)getWindow().getDecorView();
                ViewGroup contentParent = (ViewGroup)controlRoot.getChildAt(0);
                initActionBar(contentParent);
                contentParent.addView(actionBar, 1);
                // New bars hide their divider line; setActionBarLineVisible can show it again.
                actionBar.setLineVisible(View.GONE);
                break;
            default:
                break;
        }
    }

    protected void setActionBarLineVisible(int visible)
    {
        actionBar.setLineVisible(visible);
    }

    protected void setActionBarVisibility(int visibility)
    {
        actionBar.setVisibility(visibility);
    }

    /**
     * If a bar is already attached and DEFAULT is requested again, it returns so that no second
     * bar is added. Otherwise the attached bar is detached and applyBarMode runs. For example,
     * switching from DEFAULT to NONE removes the bar. Switching back to DEFAULT inflates a fresh
     * bar with only the title and back button, because actions added before are not carried over.
     */
    protected void setBarMode(BarMode barMode)
    {
        this.barMode = barMode;
        if (actionBar != null && actionBar.getParent() != null)
        {
            if (barMode == BarMode.DEFAULT)
            {
                return;
            }
            ((ViewGroup)actionBar.getParent()).removeView(actionBar);
        }
        applyBarMode();
    }

    /**
     * The view is added to the bar before the colour and size are applied. setTextSize with a
     * plain number is in sp, so the default is 16sp.
     */
    public void addTextAction(int textId, View.OnClickListener menuClickListener)
    {
        menuText = new TextView(this);
        menuText.setText(textId);
        menuText.setGravity(Gravity.CENTER_VERTICAL);
        actionBar.addRightView(menuText, menuClickListener);
        menuText.setTextColor(getResources().getColor(getMenuTextColorRes()));
        menuText.setTextSize(getMenuTextSize());
    }

    public void addViewAction(View menuText, View.OnClickListener menuClickListener)
    {
        actionBar.addRightView(menuText, menuClickListener);
    }

    protected int getMenuTextSize()
    {
        return 16;
    }

    protected int getMenuTextColorRes()
    {
        return R.color.font_special;
    }

    /**
     * Always uses font_special, which replaces any colour a subclass returns from
     * getMenuTextColorRes.
     */
    public void addSpecialTextAction(int textId, View.OnClickListener menuClickListener)
    {
        addTextAction(textId, menuClickListener);
        menuText.setTextColor(getResources().getColor(R.color.font_special));
    }

    public void setMenuText(int textId)
    {
        menuText.setText(textId);
    }

    public TextView getMenuText()
    {
        return menuText;
    }

    public void addImageAction(int iconId, View.OnClickListener listener)
    {
        ImageView actionButton = new ImageView(this);
        actionButton.setImageResource(iconId);
        actionBar.addRightView(actionButton, listener);
    }

    /**
     * Uses a new ImageView as the button; BaseActionBar shows or hides the popup on each click.
     */
    public void addPopupAction(int iconId, View popupContentView)
    {
        actionBar.addPopupView(this, new ImageView(this), iconId, popupContentView);
    }

    /**
     * Inflating with the parent but without attaching gives the bar layout params, which the
     * status-bar height adjustment below needs. The caller adds the bar itself.
     */
    private void initActionBar(ViewGroup parent)
    {
        actionBar = (BaseActionBar)LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, parent, false);
        setActionBarBackground();

        // The title starts as the activity's own title (getTitle); setTitleText and setTitleRes
        // change it later.
        titleView = (TextView)actionBar.findViewById(R.id.tv_title);
        titleView.setText(getTitle());
        titleView.setTextSize(getTitleSize());
        titleView.setTextColor(getResources().getColor(getTitleColorRes()));
        addBackButton();

        // setupStatusBar lets content draw under the status bar, so the bar is padded down by the
        // status bar's height to keep its buttons visible, and grows by it to keep 48dp for them.
        if (ScreenUtils.isTranslucentStatusSupported())
        {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
            actionBar.setPadding(0, statusBarHeight, 0, 0);
            actionBar.getLayoutParams().height += statusBarHeight;
        }
    }

    protected void setActionBarBackground()
    {
        actionBar.setBackgroundResource(R.color.background_white);
    }

    protected int getTitleSize()
    {
        // In sp, because setTextSize receives a plain number.
        return 18;
    }

    protected int getTitleColorRes()
    {
        return R.color.font_primary;
    }

    /**
     * Clicking the icon calls onBackPressed, so subclasses that override back handling also change
     * what this button does.
     */
    protected void addBackButton()
    {
        backIcon = new ImageView(this);
        actionBar.addLeftView(backIcon, R.mipmap.iv_return, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActionBarActivity.this.onBackPressed();
            }
        });
    }

    public ImageView getBackIcon()
    {
        return backIcon;
    }

    protected void setTitleText(String title)
    {
        titleView.setText(title);
    }

    protected void setTitleRes(int titleRes)
    {
        titleView.setText(getString(titleRes));
    }

    /**
     * Sets the height in pixels of the left, right and title containers, not of the bar itself. It
     * does nothing when no bar exists.
     */
    protected void setActionBarHeight(int height)
    {
        if (actionBar != null)
        {
            ViewGroup.LayoutParams rightParams = actionBar.getRightLayout().getLayoutParams();
            rightParams.height = height;
            actionBar.getRightLayout().setLayoutParams(rightParams);

            ViewGroup.LayoutParams leftParams = actionBar.getLeftLayout().getLayoutParams();
            leftParams.height = height;
            actionBar.getLeftLayout().setLayoutParams(leftParams);

            ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
            titleParams.height = height;
            titleView.setLayoutParams(titleParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setupStatusBar()
    {
        // Clearing the translucent flags and requesting a fullscreen, stable layout lets content
        // extend under the status bar, which is then coloured from getStatusBarColorRes. The tint
        // manager is enabled with colour 0, which is fully transparent.
        if (ScreenUtils.isTranslucentStatusSupported())
        {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(getStatusBarColorRes()));
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(0);
        }
    }

    protected int getStatusBarColorRes()
    {
        return R.color.background_half_black;
    }

    /**
     * Goes to the same ScreenUtils.showToast as BaseActivity.showToast.
     */
    public void showToastRes2(int textRes)
    {
        showToast2(getString(textRes));
    }

    public void showToast2(String str)
    {
        ScreenUtils.showToast(this, str);
    }

    /**
     * Removes only the right-side views, so the back button stays. menuText still points to the
     * removed view.
     */
    public void clearActions()
    {
        if (actionBar != null)
        {
            actionBar.clearRightViews();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    public BaseActionBar getCustomActionBar()
    {
        return actionBar;
    }

    public enum BarMode
    {
        NONE,
        DEFAULT
    }
}
