/*
 * Confirmation dialog with a message and two buttons. Each setter stores its text and updates the
 * view at once if the view already exists, and onContentCreated applies the stored values. Setters
 * therefore work before or after the content is built and can be chained. A click on either button
 * dismisses the dialog before the listener is told.
 */
package com.torsano.visitor.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsano.visitor.R;
import com.torsano.visitor.base.BaseDialog;

public class NoticeDialog extends BaseDialog{
    String message;

    String cancelText;

    String sureText;

    TextView messageView;

    Button cancelButton;

    Button sureButton;

    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_notice;
    }

    @Override
    protected void onContentCreated(View contentView) {
        messageView = (TextView) contentView.findViewById(R.id.notice_dialog_tv_msg);
        cancelButton = (Button) contentView.findViewById(R.id.notice_dialog_btn_cancel);
        sureButton = (Button) contentView.findViewById(R.id.notice_dialog_btn_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // The message is set even when null, which leaves the text view empty.
        messageView.setText(message);
        // Empty or null button texts leave the layout's own labels in place.
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }
        if(!TextUtils.isEmpty(sureText)){
            sureButton.setText(sureText);
        }
    }

    public NoticeDialog setMessage(int resId){
        // Resource ids are resolved to strings through the dialog's Context and passed to the
        // String overload.
        return setMessage(getContext().getString(resId));
    }

    public NoticeDialog setMessage(String text){
        this.message = text;
        if(messageView!=null){
            messageView.setText(text);

        }
        return this;
    }

    public NoticeDialog setCancelText(int resId){
        return setCancelText(getContext().getString(resId));
    }

    public NoticeDialog setCancelText(String text){
        this.cancelText = text;
        if(cancelButton!=null){
            cancelButton.setText(text);

        }
        return this;
    }

    public NoticeDialog setSureText(int resId){
        return setSureText(getContext().getString(resId));
    }

    public NoticeDialog setSureText(String text){
        this.sureText = text;
        if(sureButton!=null){
            sureButton.setText(text);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel reports through listener.onClose and the confirm button through listener.onShow;
        // other views fall back to BaseDialog.onClick.
        if(v.getId() == R.id.notice_dialog_btn_cancel){
            dismiss();
            if(listener!=null){
                listener.onClose(this);
            }
        }else if(v.getId() == R.id.notice_dialog_btn_sure){
            dismiss();
            if(listener!=null){
                listener.onShow(this);
            }
        }else{
            super.onClick(v);
        }
    }
}
