/*
 * Connects SearchProductActivity to its layout. The constructor looks up ten views by id under the
 * given root and stores each in the matching activity field with the expected type. Lookups go
 * through the required-view helper, so a missing view stops binding with an exception instead of
 * leaving a null field. unbind sets all ten fields back to null and drops the activity reference,
 * and the activity's code uses these fields without null checks.
 */
package com.torsano.commerce.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.BaseActionBar;
import com.torsano.commerce.R;

public class SearchProductActivity_ViewBinding implements Unbinder {
    private SearchProductActivity activity;

    @UiThread
    public SearchProductActivity_ViewBinding(SearchProductActivity activity, View view) {
        super();
        this.activity = activity;
        activity.mIvShopReturn = Utils.findRequiredViewAsType(view, R.id.iv_shop_return, "field \'mIvShopReturn\'", ImageView.class);
        activity.mEtActionbarSearch = Utils.findRequiredViewAsType(view, R.id.et_actionbar_search, "field \'mEtActionbarSearch\'", EditText.class);
        activity.mShopClear = Utils.findRequiredViewAsType(view, R.id.shop_clear, "field \'mShopClear\'", ImageView.class);
        activity.mTvSearch = Utils.findRequiredViewAsType(view, R.id.tv_search, "field \'mTvSearch\'", TextView.class);
        // Each type passed here has to match the field's declaration in SearchProductActivity;
        // iv_search_delete, for instance, is bound as a TextView.
        activity.mIvSearchDelete = Utils.findRequiredViewAsType(view, R.id.iv_search_delete, "field \'mIvSearchDelete\'", TextView.class);
        activity.mTvSearchNorecord = Utils.findRequiredViewAsType(view, R.id.tv_search_norecord, "field \'mTvSearchNorecord\'", TextView.class);
        activity.mGvSearchRecord = Utils.findRequiredViewAsType(view, R.id.gv_search_record, "field \'mGvSearchRecord\'", RelativeLayout.class);
        activity.mTvSearchLogin = Utils.findRequiredViewAsType(view, R.id.tv_search_login, "field \'mTvSearchLogin\'", TextView.class);
        activity.mGvSearchHotsearch = Utils.findRequiredViewAsType(view, R.id.gv_search_hotsearch, "field \'mGvSearchHotsearch\'", RelativeLayout.class);
        activity.mAbLife = Utils.findRequiredViewAsType(view, R.id.ab_life, "field \'mAbLife\'", BaseActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local before nulling it lets the view fields still be cleared.
        // Any later unbind call then finds null and throws.
        SearchProductActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        activity.mIvShopReturn = null;
        activity.mEtActionbarSearch = null;
        activity.mShopClear = null;
        activity.mTvSearch = null;
        activity.mIvSearchDelete = null;
        activity.mTvSearchNorecord = null;
        activity.mGvSearchRecord = null;
        activity.mTvSearchLogin = null;
        activity.mGvSearchHotsearch = null;
        activity.mAbLife = null;
    }
}
