/*
 * Framed dialog that places a subclass's content layout inside a shared shell with a title and a
 * close button. The static factory methods build a dialog through DialogFactory, store its title
 * and listener, and return it without showing it. When the dialog is created, onCreate inflates
 * the shell, adds the layout from getLayoutRes, and passes the content view to onContentCreated.
 * The close button reports onClose and then dismisses, and every dismissal reports onDismiss.
 */
package com.torsano.visitor.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.visitor.R;
import com.torsano.visitor.ui.dialog.DialogFactory;

/**
 *BaseDialog 弹出层
 *
 */

public class BaseDialog extends Dialog implements View.OnClickListener {

    protected TextView titleView;
    protected View closeButton;
    protected DialogListener listener;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        //这部分放到具体的布局中添加
        ViewGroup contentContainer = (ViewGroup) findViewById(R.id.ll_dialog_content);

        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutRes(),null);

        contentContainer.addView(contentView);

        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        // The title field is read here, so it must be set before the dialog is created;
        // showWithTitle sets it before returning.
        titleView.setText(title);

        closeButton = findViewById(R.id.dialog_btn_close);
        closeButton.setOnClickListener(this);

        onContentCreated(contentView);
        getWindow().setGravity(Gravity.CENTER);

        // Any dismissal, including from the close button, reaches the listener as onDismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyDismiss();
            }
        });
    }

    protected void notifyDismiss() {
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    /**
     * Resource id of the layout inflated into the content container; the base returns 0, so each
     * concrete dialog supplies its own.
     */
    protected int getLayoutRes() {
        return 0;
    }

    protected void onContentCreated(View view) {
        //具体子类进行实现
    }

    protected void setListener(DialogListener listener) {
        this.listener = listener;
    }

    private String title;

    public static Dialog showWithResId(Context context, int themeId, int titleResId, DialogListener listener) {
        // Resolves the title string from resources and delegates to showWithTitle.
        return showWithTitle(context,themeId,context.getString(titleResId),listener);
    }

    public static Dialog showWithTitle(Context context, int themeId, String title, DialogListener listener) {
        // The caller must call show on the result; nothing here displays the dialog.
        BaseDialog dialog = DialogFactory.create(context,themeId);
        dialog.title = title;
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // onClose fires before dismiss, so the listener sees onClose and then onDismiss.
        if (v.getId() == R.id.dialog_btn_close) {
            if(listener != null){
                listener.onClose(this);
            }
            BaseDialog.this.dismiss();
        }
    }

    public interface DialogListener{

        void onShow(Dialog dlg);
        void onClose(Dialog dlg);
        void onDismiss(Dialog dlg);
    }

}
