/*
 * Runs the home screen's number-pad page for a visitor with no bound account. The page is inflated
 * lazily and takes a four-digit room number or an eleven-digit phone number. The call button
 * starts a chain of asynchronous steps. In order, these are: startCall, prepareCall (which waits
 * for LinphoneService), the building list lookup (auto-pick or chooser dialog), registration
 * through RegisterHelper, the VoIP server query, the CallHelper owner check and the visitor
 * password request. On success the chain ends in gotoCallPage2, which opens TalkbackActivity.
 * Every step shares the AtomicBoolean flags requesting and selectingBuild, and isBusy reads them
 * to refuse a new call while either is set. A two-step first-run guide is also shown over the
 * page.
 */
package com.torsano.visitor.ui.component.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.google.gson.Gson;
import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.utils.NetworkUtil;
import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.store.ServiceHosts;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.R;
import com.torsano.visitor.callback.StringMapper;
import com.torsano.visitor.base.BaseDialog;
import com.torsano.visitor.base.GenericListAdapter;
import com.torsano.visitor.base.WeakHandler;
import com.torsano.visitor.base.WeakHolder;
import com.torsano.visitor.core.DeviceUtils;
import com.torsano.visitor.core.ErrorToastHandler;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.model.bean.BuildInfo;
import com.torsano.visitor.model.bean.BuildInfoResponse;
import com.torsano.visitor.model.bean.ClientInfo;
import com.torsano.visitor.model.bean.LinphoneServerInfo;
import com.torsano.visitor.model.bean.OwnerInfo;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.model.service.CallHelper;
import com.torsano.visitor.model.service.RegisterHelper;
import com.torsano.visitor.model.storage.PermissionList;
import com.torsano.visitor.ui.dialog.ListDialog;
import com.torsano.visitor.ui.dialog.LoadingHelper;
import com.torsano.visitor.ui.component.talk.TalkbackActivity;
import com.torsano.visitor.ui.view.ClearEditText;
import com.torsano.visitor.ui.view.LargeBgWithImgBtn;
import com.torsano.visitor.ui.view.guideview.GuideComponent;
import com.torsano.visitor.ui.view.guideview.GuideOptions;
import com.torsano.visitor.ui.view.guideview.GuideOverlayListener;
import com.torsano.visitor.ui.view.guideview.GuideView;
import com.torsano.visitor.ui.view.keyboard.CustomSoftKeyboard;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * The context passed to WeakHolder is what get() returns; the asynchronous callbacks below stop
 * when get() yields null.
 */
public class UnAuthLogic extends WeakHolder<Context> implements View.OnClickListener{

    /**
     * The message id UnAuthHandler matches in order to run prepareCall again after the 200 ms wait
     * for LinphoneService.
     */
    private static final int MSG_INIT_LINPHONE_SERVICE = 1001;
    /**
     * 请求中
     */
    AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * 选择楼栋中
     */
    AtomicBoolean selectingBuild = new AtomicBoolean(false);

    private int callState = 0;

    /* views */
    HomeBindingController host;
    /**
     * Inflated only on the first showInputPage call; after that its setVisibility acts on the
     * inflated page.
     */
    ViewStub stub;

    View rootView;
    ClearEditText phoneInput;
    LargeBgWithImgBtn callButton;
    CustomSoftKeyboard keyboard;

    /**
     * Posts the delayed prepareCall retries while LinphoneService is still starting.
     */
    private UnAuthHandler handler;

    /**
     * The binding controller's context becomes the held reference returned by get(), which is used
     * to start LinphoneService and to run CallHelper.
     */
    public UnAuthLogic(HomeBindingController bindingController, ViewStub stub) {
        super(bindingController.getContext());
        this.host = bindingController;
        this.stub = stub;
        bindingController.getActivity();
        handler = new UnAuthHandler(this);
    }

    public void showInputPage() {
        // A null rootView marks the one-time setup, since a ViewStub can be inflated only once;
        // later calls only make the page visible again and re-bind the keyboard and button.
        if (rootView == null) {
            // init
            rootView = stub.inflate();
            phoneInput = (ClearEditText) rootView.findViewById(R.id.home_et_no);
            keyboard = (CustomSoftKeyboard) rootView.findViewById(R.id.home_keyboard);
            callButton = (LargeBgWithImgBtn) rootView.findViewById(R.id.home_acib_call);

            phoneInput.setByCustomKeyboard(true);
            phoneInput.setDelete(true);
            keyboard.setTargetView(phoneInput);

            // 软键盘的最大长度是11位
            keyboard.setMaxLength(11);
            // Display mapper for room codes: one to four characters get the floor_name and
            // room_name labels inserted, while empty or longer strings pass through unchanged.
            // With F and R standing for the two labels: "8" → "8F", "12" → "12F", "123" → "12F3R",
            // "1234" → "12F34R", "12345" → "12345".
            StringMapper parse = new StringMapper() {
                @Override
                public String map(String s) {
                    // 1. 软键盘输入号码的自动识别，楼号，单元，户号 8#1#102
                    // 2. 只对户号生效
                    if (TextUtils.isEmpty(s)) {
                        return s;
                    }
                    StringBuilder sb = new StringBuilder();
                    int length = s.length();
                    // Longer input, such as an eleven-digit phone number, is returned without
                    // labels.
                    if (length > 4) {
                        return s;
                    }
                    String FLAG_FLOOR = host.getContext().getString(R.string.floor_name);
                    String FLAG_ROOM = host.getContext().getString(R.string.room_name);
                    // Each branch keys on the total length: the first two characters form the
                    // floor part and get the floor label after index 1, and the room label follows
                    // the last character.
                    for (int i = 0; i < length; i++) {
                        char c = s.charAt(i);
                        sb.append(c);
                        // A single character gets only the floor label, and the loop ends at once.
                        if (length < 2) {
                            sb.append(FLAG_FLOOR);
                            break;
                        }
                        if (length < 3) {
                            if (i == 1) {
                                sb.append(FLAG_FLOOR);
                            }
                            continue;
                        }
                        if (length < 4) {
                            if (i == 1) {
                                sb.append(FLAG_FLOOR);
                            } else if (i == 2) {
                                sb.append(FLAG_ROOM);
                            }
                            continue;
                        }
                        if (i == 1) {
                            sb.append(FLAG_FLOOR);
                        } else if (i == 3) {
                            sb.append(FLAG_ROOM);
                        }
                    }
                    return sb.toString();
                }
            };
            // The same mapper goes to both the keyboard and the field, so both label the input the
            // same way.
            keyboard.setInputParse(parse);
            phoneInput.setInputParse(parse);

            callButton.setOnClickListener(this);

            // Matches the keyboard's 11-character limit, which is the length of the longest number
            // startCall accepts.
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            // Sits inside the one-time setup, so the guide is considered only when the page is
            // first inflated.
            showFirstGuide();
        }

        // Once inflated, ViewStub.setVisibility is applied to the inflated view, so this re-shows
        // a page hidden by hideInputPage.
        stub.setVisibility(View.VISIBLE);

        refreshBindings();
    }

    /**
     * 重新绑定键盘和呼叫按钮
     */
    private void refreshBindings() {
        // Re-applied on every show, not only during setup, so the keyboard targets this page's
        // field and the button calls back into this instance.
        keyboard.setTargetView(phoneInput);
        callButton.setOnClickListener(this);
    }

    /**
     * Does nothing before the first showInputPage, because rootView is still null then.
     */
    public void hideInputPage() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onEnter() {

    }

    /**
     * Dispatches on view id: the bind-status id goes to the activity's title handler, and the call
     * button starts the call chain.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_tv_bind_status) {
            host.getActivity().onTitleClick();
        } else if (id == R.id.home_acib_call) {
            EasyLog.info("UnAuthLogic", "onClick() enter, home_acib_call.");
            startCall();
        }
    }

    /**
     * Opens a chooser only for two or more buildings; a null or shorter list just clears both
     * flags. While the dialog is open, selectingBuild keeps isBusy true even though requesting is
     * cleared and the spinner is hidden.
     */
    private void showBuildChooser(List<BuildInfo> buildInfos) {
        if(buildInfos != null && buildInfos.size() >= 2) {
            LoadingHelper.dismiss();
            // Flag changes take the HomeActivity.class lock that startCall holds while checking
            // isBusy, so the two flags move together relative to that check.
            synchronized (HomeActivity.class) {
                selectingBuild.set(true);
                requesting.set(false);
            }
            // The onDismiss callback clears selectingBuild; dismissing without a pick therefore
            // leaves both flags false, and a new call can start.
            final ListDialog dialog = (ListDialog) ListDialog.showWithResId(host.getContext(),
                    4, R.string.dialog_title_select_build, new BaseDialog.DialogListener() {
                        @Override
                        public void onShow(Dialog dialog) {

                        }

                        @Override
                        public void onClose(Dialog dialog) {

                        }

                        @Override
                        public void onDismiss(Dialog dialog) {
                            synchronized (HomeActivity.class) {
                                selectingBuild.set(false);
                            }
                        }
                    });
            dialog.setAdapter(new GenericListAdapter(3, buildInfos,
                    new GenericListAdapter.OnItemClickListener<BuildInfo>() {
                        @Override
                        public void onItemClick(View view, BuildInfo buildInfo, int position) {
                            if(dialog != null) {
                                dialog.dismiss();
                            }
                            if(buildInfo != null) {
                                HomeActivity activity = host.getActivity();
                                synchronized (HomeActivity.class) {
                                    // The saved bound device must exist before a building is
                                    // applied; otherwise both flags are cleared and the chain
                                    // stops with the unbound hint.
                                    if(!SpfUtils.hasBindedDevice()) {
                                        activity.showToastRes2(R.string.home_unbind_device_hint);
                                        requesting.set(false);
                                        selectingBuild.set(false);
                                        return;
                                    }

                                    // 设置设备二维码信息
                                    TallenoDevice device = host.getDevice();
                                    // The chosen building's name becomes the device QR code and
                                    // its building code is split into the device code parts, then
                                    // saved, the same way the single-building path in
                                    // fetchBuildingInfo does it.
                                    device.setQrCode(buildInfo.getBuildingName());
                                    DeviceUtils.fillDeviceCodeParts(buildInfo.getBuildingCode(), device);
                                    SpfUtils.saveBindedDevice(device);
                                    // requesting is raised again because the chain resumes below;
                                    // it was cleared when the dialog opened.
                                    requesting.set(true);
                                    selectingBuild.set(false);
                                }
                                // 继续逻辑
                                if(!SpfUtils.hasBindedDevice()) {
                                    activity.showToastRes2(R.string.home_unbind_device_hint);
                                    requesting.set(false);
                                    selectingBuild.set(false);
                                    return;
                                }

                                // The spinner that was hidden when the chooser opened is shown
                                // again for the remaining steps.
                                LoadingHelper.show(host.getContext(),
                                        host.getContext().getString(R.string.loading_linphone), false);
                                requestCallStep2();

                            } else {
                                // A null item ends the attempt by clearing both flags.
                                synchronized (HomeActivity.class) {
                                    requesting.set(false);
                                    selectingBuild.set(false);
                                }
                            }
                        }
                    }));
            dialog.show();
        } else {
            synchronized (HomeActivity.class) {
                selectingBuild.set(false);
                requesting.set(false);
            }
        }
    }

    /**
     * 获取楼栋信息
     */
    private boolean fetchBuildingInfo() {
        // Reads host.getDevice(), which startCall has already filled and saved with the entered
        // number.
        final TallenoDevice device = host.getDevice();
        final HomeActivity activity = host.getActivity();
        // Without a device the attempt ends here: the spinner is hidden and requesting is cleared.
        if(device == null) {
            activity.showToastRes2(R.string.error_launcher_linphone);
            LoadingHelper.dismiss();
            requesting.set(false);
            return false;
        }
        // Requests the building list, keyed by the device's extra string and its extra int as
        // text. The method returns false on every path, so prepareCall only logs, and the chain
        // continues from this request's callbacks.
        RetrofitProvider.getSwitchService()
                .getBuildingList(device.getExtraString(), device.getExtraInt() + "")
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseActionVisitor(host.getContext()) {
                    @Override
                    public void onCompletedCall(Object infoBaseResponse) {
                        handleCompleted((BaseResponse<BuildInfoResponse>) infoBaseResponse);
                    }

                    @Override
                    public void onFailedCall(Object infoBaseResponse) {
                        handleFailure((BaseResponse<BuildInfoResponse>) infoBaseResponse);
                    }

                    @Override
                    public void onSuccessedCall(Object infoBaseResponse) {
                        handleSuccess((BaseResponse<BuildInfoResponse>) infoBaseResponse);
                    }

                    public void handleSuccess(BaseResponse<BuildInfoResponse> infoBaseResponse) {
                        EasyLog.info("UnAuthLogic", "getBuildingInfo() onSuccessedCall enter, response = " + infoBaseResponse);
                        // Needs a count of at least one and a non-empty list; otherwise the
                        // response is given the home_device_not_exit message and treated as a
                        // failure.
                        if (infoBaseResponse.getData() != null && infoBaseResponse.getData().getCount() >= 1) {
                            List<BuildInfo> buildInfos = infoBaseResponse.getData().getList();
                            if (buildInfos != null && buildInfos.size() >= 1) {
                                // A single building is bound at once and registration starts; two
                                // or more go to the chooser, which resumes at requestCallStep2
                                // after a pick.
                                if(buildInfos.size() < 2) {// 只有一个时自动绑定
                                    BuildInfo buildInfo = buildInfos.get(0);
                                    // 设置设备二维码信息
                                    device.setQrCode(buildInfo.getBuildingName());
                                    DeviceUtils.fillDeviceCodeParts(buildInfo.getBuildingCode(), device);
                                    SpfUtils.saveBindedDevice(device);
                                    requestCallStep2();
                                } else {
                                    // 显示选择列表，待选择之后继续
                                    showBuildChooser(buildInfos);
                                }
                            } else {
                                infoBaseResponse.setDesc(host.getContext().getString(R.string.home_device_not_exit));
                                handleFailure(infoBaseResponse);
                            }
                        } else {
                            infoBaseResponse.setDesc(host.getContext().getString(R.string.home_device_not_exit));
                            handleFailure(infoBaseResponse);
                        }
                    }

                    // Common failure exit, also used for empty results: the base class handles the
                    // response first, then the spinner is hidden and requesting is cleared so a
                    // new call can start.
                    public void handleFailure(BaseResponse<BuildInfoResponse> infoBaseResponse) {
                        EasyLog.errorWithTag("UnAuthLogic", "getBuildingInfo() onFailedCall enter, response = " + infoBaseResponse);
                        super.onFailedCall(infoBaseResponse);
                        LoadingHelper.dismiss();
                        requesting.set(false);
                    }

                    public void handleCompleted(BaseResponse<BuildInfoResponse> infoBaseResponse) {
                        EasyLog.errorWithTag("UnAuthLogic", "getBuildingInfo() onCompletedCall enter, response = " + infoBaseResponse);
                        super.onCompletedCall(infoBaseResponse);
                    }
                }, new ErrorToastHandler(host.getContext()){
                    // Transport errors end the attempt the same way a failed response does, after
                    // the base handler shows its toast.
                    @Override
                    public void showError(Throwable e) {
                        EasyLog.errorWithTag("UnAuthLogic", "getBuildingInfo() onError enter.");
                        super.showError(e);
                        LoadingHelper.dismiss();
                        requesting.set(false);
                    }
                });
        return false;
    }

    /**
     * 获取Linphone服务信息
     */
    private boolean fetchLinphoneServerInfo(final String unitId) {
        SpfUtils.getLinphoneServerInfo(unitId);

        // The area code is the whole unit id when it has at most four characters; otherwise it is
        // the characters at indexes 2 to 5, e.g. "AB1234CD" gives "1234".
        String areaCode = unitId;
        if (unitId.length() > 4) {
            areaCode = unitId.substring(2,6);
        }
        host.getContext();
        StringBuilder sb = new StringBuilder();
        // A plain-text query URL built from the configured host and module path; the body is
        // fetched as text and parsed by hand below.
        sb.append(ServiceHosts.getDhomeHost()).append("/")
                .append(ServiceHosts.getDhomeModulePath())
                .append("/cmd?cmd=query_voipserverinfo&areacode=")
                .append(areaCode);
        String url = sb.toString();
        RetrofitProvider.getUrlService()
                .fetchText(url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor(host.getContext()){

                    @Override
                    public void onCompletedCall(Object s) {
                        handleCompleted((String) s);
                    }

                    @Override
                    public void onFailedCall(Object s) {
                        handleFailure((String) s);
                    }

                    @Override
                    public void onSuccessedCall(Object s) {
                        handleSuccess((String) s);
                    }

                    public void handleSuccess(String s) {
                        EasyLog.info("UnAuthLogic", "getLinphoneServerInfo() onSuccessedCall enter, response = " + s);
                        // Stops when the held context is gone or the body is empty, so nothing is
                        // stored.
                        if(UnAuthLogic.this.get() == null || TextUtils.isEmpty(s)){
                            return;
                        }
                        // The JSON body is mapped onto LinphoneServerInfo, tagged with the unit id
                        // and stored only when its code is "200". Any exception is printed and
                        // swallowed, so a bad body leaves nothing saved and the chain still goes
                        // on.
                        try {
                            Gson gson = new Gson();
                            LinphoneServerInfo response = gson.fromJson(s, LinphoneServerInfo.class);
                            response.setUnitId(unitId);
                            host.getContext();

                            if (response != null) {
                                if(response.getCode().equals("200")) {
                                    SpfUtils.saveLinphoneServerInfo(response);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void handleFailure(String s) {
                        EasyLog.errorWithTag("UnAuthLogic", "getLinphoneServerInfo() onFailedCall() enter, response = " + s);
                    }

                    // The owner check is started from completion and from the error handler, not
                    // from success, so the chain moves on whether or not server info was stored.
                    public void handleCompleted(String s) {
                        EasyLog.info("UnAuthLogic", "getLinphoneServerInfo() onCompletedCall() enter, response = " + s);
                        if(UnAuthLogic.this.get() == null) return;
                        requestOwnerInfo();
                    }
                }, new ErrorToastHandler(host.getContext()) {
                    @Override
                    public void showError(Throwable e) {
                        EasyLog.errorWithTag("UnAuthLogic", "getLinphoneServerInfo() onError() enter.");
                        if(UnAuthLogic.this.get() == null) return;
                        requestOwnerInfo();
                    }

                });

        // Always false, so beginCallSteps never starts the owner check itself; only the callbacks
        // above do.
        return false;
    }

    /**
     * 获取户主信息
     */
    private boolean fetchOwnerInfo() {
        // Uses the activity's bound device, whereas the building and registration steps read
        // host.getDevice().
        boolean canCall = false;
        final HomeActivity activity = host.getActivity();
        final TallenoDevice device = activity.getBoundDevice();
        if (device == null) {
            activity.showToastRes2(R.string.error_launcher_linphone);
            LoadingHelper.dismiss();
            requesting.set(false);
        } else {
            // The formatted device code and the device's unique id go to CallHelper with the
            // device; the listener below picks the next step.
            final String formatCode = DeviceUtils.formatDeviceCode(device);
            String orgCode = device.getUniqueId();
            canCall = CallHelper.isEnableCallPhone2(get(), orgCode, formatCode, device,
                    new CallHelper.CallResultListener() {
                        @Override
                        public void onResult(int callResultType, final String errorMsg, OwnerInfo ownerInfo) {
                            // Result type 1 moves on to the password request, unless the stored
                            // phone is flagged by SpfUtils.isAppSecret, which gets the same busy
                            // message startCall shows. Any other type ends the attempt with
                            // errorMsg or a default message.
                            if(callResultType == 1) {
                                if(SpfUtils.isAppSecret(device.getPhone())) {
                                    requesting.set(false);
                                    activity.showToastRes2(R.string.home_et_no_target_busy);
                                    LoadingHelper.dismiss();
                                } else {
                                    requestAuthCode();
                                }
                            } else {
                                requesting.set(false);
                                String msg = errorMsg;
                                if(TextUtils.isEmpty(msg)) {
                                    msg = host.getContext().getString(R.string.error_launcher_linphone);
                                }
                                host.getActivity().showToast2(msg);
                                LoadingHelper.dismiss();
                            }
                        }
                    });
        }
        // A true result from CallHelper makes requestOwnerInfo go straight to the password step as
        // well.
        return canCall;
    }
    /**
     * 获取授权码
     */
    private void fetchAuthCode() {
        final HomeActivity activity = host.getActivity();
        final TallenoDevice device = activity.getBoundDevice();
        if (device == null) {
            activity.showToastRes2(R.string.error_launcher_linphone);
            LoadingHelper.dismiss();
            requesting.set(false);
            return;
        }
        // The password request is keyed by the device's extra string as community code, its extra
        // int as area code and the short code from DeviceUtils.
        String communityCode = device.getExtraString();
        String areaCode = device.getExtraInt() + "";
        String shortCode = DeviceUtils.formatShortCode(device);
        RetrofitProvider.getSwitchService()
                .getVisitorPassword(communityCode, areaCode, shortCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor(activity) {
                    @Override
                    public void onCompletedCall(Object result) {
                        handleCompleted((BaseResponse<String>) result);
                    }

                    @Override
                    public void onFailedCall(Object result) {
                        handleFailure((BaseResponse<String>) result);
                    }

                    @Override
                    public void onSuccessedCall(Object result) {
                        handleSuccess((BaseResponse<String>) result);
                    }

                    public void handleFailure(BaseResponse<String> result) {
                        super.onFailedCall(result);
                        LoadingHelper.dismiss();
                        requesting.set(false);
                    }

                    // On completion the spinner is hidden and requesting is cleared, whatever the
                    // outcome.
                    public void handleCompleted(BaseResponse<String> result) {
                        LoadingHelper.dismiss();
                        requesting.set(false);
                    }

                    // A non-empty password is cached in the device's owner name field and saved
                    // before the call page opens; empty data is handled as a failure.
                    public void handleSuccess(BaseResponse<String> result) {
                        String data = result.getData();
                        if(TextUtils.isEmpty(data)) {
                            handleFailure(result);
                        } else {
                            // 缓存授权码
                            device.setOwnerName(data);
                            SpfUtils.saveBindedDevice(device);
                            gotoCallPage2();
                        }
                    }
                }, new ErrorToastHandler(activity) {
                    @Override
                    public void showError(Throwable e) {
                        super.showError(e);
                        LoadingHelper.dismiss();
                        requesting.set(false);
                    }
                });
    }


    /**
     * 发起通话
     */
    private void startCall() {
        String roomNo;
        // Every check runs under the HomeActivity.class lock, so a second tap cannot pass isBusy
        // before requesting is set further down.
        synchronized (HomeActivity.class) {
            if (isBusy()) {
                return;
            }
            final HomeActivity activity = host.getActivity();
            if(!NetworkUtil.isNetworkAvailable(activity)) {
                activity.showToastRes2(R.string.status_code_netwoark_not_available);
                return;
            }
            final TallenoDevice device = host.getDevice();
            if(device == null) {
                activity.showToastRes2(R.string.home_unbind_device_hint);
                return;
            }
            roomNo = phoneInput.getSourceInputSb().toString();
            // Empty input is refused before the format checks.
            if (TextUtils.isEmpty(roomNo)) {
                activity.showToastRes2(R.string.home_et_no_empty_hint);
                return;
            }
            Pattern pattern = Pattern.compile("^\\d{0,11}$");//检测数字
            // Accepted forms are exactly four digits, or eleven digits starting with 1. E.g.
            // "0102" and "13800000000" pass; "23800000000" fails the second check with the
            // illegal-phone message, and "12345" fails here with the general illegal-number
            // message.
            if ((roomNo.length() == 4 || roomNo.length() == 11) && pattern.matcher(roomNo).matches()) {
                //验证号码的合法性（常见的四位户号，十一位手机号）
                String phoneNo = roomNo;
                if (roomNo.length() == 11) {
                    // 验证11位数号码是否正确
                    pattern = Pattern.compile("^[1]\\d{10}$");
                    if (pattern.matcher(roomNo).matches()) {
                        // A phone number flagged by SpfUtils.isAppSecret is refused with the busy
                        // message.
                        if(SpfUtils.isAppSecret(phoneNo)) {
                            activity.showToastRes2(R.string.home_et_no_target_busy);
                            return;
                        }
                    } else {
                        activity.showToastRes2(R.string.home_et_no_illegal_phone_no);
                        return;
                    }
                } else {
                    // A four-digit room number is written into the device fields by DeviceUtils
                    // before the chain starts.
                    DeviceUtils.fillDeviceFields(roomNo, device);
                }
                // 检测权限设置
                if(!ScreenUtils.hasPermissions(activity, PermissionList.getCallPermissions())) {
                    ScreenUtils.requestPermissions(activity, 9999, PermissionList.getCallPermissions());
                    return;
                }
                // 检测网络
                if(!NetworkUtil.isNetworkAvailable(activity)) {
                    activity.showToastRes2(R.string.status_code_netwoark_not_available);
                    return;
                }

                LoadingHelper.show(activity, activity.getString(R.string.loading_linphone), false);
                // From here, requesting stays true until a step of the chain clears it, and isBusy
                // refuses further taps meanwhile.
                requesting.set(true);// 设置互斥标识

                // The entered number is saved into the device now; gotoCallPage2 sets it again
                // from the field before leaving.
                device.setPhone(phoneNo);
                SpfUtils.saveBindedDevice(device);

                prepareCall();// 执行呼叫流程
            } else {
                activity.showToastRes2(R.string.home_et_no_illegal);
            }
        }
    }

    /**
     * Entry of the chain and target of the delayed retry. While LinphoneService is not
     * initialised, each call starts the service and posts itself again 200 ms later, with
     * requesting still true. Once the service reports ready, the building request runs.
     */
    private void prepareCall() {
        if(ensureLinphoneService()) {
            // fetchBuildingInfo returns false, so this branch only logs; the request's callbacks
            // carry the chain on.
            if (!fetchBuildingInfo()) {
                EasyLog.info("UnAuthLogic", "startGetBuildingInfo() buildFlag is false.");
            } else {
                requestCallStep2();
            }
        } else {
            // 延时200毫秒
            handler.sendEmptyMessageDelayed(MSG_INIT_LINPHONE_SERVICE, 200);
        }
    }

    private void requestCallStep2() {
        EasyLog.info("UnAuthLogic", "requestCallStep() enter.");
        TallenoDevice device = host.getDevice();
        // The device's extra string serves as the unit id for registration and for the later
        // server query; with no device it is null.
        final String deviceCode = device == null ? null : device.getExtraString();
        // A true return continues immediately below after storing the VoIP unit. The listener
        // continues on result 1 after storing the client name as the room number; any other result
        // ends the attempt with errMsg or a default message.
        boolean hasRegistered = RegisterHelper.startRegister2(deviceCode, UnAuthLogic.class.getName(), new RegisterHelper.RegisterListener() {

            @Override
            public void onResult(int retCode, String errMsg, ClientInfo clientInfo) {
                if(retCode == 1) {// 注册成功
                    EasyLog.info("UnAuthLogic", "requestCallStep() onRegisterFinish SUCCESS.");
                    SettingsUtils.setRoomNo(host.getContext(), clientInfo.getName());
                    beginCallSteps(deviceCode);
                } else {
                    EasyLog.info("UnAuthLogic", "requestCallStep() onRegisterFinish FAILED.");
                    requesting.set(false);

                    String msg = errMsg;
                    if(TextUtils.isEmpty(msg)) {
                        msg = host.getContext().getString(R.string.init_linphone_failure);
                    }
                    host.getActivity().showToast2(msg);
                    LoadingHelper.dismiss();
                }
            }
        });

        if(hasRegistered) {
            SettingsUtils.setVoipUnit(host.getContext(), deviceCode);
            beginCallSteps(deviceCode);
        }
    }

    private void beginCallSteps(String unitId) {
        // Starts the server-info request only; its completion and error callbacks launch
        // requestOwnerInfo.
        if (fetchLinphoneServerInfo(unitId)) {// 请求Linphone服务信息
            requestOwnerInfo();
        }
    }

    private void requestOwnerInfo() {
        EasyLog.info("UnAuthLogic", "requestGetOwnerInfo() enter.");

        if (fetchOwnerInfo()) {// 请求户主信息
            requestAuthCode();
        }
    }

    private void requestAuthCode() {
        EasyLog.info("UnAuthLogic", "requestGetAuthCode() enter.");

        fetchAuthCode();// 请求通话授权信息
    }


    /**
     * Final step: clears the busy state before leaving and re-reads the entered number into the
     * device. It then passes the device and the number to TalkbackActivity under the
     * extra_call_device and extra_call_no keys.
     */
    private void gotoCallPage2() {
        EasyLog.info("UnAuthLogic", "gotoCallPage() enter.");
        LoadingHelper.dismiss();
        requesting.set(false);
        TallenoDevice device = host.getDevice();
        String phoneNo = phoneInput.getSourceInputSb().toString();
        device.setPhone(phoneNo);
        SpfUtils.saveBindedDevice(device);

        DeviceUtils.fillDeviceFields(phoneNo, device);

        // 界面跳转
        Intent intent = new Intent(host.getActivity(), TalkbackActivity.class);
        intent.putExtra("extra_call_device", device);
        intent.putExtra("extra_call_no", phoneNo);
        host.getActivity().startActivity(intent);
    }


    public void onDeviceBound(TallenoDevice newDevice) {
    }

    /**
     * Reflects the inflated root, so it is false before the first show and after hideInputPage.
     */
    public boolean isVisible() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * True while a call chain runs (requesting) or the building chooser is open (selectingBuild);
     * startCall then returns without any message.
     */
    public boolean isBusy() {
        return (requesting != null && requesting.get()) || (selectingBuild != null && selectingBuild.get());
    }

    /* 首页引导 */
    GuideView guideStep1;
    GuideView guideStep2;
    /**
     * Runs only until the main-guide flag is saved. It highlights the bind-status view with a
     * rounded shape of space45 radius over a translucent black overlay, and a tap advances to
     * showSecondGuide.
     */
    public void showFirstGuide(){
        if (!SpfUtils.isMainGuideFinish()) {
            View target = host.getBindStatusView();
            GuideComponent component = new GuideComponent()
                    .setLayoutRes(R.layout.layout_main_guide_step1)
                    .setClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            showSecondGuide();
                        }
                    });
            GuideOverlayListener listener = null;
            GuideOptions options = new GuideOptions(false, Color.parseColor("#A0000000"),GuideOptions.HighlightShape.ROUNDED_RECTANGLE);
            int round = host.getContext().getResources().getDimensionPixelSize(R.dimen.space45);
            options.setRadius(round);
            options.setMargins(80,20,80,20);
            guideStep1 = GuideView.create(host.getActivity())
                    .setTriggerType(GuideView.TriggerType.CLICK)
                    .setOverlayListener(listener)
                    .addComponent(component)
                    .setOptions(options)
                    .show(target);
        }
    }
    /**
     * Reached only from the first guide's click, after guideStep1 has been set. It highlights the
     * number field; a tap dismisses it, saves the guide as finished so neither step shows again,
     * and has the activity reapply its bar mode.
     */
    public void showSecondGuide() {
        guideStep1.dismiss();
        GuideComponent component = new GuideComponent()
                .setLayoutRes(R.layout.layout_main_guide_step2)
                .setClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        guideStep2.dismiss();
                        SpfUtils.saveMainGuideFinish(true);
                        host.getActivity().applyBarMode();
                    }
                });
        GuideOptions options = new GuideOptions(false, Color.parseColor("#A0000000"),GuideOptions.HighlightShape.ROUNDED_RECTANGLE);
        int round = host.getContext().getResources().getDimensionPixelSize(R.dimen.space45);
        options.setRadius(round);
        options.setMargins(14,25,14,14);
        GuideOverlayListener listener = null;
        guideStep2 = GuideView.create(host.getActivity())
                .setTriggerType(GuideView.TriggerType.CLICK)
                .setOverlayListener(listener)
                .addComponent(component)
                .setOptions(options)
                .show(phoneInput);
    }

    /**
     * 确保Linphone服务存在，如果不存在则进行启动
     */
    private boolean ensureLinphoneService() {
        // When the service is not initialised, it is started with an explicit intent and false is
        // returned; the caller retries after a delay instead of waiting here.
        if(LinphoneService.isInited()) {
            EasyLog.info("UnAuthLogic", "isLinphoneServiceInited() true.");
            return true;
        } else {
            get().startService(new Intent("android.intent.action.MAIN").setClass(get(), LinphoneService.class));

            EasyLog.info("UnAuthLogic", "isLinphoneServiceInited() false.");
        }
        return false;
    }

    /**
     * Delivers the delayed retry back to prepareCall; when get() yields no owner, the message is
     * dropped.
     */
    private static class UnAuthHandler extends WeakHandler<UnAuthLogic> {

        public UnAuthHandler(UnAuthLogic owner) {
            super(owner);
        }

        @Override
        public void onMessage(Message msg) {
            if(msg == null) {
                EasyLog.errorWithTag("UnAuthLogic", "doHandleMessage() msg is null.");
                return;
            }
            switch (msg.what) {
                case MSG_INIT_LINPHONE_SERVICE:
                    EasyLog.info("UnAuthLogic", "doHandleMessage() MSG_INIT_LINPHONE_SERVICE.");
                    UnAuthLogic logic = get();
                    if (logic != null) {
                        logic.prepareCall();
                    }
                    break;
                default:
                    EasyLog.errorWithTag("UnAuthLogic", "doHandleMessage() invalid msg.");
                    break;
            }
        }
    }
}
