/*
 * Connects a PersonShowAdapter.CommentHolder to the four views of a comment row: portrait, name,
 * time and content. The constructor finds each view by id in the row and casts it to the field's
 * type, with the quoted field name used in the library's error text. unbind releases the holder
 * and nulls each field, and it throws if called a second time. The class is not final and unbind
 * carries @CallSuper, so a subclass overriding unbind must call this one.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;

public class PersonShowAdapter$CommentHolder_ViewBinding implements Unbinder {
  private PersonShowAdapter.CommentHolder target;

  @UiThread
  public PersonShowAdapter$CommentHolder_ViewBinding(PersonShowAdapter.CommentHolder target,
      View source) {
    this.target = target;

    target.mIvActivityshowCommentportrait = Utils.findRequiredViewAsType(source, R.id.iv_activityshow_commentportrait, "field 'mIvActivityshowCommentportrait'", MaskedImage.class);
    target.mTvActivityshowCommentname = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_commentname, "field 'mTvActivityshowCommentname'", TextView.class);
    target.mTvActivityshowCommenttime = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_commenttime, "field 'mTvActivityshowCommenttime'", TextView.class);
    target.mTvActivityshowCommentcontent = Utils.findRequiredViewAsType(source, R.id.tv_activityshow_commentcontent, "field 'mTvActivityshowCommentcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonShowAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvActivityshowCommentportrait = null;
    target.mTvActivityshowCommentname = null;
    target.mTvActivityshowCommenttime = null;
    target.mTvActivityshowCommentcontent = null;
  }
}
