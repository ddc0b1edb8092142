/*
 * Shows a share sheet at the bottom of the screen and turns a tapped tile into a share on a
 * third-party platform. Which tiles appear depends on the ShareType. A tap goes through the item
 * listener to beginShareToThird, which builds the message. For the visitor pass it shares at once;
 * otherwise getContent asks the share service for a server-side share model. gotoShare lays that
 * model over local defaults, and swicthToShare calls the ThirdShareUtil method for the chosen
 * platform. Outcomes go back to the server through recordShareState, either from the platform
 * listener or, for WeChat shares, from a local broadcast.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.api.ParkLockApi;
import com.torsano.jalrevio.api.ShareApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.ThirdShareUtil;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.models.ShareResponse;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.RecordShareRequest;
import com.torsano.jalrevio.models.request.ShareRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog {
    /**
     * Base of the default link; getDefaultLink appends the current user's id to it.
     */
    final String TITLE_URL = "http://www.app-download.example/action/download.php?id=";
    private GridView gvShareSelection;
    private FrameLayout flContent;
    /**
     * Grid entries in display order. The position in this list is the index that beginShareToThird
     * maps to a platform, so reordering entries changes which platform each tile shares to.
     */
    private List<Selection> selections = new ArrayList<>();

    // 默认分享平台
    {
        // Runs before every constructor body, so each dialog starts with these five tiles at
        // positions 0 to 4; onCreate replaces them for two types.
        selections.add(new Selection(R.string.share_name_wechat_friend, R.mipmap.ic_share_wechat_friend, null));
        selections.add(new Selection(R.string.share_name_qq_friend, R.mipmap.ic_share_qq_friend, null));
        selections.add(new Selection(R.string.share_name_wechat, R.mipmap.ic_share_wechat, null));
        selections.add(new Selection(R.string.share_name_qzone, R.mipmap.ic_share_qzone, null));
        selections.add(new Selection(R.string.share_name_sina_weibo, R.mipmap.ic_share_sina_weibo, null));
    }

    private TextView tvContent;
    private TextView tvTitle;
    private Context mContext;
    // 自定义分享链接
    private String mCustomLink;
    // 自定义分享内容
    private String mCustomText;
    /**
     * Set only by the six-argument createDialog, and sent to the server only when the location
     * code is 7.
     */
    private String mShareSource;
    ShareType mType = ShareType.DEFAULT;
    private Activity mActivity;
    private String mSmsg;
    private String mUnitDeviceName;
    private String mPwd;
    private String mDate;
    private Handler mHandler;
    UserApi mMainService;
    ShareApi mShareService;
    /**
     * Bitmap handed to WechatShare; it stays null unless gotoShare decodes the bundled icon.
     */
    private Bitmap mMap = null;
    /**
     * Static, so the values from the latest createIviteDialog call are shared by every instance
     * and read by inviteUser and the SMS case of swicthToShare.
     */
    private static String mxid;
    private static String mphone;
    ParkLockApi mServcie;
    /**
     * Id from the most recent share model that had a non-empty id; recordShareState sends it with
     * each outcome.
     */
    private String mShareId;
    /**
     * When non-empty, replaces whatever link beginShareToThird was given.
     */
    private String mShareUrl;
    private String mShareObject;
    private ShareLocation mLocation;
    /**
     * Set by registerReceiver after a WeChat share and unregistered in recordShareState; only the
     * latest receiver is held here.
     */
    private LocalBroadcastManager lbm;
    private BroadcastReceiver receiver;


    /**
     * Screen a share starts from. Its number is sent as a string in the share request; for
     * example, SHOP_DETAIL goes out as "12".
     */
    public enum ShareLocation {
        PERSON_CENTER(1),
        LOTTERY_WALLET(2),
        LOTTERY_DRAW(3),
        LOTTERY_RESULT(4),
        SURROUND_SHOP(5),
        SURROUND_PRODUCT(6),
        COLLECT_PRODUCT(7),
        LOTTERY_TREE(8),
        HIEPLAY_DETAILE(9),
        PARKLOCK(10),
        PRODUCT_LIST(11),
        SHOP_DETAIL(12),
        OUT_LINK(13),
        SURROUND_COUPON(14),
        SINGLE_PAGE(15),
        HOT_NEWS(16);

        final int location;

        ShareLocation(int location) {
            this.location = location;
        }

        public int getLocation() {
            return location;
        }
    }

    /**
     * 分享类型
     */
    public enum ShareType {
        DEFAULT("0"),//默认分享
        CUSTOM("1"),//自定义分享
        INVITE_CODE("2"),//活动邀请码
        RED_PACKET("3"),//红包分享
        VISITOR_PASS("4"),//访客通行码
        INVITE_USER("5"),//邀请用户
        PARKLOCK_INVITE_USER("6");//车位锁邀请用户

        final String typeId;

        ShareType(String typeId) {
            this.typeId = typeId;
        }
    }

    /**
     * Builds a dialog with an empty message. The link later comes from getDefaultLink unless the
     * server model supplies one.
     */
    public static ShareDialog createDialog(Activity activity, ShareType type, ShareLocation location, String shareObject) {
        return new ShareDialog(activity, R.style.DefaultDialog, type, "", location, shareObject);
    }

    /**
     * Same as the four-argument form, but also fixes the link and the source sent for location 7.
     * beginShareToThird then prefers this link over any other.
     */
    public static ShareDialog createDialog(Activity activity, ShareType type, ShareLocation location, String shareObject, String shareLink, String shareSource) {
        ShareDialog dialog = new ShareDialog(activity, R.style.DefaultDialog, type, "", location, shareObject);
        dialog.mShareUrl = shareLink;
        dialog.mShareSource = shareSource;
        return dialog;
    }

    /**
     * Stores xid and phone in the static fields before constructing, so they outlive this dialog
     * and are overwritten by the next call.
     */
    public static ShareDialog createIviteDialog(Activity activity, ShareType type, ShareLocation location, String shareObject, String xid, String phone) {
        mxid = xid;
        mphone = phone;
        return new ShareDialog(activity, R.style.DefaultDialog, type, "", location, shareObject);
    }

    /**
     * Message-only form for types whose text is passed in, such as the visitor pass; location
     * defaults to PERSON_CENTER and the share object to empty.
     */
    public static ShareDialog createDialog(Activity activity, ShareType type, String smsg) {
        return new ShareDialog(activity, R.style.DefaultDialog, type, smsg, ShareLocation.PERSON_CENTER, "");
    }

    /**
     * Also stores a device name, password and date next to the message; location is fixed to
     * PERSON_CENTER.
     */
    public static ShareDialog createDialog(Activity activity,
                                           ShareType type,
                                           String smsg,
                                           String unitDeviceName,
                                           String pwd,
                                           String date) {
        return new ShareDialog(activity, R.style.DefaultDialog,
                type,
                smsg,
                unitDeviceName,
                pwd,
                date,
                ShareLocation.PERSON_CENTER,
                "");
    }

    /**
     * CUSTOM dialog: the item listener passes this content and link straight to beginShareToThird.
     */
    public static ShareDialog createCustomDialog(Activity activity, String content, String shareLink, ShareLocation location, String shareObject) {
        ShareDialog dialog = new ShareDialog(activity, R.style.DefaultDialog, ShareType.CUSTOM, "", location, shareObject);
        dialog.mCustomLink = shareLink;
        dialog.mCustomText = content;
        return dialog;
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The Handler is created on the constructing thread; platform callbacks post their toasts
     * through it so they run there.
     */
    private ShareDialog(Activity context, int theme, ShareType type, String smsg, ShareLocation location, String object) {
        super(context, theme);
        this.mActivity = context;
        this.mType = type;
        this.mHandler = new Handler();
        this.mSmsg = smsg;
        this.mLocation = location;
        this.mShareObject = object;
    }

    private ShareDialog(Activity context, int theme, ShareType type, String smsg, String unitDeviceName, String pwd, String date, ShareLocation location, String object) {
        super(context, theme);
        this.mActivity = context;
        this.mType = type;
        this.mHandler = new Handler();
        this.mSmsg = smsg;
        this.mUnitDeviceName = unitDeviceName;
        this.mPwd = pwd;
        this.mDate = date;
        this.mLocation = location;
        this.mShareObject = object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Must run before any tile is tapped. mShareService, mServcie and mMainService are not
        // assigned anywhere else in this class, yet getContent, recordShareState and inviteUser
        // use them.
        App.getAppComponent().inject(this);
        gvShareSelection = (GridView) findViewById(R.id.gvShareSelection);
        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
        flContent = (FrameLayout) findViewById(R.id.flContent);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both types replace the five defaults with the same three tiles. The third is a
        // text-message tile, which beginShareToThird handles differently per type.
        if (mType == ShareType.VISITOR_PASS) {
            selections.clear();
            selections.add(new Selection(R.string.share_name_wechat_friend, R.mipmap.ic_share_wechat_friend, null));
            selections.add(new Selection(R.string.share_name_qq_friend, R.mipmap.ic_share_qq_friend, null));
            selections.add(new Selection(R.string.share_name_message, R.mipmap.share_message, null));
        } else if (mType == ShareType.PARKLOCK_INVITE_USER) {
            selections.clear();
            selections.add(new Selection(R.string.share_name_wechat_friend, R.mipmap.ic_share_wechat_friend, null));
            selections.add(new Selection(R.string.share_name_qq_friend, R.mipmap.ic_share_qq_friend, null));
            selections.add(new Selection(R.string.share_name_message, R.mipmap.share_message, null));
        }
        // The adapter wraps this same list, so the list must be final before this line.
        ShareAdapter adapter = new ShareAdapter(getContext(), selections);
        gvShareSelection.setAdapter(adapter);
        gvShareSelection.setOnItemClickListener(mItemClickListener);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.DefaultDialog);
        // Share SDK setup happens on each creation, before any tile can be tapped.
        ThirdShareUtil.initShare(getContext());
        // Stretches the window to the full display width; with bottom gravity this gives a
        // full-width sheet along the bottom edge.
        WindowManager m = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);
    }

    /**
     * Concatenates the base URL and the stored user's id; an id of 42 becomes the final two
     * characters of the link.
     */
    public String getDefaultLink() {
        return TITLE_URL + User.getIns(getContext()).getUserId();
    }

    /**
     * Chooses the text and link for each type. A null text makes beginShareToThird fall back to
     * the hint string plus the user id.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (mType) {
                case DEFAULT:
                    break;
                case CUSTOM:
                    beginShareToThird(mCustomText, mCustomLink, position);
                    break;
                case INVITE_CODE:
                case RED_PACKET:

                    beginShareToThird(null, getDefaultLink(), position);
                    break;
                case VISITOR_PASS:
                    beginShareToThird(mSmsg, getDefaultLink(), position);
                    break;
                case INVITE_USER:
                case PARKLOCK_INVITE_USER:
                    beginShareToThird(null, getDefaultLink(), position);
                    break;
            }
        }
    };


    /**
     * Resolves the link and message, builds one listener for all outcomes, then dispatches by type
     * and grid index and dismisses the dialog. Work started here continues after dismissal,
     * because the callbacks use mActivity rather than the dialog's views.
     */
    void beginShareToThird(String shareText, String shareLink, int index) {
        if (!TextUtils.isEmpty(mShareUrl)) {
            shareLink = mShareUrl;
        }

        User user = User.getIns(getContext());
        String shareMsg = "";

        // An empty text gives a hint string, chosen by whether the app module is open, followed by
        // the user id.
        if (TextUtils.isEmpty(shareText)) {
            shareMsg = getContext().getString(
                    FunctionPermissionManager.isAppModuleOpen()
                            ? R.string.me_share_hint_shared
                            : R.string.me_share_hint_shared_not
            ) + user.getUserId();
        } else {
            shareMsg = shareText + "";
        }
        // Callbacks may arrive off the main thread, so toasts are posted to mHandler. The report
        // goes first: "0" for success, "1" for an error or a cancel.
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                recordShareState("0");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                recordShareState("1");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When this check says to skip, no error toast appears; the failure has
                        // still been reported above.
                        if (ScreenUtils.shouldSkipErrorToast(getContext())) {
                        } else {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.weixin_share_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                recordShareState("1");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        // Visitor passes share directly, without asking the server for a model: index 0 is WeChat
        // with the message as text, 1 is QQ with a rearranged message, and 2 is SMS.
        if (mType == ShareType.VISITOR_PASS) {
            switch (index) {
                case 0:
                    ThirdShareUtil.WechatShare(getContext(), "", shareMsg, null, null, listener, "", null, "1");
                    break;
                case 1:
                    // Takes the text from index 3 up to the first full-width comma, splits it at
                    // the fixed marker, and joins the two halves in reverse with a comma; a middle
                    // part "A<marker>B" becomes "B,A". The message must contain both the comma and
                    // the marker, or substring or splits[1] throws.
                    String mShareMsg = shareMsg.substring(3, shareMsg.indexOf("，"));
                    String[] splits = mShareMsg
                            .split("的访客通行码是");
                    String qqShareMsg = splits[1] + "," + splits[0];
                    ThirdShareUtil.QQShare(getContext(), "示例社区访客码",
                            getDefaultLink(), qqShareMsg, "https://cdn.example/share_icon.png", listener, "1");
                    break;
                case 2:
                    ThirdShareUtil.SmsShare(getContext(), shareMsg);
                    break;
            }
        } else if (mType == ShareType.PARKLOCK_INVITE_USER) {
            // Grid index to platform code for the three-tile list: 0 is WeChat friend (1), 1 is QQ
            // (3), and 2 is SMS to the stored phone (6).
            switch (index) {
                case 0:
                    getContent(1, shareLink, shareMsg, listener);
                    break;
                case 1:
                    getContent(3, shareLink, shareMsg, listener);
                    break;
                case 2:
                    getContent(6, shareLink, shareMsg, listener);
                    break;
            }
        } else {
            // Maps the five tiles, index 0 to 4, to codes 1, 3, 2, 4, 5. The codes follow
            // swicthToShare, so tile 1 (QQ) goes to code 3 and tile 2 (WeChat) goes to code 2.
            switch (index) {
                case 0:
                    getContent(1, shareLink, shareMsg, listener);
                    break;
                case 1:
                    getContent(3, shareLink, shareMsg, listener);
                    break;
                case 2:
                    getContent(2, shareLink, shareMsg, listener);
                    break;
                case 3:
                    getContent(4, shareLink, shareMsg, listener);
                    break;
                case 4:
                    getContent(5, shareLink, shareMsg, listener);
                    break;
            }
        }
        // Dismissed right after dispatch; the request in getContent and its progress dialog keep
        // running on mActivity.
        dismiss();
    }


    /**
     * Requests an invitation for the static xid and phone together with the app id. The progress
     * dialog opened here is closed in the completed callback; success does nothing more.
     */
    public void inviteUser() {
        ProgressDlgHelper.openDialog(mActivity);

        mServcie.inviteNewUser(mxid, mphone,Const.THIRD_APP_ID).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse>(mActivity) {
            @Override
            public void onSuccessedCall(BaseResponse bean) {
            }

            @Override
            public void onFailedCall(BaseResponse bean) {
                super.onFailedCall(bean);
            }

            @Override
            public void onCompletedCall(BaseResponse bean) {
                ProgressDlgHelper.closeDialog();
            }

        }, new ThrowableAction(mActivity));
    }

    /**
     * Asks the share service for a model using the platform code, this dialog's location and share
     * object, and the user's xid. The source field is filled only for location 7
     * (COLLECT_PRODUCT). Data continues into gotoShare; null data shows a toast and shares
     * nothing.
     */
    private void getContent(final int types, final String shareLink, final String shareMsg, final PlatformActionListener listener) {
        ProgressDlgHelper.openDialog(mActivity);
        mShareService.getShareModel(ScreenUtils.toRequestBody(new ShareRequest(types + "", mLocation.getLocation() + "", mShareObject, User.getIns(mActivity).getXid(), mLocation.getLocation() == 7 ? mShareSource : "")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ShareResponse>>(mActivity) {
                    @Override
                    public void onSuccessedCall(BaseResponse<ShareResponse> response) {
                        ProgressDlgHelper.closeDialog();
                        ShareResponse obj = response.getData();
                        if (obj == null) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.me_share_no_coment), Toast.LENGTH_SHORT).show();
                        } else {
                            gotoShare(types, shareLink, shareMsg, listener, obj);
                        }
                    }

                    // Failure keeps the base handling and closes the progress dialog; no share is
                    // started.
                    @Override
                    public void onFailedCall(BaseResponse<ShareResponse> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();

                    }
                }, new ThrowableAction(mActivity));
    }

    /**
     * Starts from local defaults (the title resource, a fixed icon URL and type "1") and replaces
     * each with the model's value when that value is non-empty. The share type is taken as it
     * comes, even when empty. The link is then percent-encoded for CJK characters before dispatch.
     */
    private void gotoShare(int types, String shareLink, String shareMsg, PlatformActionListener listener, ShareResponse shareResponse) {
        String title = getContext().getString(R.string.me_share_title);
        String mUrl = "https://cdn.example/share_icon.png";
        String shareType = "1";
        if (shareResponse != null) {

            shareType = shareResponse.getShareType();
            if (!TextUtils.isEmpty(shareResponse.getShareTitle())) {
                title = shareResponse.getShareTitle();
            }
            if (!TextUtils.isEmpty(shareResponse.getShareContent())) {
                shareMsg = shareResponse.getShareContent();
            }
            if (!TextUtils.isEmpty(shareResponse.getShareUrl())) {
                shareLink = shareResponse.getShareUrl();
            }
            if (!TextUtils.isEmpty(shareResponse.getImgUrl())) {
                mUrl = shareResponse.getImgUrl();
            }
            if (!"1".equals(shareResponse.getShareType())) {
                if (TextUtils.isEmpty(mUrl)) {
                    mMap = BitmapFactory.decodeResource(getContext().getResources(),
                            R.drawable.ic_oe_app);
                }
            }
            // Only a non-empty id replaces the stored one, so an earlier id survives a model
            // without one.
            if (!TextUtils.isEmpty(shareResponse.getShareId())) {
                mShareId = shareResponse.getShareId();

            }

        }

        shareLink = urlToString(shareLink);
        swicthToShare(types, shareLink, shareMsg, listener, shareResponse, title, mUrl, shareType);
    }

    /**
     * Maps platform codes to ThirdShareUtil calls: 1 WeChat friend, 2 WeChat moments, 3 QQ, 4 QQ
     * zone, 5 Sina, 6 SMS. Only the two WeChat paths register the broadcast receiver.
     */
    private void swicthToShare(int types, final String shareLink, final String shareMsg, final PlatformActionListener listener, ShareResponse response, final String title, String mUrl, final String shareType) {
        switch (types) {
            case 1:
                ThirdShareUtil.WechatShare(getContext(), title, shareMsg, "", mUrl, listener, shareLink, mMap, shareType);
                // WeChat reports its outcome by a local broadcast, so the receiver is registered
                // right after the call.
                registerReceiver();
                break;
            case 2:
                if (TextUtils.isEmpty(mUrl)) {
                    Bitmap map = BitmapFactory.decodeResource(getContext().getResources(),
                            R.drawable.ic_oe_app);
                    ThirdShareUtil.WeChatMomentsShare(getContext(), title, shareLink, map, listener, shareType, shareMsg);
                    registerReceiver();
                    break;
                } else {
                    // The image loads first. The share and the receiver registration happen only
                    // once the bitmap is ready, so nothing is shared if loading never completes.
                    ImageLoader.loadBitmap(mActivity, mUrl, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            ThirdShareUtil.WeChatMomentsShare(getContext(), title, shareLink, bitmap, listener, shareType, shareMsg);
                            registerReceiver();
                        }
                    });
                }

                break;
            case 3:
                ThirdShareUtil.QQShare(getContext(), title, shareLink, shareMsg, mUrl, listener, shareType);
                break;
            case 4:
                ThirdShareUtil.QQZoneShare(getContext(), title, shareLink, shareMsg, mUrl, listener, shareLink);
                break;
            case 5:
                // Type "1" shares the message alone; any other type appends the link to the text
                // and attaches the image URL.
                if ("1".equals(shareType)) {
                    ThirdShareUtil.SinaShare(getContext(), shareMsg, null, null, listener);
                } else {
                    ThirdShareUtil.SinaShare(getContext(), shareMsg + shareLink, mUrl, null, listener);
                }

                break;
            case 6:
                // Uses the static phone from createIviteDialog as the recipient.
                ThirdShareUtil.smsShare(getContext(), shareMsg, mphone);
                break;
        }
    }

    /**
     * Unregisters the WeChat receiver first, so a later broadcast does not trigger another report.
     * Then it sends the stored share id with state "0" (success) or "1" (failure); results are
     * ignored and errors are only logged.
     */
    public void recordShareState(String state) {
        if (lbm != null && receiver != null) {
            lbm.unregisterReceiver(receiver);
        }

        mShareService.recordShare(ScreenUtils.toRequestBody(new RecordShareRequest(mShareId, state))).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse>(mActivity) {
            @Override
            public void onSuccessedCall(BaseResponse response) {

            }

            @Override
            public void onFailedCall(BaseResponse response) {

            }
        }, new ThrowableAction(mActivity) {
            @Override
            public void onError(Throwable e) {

                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Replaces the held receiver with a new one listening for the WEIXIN_CALL_SUCCESS action. An
     * "info" extra of 1 is recorded as success; any other value is recorded as failure.
     */
    private void registerReceiver() {
        lbm = LocalBroadcastManager.getInstance(mActivity);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (1 == intent.getExtras().getInt("info")) {
                    recordShareState("0");
                } else {
                    recordShareState("1");
                }

            }
        };
        lbm.registerReceiver(receiver, new IntentFilter("WEIXIN_CALL_SUCCESS"));
    }

    /**
     * Null or empty input gives an empty string. Otherwise each character in U+4E00..U+9FA5 is
     * replaced by its UTF-8 percent encoding. Such characters take three bytes, so each becomes
     * nine characters of the form %XX%XX%XX, while ASCII parts stay unchanged.
     */
    public static String urlToString(String shareLink) {
        if (TextUtils.isEmpty(shareLink)) {
            shareLink = "";
        } else {
            Pattern pattern = Pattern
                    .compile("[\\u4e00-\\u9fa5]");
            Matcher matcher = pattern.matcher(shareLink);
            // Matches are found on the original string, and replaceAll rewrites every occurrence
            // at once. A repeated character is therefore already encoded when it is found again,
            // and the later replace changes nothing.
            while (matcher.find()) {
                String temp = matcher.group();
                try {
                    shareLink = shareLink.replaceAll(temp, URLEncoder.encode(temp, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return shareLink;
    }

    /**
     * One grid tile, holding a string resource id and a drawable resource id; every construction
     * in this class passes a null intent.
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
     * Reuses recycled tile views through a holder stored in each view's tag, so the findViewById
     * lookups run once per inflated view.
     */
    private class ShareAdapter extends ArrayAdapter<Selection> {
        private List<Selection> shareSelection;

        private ShareAdapter(Context context, List<Selection> data) {
            super(context, 0, data);
            this.shareSelection = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecycleHolder holder = null;
            if (convertView == null) {
                // Inflated without a parent, so the grid supplies the tile's layout params.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_share_selection, null);
                holder = new RecycleHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecycleHolder) convertView.getTag();
            }

            Selection item = getItem(position);
            holder.tvTitle.setText(item.shareName);
            holder.ivIcon.setBackgroundResource(item.shareIcon);
            return convertView;
        }

        private class RecycleHolder {
            TextView tvTitle;
            ImageView ivIcon;

            public RecycleHolder(View view) {
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            }
        }
    }
}
