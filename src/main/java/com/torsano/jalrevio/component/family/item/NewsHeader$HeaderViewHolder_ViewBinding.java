/*
 * Binds the ten view fields of NewsHeader.HeaderViewHolder to views inside an inflated layout, and
 * later clears them. The constructor looks up each view by its id under source and casts it to the
 * field's type. unbind nulls the same fields and drops the target. One binding can be unbound only
 * once.
 */
package com.torsano.jalrevio.component.family.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.CustomGridView;
import com.torsano.jalrevio.R;

public class NewsHeader$HeaderViewHolder_ViewBinding implements Unbinder {
    private NewsHeader.HeaderViewHolder target;

    @UiThread
    public NewsHeader$HeaderViewHolder_ViewBinding(NewsHeader.HeaderViewHolder target, View source) {
        this.target = target;

        target.Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'Title'", TextView.class);
        target.Content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'Content'", TextView.class);
        target.GridView = Utils.findRequiredViewAsType(source, R.id.gv_shop_detail, "field 'GridView'", CustomGridView.class);
        target.Images = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'Images'", RelativeLayout.class);
        target.Time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'Time'", TextView.class);
        target.mTvReadingCount = Utils.findRequiredViewAsType(source, R.id.iv_reading_count, "field 'mTvReadingCount'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_newestCommentCount, "field 'mTvCommentCount'", TextView.class);
        target.mWv_news = Utils.findRequiredViewAsType(source, R.id.wv_news, "field 'mWv_news'", WebView.class);
        target.mTvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_sourceName, "field 'mTvSourceName'", TextView.class);
        target.mTvNoticeType =  Utils.findRequiredViewAsType(source, R.id.tv_noticeType_newsHeader, "field 'mTvNoticeType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewsHeader.HeaderViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again. Because of @CallSuper, any subclass that overrides unbind must still call this
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.Title = null;
        target.Content = null;
        target.GridView = null;
        target.Images = null;
        target.Time = null;
        target.mTvReadingCount = null;
        target.mTvCommentCount = null;
        target.mWv_news = null;
        target.mTvSourceName=null;
        target.mTvNoticeType = null;
    }
}
