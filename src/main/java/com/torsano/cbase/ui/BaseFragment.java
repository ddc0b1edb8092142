/*
 * Provides fragment behaviour common to subclasses. onCreateView inflates the subclass layout
 * through createContentView and binds views, and onDestroyView unbinds them and clears the root.
 * viewDetached tracks whether a view currently exists, and fragmentResumed tracks whether the
 * fragment is between onResume and onPause. The host activity is cached in onCreate for the launch
 * helpers.
 */
package com.torsano.cbase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsano.lib.helper.ScreenUtils;

public abstract class BaseFragment extends Fragment
{
    /**
     * Captured in onCreate only while still null; the launch helpers build their intents from it.
     */
    protected FragmentActivity activity;
    private Unbinder unbinder = null;

    protected View rootView;
    /**
     * True before onCreateView and again after onDestroyView, so async callbacks can check it
     * before touching views.
     */
    protected boolean viewDetached = true;
    private boolean fragmentResumed = false;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (activity == null)
        {
            activity = getActivity();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        fragmentResumed = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        fragmentResumed = false;
    }

    public boolean isFragmentResumed()
    {
        return fragmentResumed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Cleared before inflating, so the flag is already false while the subclass builds its
        // content.
        viewDetached = false;
        rootView = createContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Subclasses may override this to build the view themselves. The layout is not attached here
     * because the fragment manager attaches it.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Unbinding releases the bound view fields; clearing the unbinder makes a repeated call
        // skip this.
        if(unbinder != null)
        {
            unbinder.unbind();
            unbinder = null;
        }

        rootView = null;
        viewDetached = true;
    }

    protected void startActivityClearTop(Class activityClass)
    {
        Intent intent = new Intent(activity, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void startActivityClearTopWithExtras(Class activityClass, Bundle extras)
    {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtras(extras);
        // Sets only CLEAR_TOP, unlike startActivityClearTop, which also adds NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void launchActivityForResult(Class activityClass, int requestCode)
    {
        Intent intent = new Intent(activity, activityClass);
        // Launched through the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public boolean isViewDetached()
    {
        return viewDetached;
    }

    public void showToastRes(int textRes)
    {
        // Resolves the string first, then shows it the same way as showToast.
        showToast(getString(textRes));
    }

    public void showToast(String str)
    {
        ScreenUtils.showToast(getActivity(), str);
    }

    protected void showLongToastRes(int textRes)
    {
        ScreenUtils.showToastRes(getActivity(), textRes);
    }

    /**
     * Same call as showToast.
     */
    protected void showToastText(String str)
    {
        ScreenUtils.showToast(getActivity(), str);
    }
}
