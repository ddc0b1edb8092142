/*
 * Base for auth forms: attach inflates the subclass layout, adds it to the given parent, then
 * hands that root to initViews; detach removes the same root from a parent.
 */
package com.torsano.jalrevio.component.auth.authtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AuthTypeView implements AuthType {
    private View rootView;
    private Context context;

    public AuthTypeView(Context context) {
        this.context = context;
    }

    public void detach(ViewGroup viewGroup) {
        viewGroup.removeView(rootView);
    }

    @Override
    public void attach(ViewGroup viewGroup) {
        // With attachToRoot false, inflate returns the new view itself, which is kept so detach
        // can remove exactly that view.
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(), viewGroup, false);
        viewGroup.addView(rootView);
        initViews(rootView);
    }

    protected abstract void initViews(View rootView);

    public abstract int getLayoutId();

    public Context getContext() {
        return context;
    }
}
