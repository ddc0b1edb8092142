/*
 * A themed Dialog that inflates the update layout in its constructor. Its confirm button and close
 * icon forward clicks to listeners that can be set later. Setters change the message text, the
 * close icon's visibility and the size of the content panel.
 */
package com.torsano.jalrevio.common.updateapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;

/**
 * The new-version dialog: the release notes, an update button and a close icon.
 */
public class MyDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirmListener();
    }

    public interface CloseListener {
        void onCloseListener();
    }

    private ConfirmListener confirmListener;

    private CloseListener closeListener;

    private View contentView;

    private TextView contentText;

    private View closeView;

    public MyDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set before the findViewById calls, or those lookups find nothing and
        // the setters below cannot reach their views.
        setContentView(R.layout.dialog_update_app);
        contentView = findViewById(R.id.ll_update_content);
        contentText = (TextView) findViewById(R.id.tv_update_content);
        closeView = findViewById(R.id.iv_update_close);
        // Listeners are read at click time, so they may be set after construction. A click with no
        // listener set does nothing, and neither click dismisses the dialog by itself.
        findViewById(R.id.btn_update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmListener();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onCloseListener();
                }
            }
        });
    }

    public void setOnComfirmLintener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCloseLintener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setCloseVisible(int visibility) {
        closeView.setVisibility(visibility);
    }

    public void setConten(String content) {
        contentText.setText(content);
    }

    /**
     * Sets the size of the content panel in pixels.
     */
    public void setSize(int width, int height) {
        // Edits the panel's existing layout params, so the panel must already have them.
        // MATCH_PARENT or WRAP_CONTENT may be passed in place of a pixel size, and setLayoutParams
        // triggers a new layout.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = width;
        params.height = height;
        contentView.setLayoutParams(params);
    }
}
