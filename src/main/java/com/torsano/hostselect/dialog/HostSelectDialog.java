/*
 * Bottom-anchored dialog that lists host environments from two parallel string arrays and checks
 * the entry whose value equals HostManager's current environment. showHostDialog sets the title
 * and callback before show(), because the first show() runs onCreate, which reads the title.
 * Picking a row dismisses the dialog and passes the chosen HostInfo to the callback; the close
 * button only dismisses.
 */
package com.torsano.hostselect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.config.R;
import com.torsano.host.HostManager;
import com.torsano.host.callback.HostCallback;
import com.torsano.host.store.model.HostInfo;
import com.torsano.host.ui.adapter.HostListAdapter;
import com.torsano.hostselect.decoration.DividerItemDecoration2;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HostSelectDialog extends Dialog implements View.OnClickListener {
    private String title;

    protected TextView titleView;
    protected View closeButton;
    private RecyclerView recyclerView;
    protected HostCallback listener;


    public HostSelectDialog(Context context, int themeResId) {
        super(context, themeResId);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_host);

        // names and values are parallel arrays. The length of names sets the count, so host_values
        // needs at least that many entries.
        String[] names = getContext().getResources().getStringArray(R.array.host_names);
        String[] values = getContext().getResources().getStringArray(R.array.host_values);

        int size = names.length;

        List<HostInfo> hostList = new ArrayList<>(size);

        // Stays 0 when no value matches the environment, so the first host appears checked.
        int checkedPos = 0;

        String env = HostManager.getEnvironment();

        for (int i = 0; i < size; i++) {
            HostInfo temp = new HostInfo();
            temp.setName(names[i]);
            temp.setAddress(values[i]);
            // getEnvironment() must be non-null here. If several values match, the last match
            // wins.
            if (env.equals(values[i])) {
                checkedPos = i;
            }
            hostList.add(temp);
        }



        titleView = (TextView)findViewById(R.id.dialog_tv_title);
        titleView.setText(title);

        closeButton = findViewById(R.id.dialog_btn_close);
        closeButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.dialog_ryc_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        final int dividerHeight = getContext().getResources().getDimensionPixelSize(R.dimen.space1);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayout.VERTICAL, dividerHeight,
                getContext().getResources().getColor(R.color.divider_light)));

        // Fit the list to its items, but never taller than the screen minus a margin
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Each row is counted as one space48 item plus one divider. Example: with 5 hosts, a 1 px
        // divider and space48 at 96 px, the wanted height is 5 × 97 = 485 px, capped at the screen
        // height minus space150.
        double wantedHeight = (dividerHeight + getContext().getResources().getDimension(R.dimen.space48)) * size;
        double maxHeight = (ScreenUtils.getScreenHeight(getContext()) - getContext().getResources().getDimension(R.dimen.space150));

        layoutParams.height = (int) ((wantedHeight > maxHeight) ? maxHeight : wantedHeight);
        recyclerView.setLayoutParams(layoutParams);

        // mListener is a field initializer, so it already exists when onCreate runs.
        recyclerView.setAdapter(new HostListAdapter(hostList, mListener, checkedPos));

        Window window = getWindow();
        window.setWindowAnimations(com.torsano.config.R.style.dialogWindowAnim); // 添加动画
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    public static Dialog showHostDialog(Context context, HostCallback listener) {
        return showHostDialog(context, context.getString(R.string.select_host_enviroment), listener);
    }


    public static Dialog showHostDialog(Context context, String title, HostCallback callback) {
        Dialog dialog = new HostSelectDialog(context, R.style.DefaultDialog);
        HostSelectDialog dialogWrapper = (HostSelectDialog)dialog;
        // Both fields must be set before show(): show() triggers onCreate, which reads title, and
        // listener is read later when a row is picked.
        dialogWrapper.title = title;
        dialogWrapper.listener = callback;

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_close:
                dismiss();
                break;
        }
    }

    /**
     * Dismisses the dialog first, then passes the chosen host on. The callback is skipped if none
     * was given.
     */
    private HostListAdapter.OnHostSelectedListener mListener = new HostListAdapter.OnHostSelectedListener() {
        @Override
        public void onHostSelected(View v, HostInfo hostInfo, int position) {
            dismiss();
            if (listener != null) {
                listener.onHostChanged(hostInfo);
            }
        }
    };
}
