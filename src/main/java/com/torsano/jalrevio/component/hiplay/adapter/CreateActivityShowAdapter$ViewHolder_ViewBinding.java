/*
 * Connects the five view fields of CreateActivityShowAdapter.ViewHolder to views in a row layout,
 * and disconnects them again. The constructor resolves each required view by id and stores it on
 * the holder. unbind() clears its holder reference first, so a repeat call throws, and then nulls
 * the same five fields.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public final class CreateActivityShowAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CreateActivityShowAdapter.ViewHolder holder;

    @UiThread
    public CreateActivityShowAdapter$ViewHolder_ViewBinding(CreateActivityShowAdapter.ViewHolder holder, View view) {
        this.holder = holder;

        // A missing id, or a view of another class, makes this lookup throw with the quoted field
        // name in the message.
        holder.et_msg = Utils.findRequiredViewAsType(view, R.id.et_createshow_msg, "field 'et_msg'", EditText.class);
        holder.iv_pic = Utils.findRequiredViewAsType(view, R.id.iv_createshow_pic, "field 'iv_pic'", ImageView.class);
        holder.iv_close_pic = Utils.findRequiredViewAsType(view, R.id.iv_createshow_close_pic, "field 'iv_close_pic'", ImageView.class);
        holder.iv_close_item = Utils.findRequiredViewAsType(view, R.id.iv_createshow_close_item, "field 'iv_close_item'", ImageView.class);
        holder.tv_current_content_length = Utils.findRequiredViewAsType(view, R.id.tv_createshow_content_number, "field 'tv_current_content_length'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateActivityShowAdapter.ViewHolder target = this.holder;
        // The holder is null only after an earlier unbind(), so this rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Clearing the fields releases the holder's hold on the row's views.
        target.et_msg = null;
        target.iv_pic = null;
        target.iv_close_pic = null;
        target.iv_close_item = null;
        target.tv_current_content_length = null;
    }
}
