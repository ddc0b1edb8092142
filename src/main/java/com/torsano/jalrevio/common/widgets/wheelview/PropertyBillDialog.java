/*
 * Shows a dialog with a bank name, a bank number and a user name in three text views, plus an
 * image that closes it. Callers get an instance from createDialog, fill the three values through
 * the chained setters, then show it; onCreate copies the stored values into the views once.
 */
package com.torsano.jalrevio.common.widgets.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class PropertyBillDialog extends Dialog {
    private String name;
    private String number;
    private String username;

    /**
     * The constructor is private, so this is the only way to get an instance, and every instance
     * uses the DefaultDialog style.
     */
    public static PropertyBillDialog createDialog(Context context) {
        PropertyBillDialog dialog = new PropertyBillDialog(context, R.style.DefaultDialog);
        return dialog;
    }

    /**
     * Each setter only stores its value and returns this for chaining. It must run before the
     * first show, because onCreate reads the fields once and later calls leave the views
     * unchanged.
     */
    public PropertyBillDialog setBankName(String name) {
        this.name = name;
        return this;
    }

    public PropertyBillDialog setBankNumber(String number) {
        this.number = number;
        return this;
    }

    public PropertyBillDialog setUserName(String username) {
        this.username = username;
        return this;

    }

    private PropertyBillDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customdialog);
        ImageView cancel = (ImageView) findViewById(R.id.family_wy_bank_cancel);
        TextView textname = (TextView) findViewById(R.id.tv_bankname);
        TextView textnumber = (TextView) findViewById(R.id.tv_banknumber);
        TextView textusername = (TextView) findViewById(R.id.tv_username);
        LinearLayout bankinsertlayout = (LinearLayout) findViewById(R.id.ll_wyinfo);
        // Tapping the close image dismisses the dialog; nothing is reported back to the caller.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertyBillDialog.this.dismiss();
            }
        });
        textname.setText(name);
        textnumber.setText(number);
        textusername.setText(username);
    }
}
