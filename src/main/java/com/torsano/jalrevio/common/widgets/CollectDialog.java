/*
 * Builds a bottom-anchored dialog with two icon actions and a text cancel button. Callers get an
 * instance from createDialog, chain the two setters, then show it. The listeners are read only in
 * onCreate, which the platform runs when the dialog is first shown, so setters called after that
 * first show do not reach the icons. The cancel text always just dismisses.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class CollectDialog extends Dialog {


    /**
     * The constructor is private, so this factory is the only way to get an instance, and it fixes
     * the theme to R.style.DefaultDialog.
     */
    public static CollectDialog createDialog(Context context) {
        CollectDialog collectDialog = new CollectDialog(context, R.style.DefaultDialog);
        return collectDialog;
    }

    private View.OnClickListener mCancelCollectListener;
    private View.OnClickListener mShareCollectListener;
    /**
     * Returns this so calls can chain after createDialog; a null listener leaves the icon with no
     * click handler.
     */
    public CollectDialog setCancelCollectListener(View.OnClickListener listener){
        this.mCancelCollectListener =listener;
        return this;
    }

    public CollectDialog setShareCollectListener(View.OnClickListener listener){
        this.mShareCollectListener =listener;
        return this;
    }
    private CollectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_collect);
        ImageView cancelCollect = (ImageView) findViewById(R.id.cancelCollect);
        ImageView shareCollect = (ImageView) findViewById(R.id.shareCollect);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        View selectionsContainer = findViewById(R.id.selectionsContainer);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelCollect.setOnClickListener(mCancelCollectListener);
        shareCollect.setOnClickListener(mShareCollectListener);
        // Sets the selections container to the full display width in pixels, so the row spans the
        // screen whatever dialog width the theme gives.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        selectionsContainer.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        // Together with the full-width container, this pins the dialog to the bottom of the screen
        // as a sheet.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
