/*
 * Creates a dialog for a numeric type, all with the DefaultDialog style: 1 and 4 give a
 * ListDialog, 2 a NoticeDialog, and any unlisted type a plain BaseDialog.
 */
package com.torsano.visitor.ui.dialog;

import android.content.Context;

import com.torsano.visitor.R;
import com.torsano.visitor.base.BaseDialog;

public class DialogFactory {
    public static BaseDialog create(Context context, int type) {
        BaseDialog baseDialog = null;
        switch (type) {
            case 1: {
                baseDialog = new ListDialog(context, R.style.DefaultDialog);
            }
            break;
            case 4: {
                baseDialog = new ListDialog(context, R.style.DefaultDialog);
            }
            break;
            // Type 3 creates nothing, so the caller receives null and must check for it.
            case 3: {
            }
            break;
            case 2: {
                baseDialog = new NoticeDialog(context, R.style.DefaultDialog);
            }
            break;
            default:
                baseDialog = new BaseDialog(context, R.style.DefaultDialog);
        }
        return baseDialog;
    }

}
