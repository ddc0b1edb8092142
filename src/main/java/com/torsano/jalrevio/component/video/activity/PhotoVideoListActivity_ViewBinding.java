/*
 * Connects four views of the photo and video list layout to PhotoVideoListActivity fields and
 * sends taps on the return image to onViewClicked. The constructor finds and casts each view,
 * keeping the return image in its own field so its listener can be removed later. unbind clears
 * the fields, detaches that listener and can run only once.
 */
package com.torsano.jalrevio.component.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.view.DoubleTextView;

public class PhotoVideoListActivity_ViewBinding implements Unbinder {
    private PhotoVideoListActivity target;
    private View ivReturnView;

    @UiThread
    public PhotoVideoListActivity_ViewBinding(PhotoVideoListActivity target, View view) {
        this.target = target;
        target.content = Utils.findRequiredViewAsType(view, R.id.content_ll, "field 'content'", LinearLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(view, R.id.fragment_content, "field 'frameLayout'", FrameLayout.class);
        // The return image is looked up uncast first so the same View can carry the debouncing
        // listener and be kept in ivReturnView.
        View found = Utils.findRequiredView(view, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        target.ivReturn = Utils.castView(found, R.id.iv_return, "field 'ivReturn'", ImageView.class);
        ivReturnView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.doubleTv = Utils.findRequiredViewAsType(view, R.id.double_tv, "field 'doubleTv'", DoubleTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoVideoListActivity target = this.target;
        // this.target is null after the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.content = null;
        target.frameLayout = null;
        target.ivReturn = null;
        target.doubleTv = null;

        // Removed through the private reference because target.ivReturn was already nulled above.
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
    }
}
