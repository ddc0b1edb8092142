/*
 * Bottom share sheet that lists WeChat, QQ and SMS targets in a grid and passes a caller-supplied
 * bitmap to ThirdShareUtil for the chosen one. The grid position is also the share target, so the
 * order in which selections are added must match the switch in beginShareToThird. Results from
 * PlatformActionListener are posted through a Handler made at construction and shown as toasts.
 * The dialog dismisses itself right after starting a share, and only the text cancel button runs
 * the caller's BackCallback.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.ThirdShareUtil;
import com.torsano.jalrevio.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomShareDialog extends Dialog {

    private GridView gvShareSelection;

    /**
     * One grid entry, holding the string and drawable resource ids for its label and icon.
     */
    private class Selection {
        int shareName;
        int shareIcon;
        Intent intent = null;

        public Selection(int shareName, int shareIcon, Intent intent) {
            this.shareName = shareName;
            this.shareIcon = shareIcon;
            this.intent = intent;
        }
    }

    /**
     * Index order is the share target: 0 WeChat, 1 QQ, 2 SMS, as beginShareToThird expects.
     */
    private List<Selection> selections = new ArrayList<Selection>();

    /**
     * Only fills the selections. The text, bitmap, callback, activity and handler used by onCreate
     * and the share callbacks are set only by the private constructor that createDialog calls.
     */
    public CustomShareDialog(Context context, int theme) {
        super(context, theme);
        selections.add(new Selection(R.string.share_name_wechat_friend, R.mipmap.ic_share_wechat_friend, null));
        selections.add(new Selection(R.string.share_name_qq_friend, R.mipmap.ic_share_qq_friend, null));
        selections.add(new Selection(R.string.share_name_message,R.mipmap.share_message,null));
    }

    private Context mContext;
    private String mCustomText;
    /**
     * The Activity is kept for the error toast, the bitmap is what gets shared, and the callback
     * may be null.
     */
    public static CustomShareDialog createDialog(Activity context, String customText, Bitmap bitmap, BackCallback callback) {
        CustomShareDialog customShareDialog
                = new CustomShareDialog(context, R.style.DefaultDialog,customText, bitmap, callback);
        return customShareDialog;
    }
    private Handler mHandler;
    private Bitmap mBitmap;
    private BackCallback mCallback;
    /**
     * new Handler() binds to the looper of the constructing thread, so that thread must have one,
     * and share results are shown on it.
     */
    private CustomShareDialog(Activity context, int theme , String customText,final Bitmap bitmap,BackCallback callback) {
        super(context, theme);
        selections.add(new Selection(R.string.share_name_wechat_friend, R.mipmap.ic_share_wechat_friend, null));
        selections.add(new Selection(R.string.share_name_qq_friend, R.mipmap.ic_share_qq_friend, null));
        selections.add(new Selection(R.string.share_name_message,R.mipmap.share_message,null));
        mActivity = context;
        mHandler = new Handler();
        mCustomText = customText;
        mBitmap = bitmap;
        mCallback = callback;
    }

    public interface BackCallback{
        public void doBack();
    }

    /**
     * Wires the grid and cancel button, then makes the window a full-width sheet at the bottom.
     * ThirdShareUtil.initShare runs here, before any grid item can be tapped. Touching outside
     * also cancels, but unlike the cancel text it does not call BackCallback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_share);
        gvShareSelection = (GridView) findViewById(R.id.gvShareSelection);
        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback!=null){
                    mCallback.doBack();
                }
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tvMsg)).setText(mCustomText);

        ShareAdapter shareAdapter = new ShareAdapter(getContext(), selections);
        gvShareSelection.setAdapter(shareAdapter);
        gvShareSelection.setOnItemClickListener(mItemClickListener);

        this.setCanceledOnTouchOutside(true);

        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        window.setWindowAnimations(R.style.DefaultDialog);
        ThirdShareUtil.initShare(getContext());
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Window width is set to the display width in pixels so the sheet spans the screen.
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns the current user's id from User.getIns.
     */
    public String getDefaultLink() {
        return User.getIns(getContext()).getUserId();
    }


    private Activity mActivity;
    /**
     * Passes the tapped grid position straight through as the share target.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            beginShareToThird(i);
        }
    };
    /**
     * The listener reports results as toasts posted through mHandler. Position 2 (SMS) gets no
     * listener, so it shows no success, cancel or error toast, and positions outside 0–2 share
     * nothing. The dialog is dismissed as soon as the share call returns, without waiting for the
     * result.
     */
    void beginShareToThird(final int position){

        //分享的时候监听返回的结果
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // Errors are silent except in one case: if the WeChat entry (position 0) fails while
            // WeChat is not installed, weixin_share_fail is shown using the stored Activity.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ScreenUtils.isWechatInstalled(getContext())) {
                            if (position == 0) {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.weixin_share_fail), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };

        switch (position){
            case 0:
                ThirdShareUtil.WechatShare(mBitmap,listener);
                break;
            case 1:
                ThirdShareUtil.QQShare(mBitmap,listener);
                break;
            case 2:
                ThirdShareUtil.smsShare(getContext(),mBitmap);
                break;
        }
        dismiss();
    }

    /**
     * Adapter over the selections; getView inflates item_share_selection itself instead of using
     * the resource passed to super.
     */
    private class ShareAdapter extends ArrayAdapter<Selection> {
        private List<Selection> shareSelection;

        private ShareAdapter(Context context, List<Selection> objects) {
            super(context, 0, objects);
            shareSelection = objects;
        }

        /**
         * Reuses rows through a RecycleHolder kept in the view's tag, so findViewById runs only
         * once per inflated row. The icon is set as the ImageView's background, not its image.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecycleHolder recycleHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_share_selection, null);
                recycleHolder = new RecycleHolder(convertView);
                convertView.setTag(recycleHolder);
            } else {
                recycleHolder = (RecycleHolder) convertView.getTag();
            }
            Selection selection = getItem(position);
            recycleHolder.tvTitle.setText(selection.shareName);
            recycleHolder.ivIcon.setBackgroundResource(selection.shareIcon);
            return convertView;
        }

        private class RecycleHolder {
            TextView tvTitle;
            ImageView ivIcon;

            public RecycleHolder(View convertView) {
                tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            }
        }
    }
}
