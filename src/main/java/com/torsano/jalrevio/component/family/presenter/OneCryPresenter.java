/*
 * Handles the one-key call settings of a house's phones: whether each phone takes part in the
 * call, and which phone is the first contact. onOneCryToggle reads the tapped entry's current
 * flags. It may then stop at a limit notice or ask for confirmation before calling
 * saveTalkbackConfig. saveTalkbackConfig builds one request from the whole configs list on an io
 * thread and posts it through the injected api. On success the entries in that same list are
 * changed to match and the view gets updateConfig; failures and errors go to the view's
 * showMessage. The entries are matched by reference, so the config passed in must be the object
 * held in configs.
 */
package com.torsano.jalrevio.component.family.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.eltezo.ir.presenter.BasePresenter;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.TalkbackApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.StatusCodeUtils;
import com.torsano.jalrevio.component.family.activity.OneCryConfigActivity;
import com.torsano.jalrevio.component.family.view.TalkbackConfigView;
import com.torsano.jalrevio.models.TalkbackConfig;
import com.torsano.jalrevio.models.request.TalkbackSetRequest;

import rx.functions.Func1;

import java.util.List;

/**
 * 一键呼叫的业务代理器，涉及到网络请求的操作也封装到这里。
 */
public class OneCryPresenter extends BasePresenter<TalkbackConfigView> {
    /**
     * Set by the inject call in the constructor; saveTalkbackConfig posts the settings through it.
     */
    TalkbackApi api;
    /**
     * Raw user type from setUserType; saveTalkbackConfig maps it to the request's user type, and a
     * never-set 0 maps to 1.
     */
    private int userType;
    /**
     * Number of calling entries (isCall 1, type not 0) at which turning on one more entry is
     * refused; see isCallLimitReached.
     */
    final int maxLimit = 6;//一键呼叫最大上限数。

    public OneCryPresenter(Object tag, TalkbackConfigView view) {
        super(tag, view);
        // Fills api; this must happen before any save, since saveTalkbackConfig calls it.
        App.getAppComponent().inject(this);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 事件处理，请求保存一键呼叫的配置信息
     *
     * @param configs       用户手机数据
     * @param config        当前正在修改的配置对象
     * @param house         关联的房产信息
     * @param xid
     * @param isFirstCrySet 表示当前的修改操作是否针对的"第一个参与呼叫联系"的属性切换与否
     */
    public void onOneCryToggle(final Context context, final List<TalkbackConfig> configs, final TalkbackConfig config,
                               final House house, final String xid, final boolean isFirstCrySet) {
        // opened is the present state of the attribute being toggled, isFirst for a first-contact
        // switch and isCall otherwise; only the value 1 counts as on.
        boolean opened = isFirstCrySet ? config.getIsFirst() == 1 : config.getIsCall() == 1;
        //关闭"参与一键呼叫"属性时，如果该手机是第一呼叫联系，需要二次确认；开启时检查是否已达到上限。
        if (!isFirstCrySet) {
            // Turning calling off for the first contact needs confirmation, and that save goes out
            // with setFirstCry and setCallState both false.
            if (opened) {
                boolean firstOpened = config.getIsFirst() == 1;
                if (firstOpened) {
                    showDisableConfirmDialog(context, configs, config, house, xid, isFirstCrySet, opened);
                    return;
                }
            } else {
                // Turning calling on is refused with a notice when maxLimit entries already call
                // and this one is not among them.
                boolean overLimit = isCallLimitReached(configs, config);
                if (overLimit) {
                    showUpperLimitDialog(context);
                    return;
                }
            }
        }
        // isFirstCry only decides below whether a confirmation is shown, while setFirstCry and
        // setCallState travel on to the request and to the local update after success.
        int isFirstCry = 0;
        boolean setFirstCry = false;
        boolean setCallState = false;
        if (isFirstCrySet) {
            // If the phone is already first, all three values keep their defaults: the request
            // then names no first phone, and on success isFirst flips to 0. Otherwise setFirstCry
            // is set, an isCall of -1 leaves the call state alone, and 0 or 1 asks for calling to
            // be switched on too.
            if (config.getIsFirst() != 1) {
                isFirstCry = 1;
                setFirstCry = true;
                if (config.getIsCall() == -1) {
                    isFirstCry = 1;
                    setCallState = false;
                } else {
                    // Example: isCall 0 gives isFirstCry 0, which leads to the confirmation
                    // dialog; isCall 1 gives 1 and saves directly.
                    isFirstCry = config.getIsCall() == 1 ? 1 : 0;
                    setCallState = true;
                }
            }
        } else {
            // For a call switch, setCallState marks that calling is being switched on; when
            // turning off it stays false.
            if (config.getIsCall() != 1) {
                isFirstCry = 0;
                setCallState = true;
            } else {
                isFirstCry = 1;
                setCallState = false;
            }
        }
        //设置首要联系人时，如果该手机原来未参与一键呼叫，需要二次确认。
        if (isFirstCrySet) {
            // Already the first contact: the save that clears it runs at once, without a dialog.
            if (opened)
                saveTalkbackConfig(context, configs, config, house, xid, isFirstCrySet, setFirstCry, setCallState, opened);
            else if (isFirstCry == 0) {
                // Not first and isCall 0: becoming first also switches calling on, so the user is
                // asked first.
                showEnableFirstCallConfirmDialog(context, configs, config, house,
                        xid, isFirstCrySet, setFirstCry, setCallState, opened);
            } else {
                // Not first but already calling, or isCall -1: saved without asking.
                saveTalkbackConfig(context, configs, config, house, xid, isFirstCrySet, setFirstCry, setCallState, opened);
            }
        } else {
            // Call switches that passed the checks above are saved directly.
            saveTalkbackConfig(context, configs, config, house, xid, isFirstCrySet, setFirstCry, setCallState, opened);
        }
    }

    /**
     * 由于有些需要弹框显示的信息，需要通过presenter来担任一下显示工作出来
     *
     * @param activity
     * @param status
     * @param msg
     */
    public void showResultMessage(Activity activity, String status, String msg) {
        // status must not be null, since a switch on a String dereferences it. Status "445" gets a
        // dialog the user must dismiss, and every other status is a toast.
        switch (status) {
            case "445": {
                showMessageDialog(activity, msg);
                break;
            }
            default:
                ScreenUtils.showToast(activity, msg);
                break;
        }
    }

    /**
     * 统一的消息显示框
     *
     * @param context
     * @param msg
     */
    private void showMessageDialog(Context context, String msg) {
        // The button's listener is empty, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * 保存双向语音一键呼叫的配置信息到服务器
     */
    public void saveTalkbackConfig(final Context context, final List<TalkbackConfig> configs, final TalkbackConfig config,
                                   final House house, final String xid, final boolean isFirstCrySet,
                                   final boolean setFirstCry, final boolean setCallState, final boolean opened) {
        // Opens the shared progress dialog, which is closed in onCompletedCall or in the error
        // action.
        com.torsano.jalrevio.common.tools.ProgressDlgHelper.openDialog(context, null, false);
        // The request is built inside map, so the walk over the list runs on an io thread; the
        // network call follows in flatMap and the results come back on the main thread.
        rx.Observable.just(config)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<TalkbackConfig, TalkbackSetRequest>() {
                    @Override
                    public TalkbackSetRequest call(TalkbackConfig dataConfig) {
                        TalkbackSetRequest request = new TalkbackSetRequest();
                        StringBuilder subSetList = new StringBuilder();
                        for (TalkbackConfig data : configs) {
                            // Each entry starts from its saved call state; only the tapped entry,
                            // matched by reference, gets its new state.
                            boolean isCall = data.getIsCall() == 1;
                            if (data == dataConfig) {
                                // First-contact switch: calling is forced on when setCallState is
                                // set, else kept. Call switch: the state is inverted, so 0 becomes
                                // on and 1 or -1 becomes off.
                                if (isFirstCrySet) {
                                    if (setCallState)
                                        isCall = true;
                                } else {
                                    isCall = data.getIsCall() == 0;
                                }
                            }
                            // Only entries that are not devices and whose type is not 0 are sent,
                            // as telephone_flag pairs joined by commas, e.g. A_1,B_0, with the
                            // trailing comma.
                            if (!data.isDevice() && data.getType() != 0) {
                                subSetList.append(data.getTelephone())
                                        .append("_").append(isCall ? "1" : "0")
                                        .append(",");
                            }
                            //保存的时候，统计一下一键呼叫的首要联系手机。
                            if (isFirstCrySet) {
                                // First-contact switch: the tapped phone is named only when it is
                                // becoming first, otherwise no first phone is set.
                                if (dataConfig == data) {
                                    if (setFirstCry) {
                                        request.setIsFirst(data.getTelephone());
                                    }
                                }
                            } else {
                                // Call switch: an entry that stays calling and is already first is
                                // named; if several match, the last one in list order wins,
                                // because each call overwrites the one before.
                                if (isCall && data.getIsFirst() == 1) {
                                    request.setIsFirst(data.getTelephone());
                                }
                            }
                        }
                        // Drops the trailing comma. At least one entry must have been appended, or
                        // the index is -1, deleteCharAt throws, and the Rx error path runs instead
                        // of a request.
                        subSetList.deleteCharAt(subSetList.length() - 1);
                        request.setCallSetList(subSetList.toString());
                        request.setRoomCode(house.getRid());
                        request.setUnitId(house.getUid());
                        request.setXid(xid);
                        //根据当前用户类型换算出请求所需的用户类型
                        int target = 1;
                        // userType 2 maps to 2; 3, 7, 9 and 15 map to 3; any other value maps to
                        // 1.
                        if (userType == 2) {
                            target = 2;
                        } else if (userType == 3 || userType == 3 ||
                                userType == 7 || userType == 9
                                || userType == 15) {
                            target = 3;
                        }
                        request.setUserType(target);
                        return request;
                    }
                }).flatMap(new Func1<TalkbackSetRequest, rx.Observable<BaseResponse>>() {
            @Override
            public rx.Observable<BaseResponse> call(TalkbackSetRequest talkbackSetRequest) {
                // The request's fields are turned into parameters by ScreenUtils.toRequestParams
                // before the api call.
                return api.setTalkbackConfig(ScreenUtils.toRequestParams(talkbackSetRequest));
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(context, false) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        if (opened)
                            ;

                        // Mirrors the saved change into the shared list. The tapped entry's
                        // isFirst flips and every other entry loses it, so at most one entry stays
                        // first; with setCallState the tapped entry is also marked as calling.
                        if (isFirstCrySet) {
                            for (TalkbackConfig data : configs) {
                                if (data == config) {
                                    data.setIsFirst(data.getIsFirst() == 1 ? 0 : 1);
                                    if (setCallState) {
                                        data.setIsCall(1);
                                    }
                                    continue;
                                }
                                data.setIsFirst(0);
                            }
                        } else {
                            // isCall becomes 0 if it was 1 and 1 otherwise (so -1 becomes 1).
                            // isFirst is cleared unless setFirstCry is set, and every call-switch
                            // caller in this class passes false.
                            config.setIsCall(config.getIsCall() == 1 ? 0 : 1);
                            if (!setFirstCry)
                                config.setIsFirst(0);
                        }
                        // The view may be gone by the time the response arrives, hence the null
                        // check.
                        TalkbackConfigView view = getPresView();
                        if (view != null) {
                            view.updateConfig(config, setFirstCry, setCallState, opened);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        // The server answered but refused; its status code and message are passed
                        // to the view.
                        super.onFailedCall(response);
                        String status = StatusCodeUtils.getStatusCode(response);
                        String msg = StatusCodeUtils.getStatusMsg(getContext(), response);
                        TalkbackConfigView view = getPresView();
                        if (view != null) {
                            view.showMessage(status, msg);
                        }
                    }

                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        super.onCompletedCall(response);
                        // Closes the progress dialog on the response path; the error action closes
                        // it on its own.
                        com.torsano.jalrevio.common.tools.ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable throwable) {
                        // For a thrown error, status and message are taken from the exception,
                        // then the progress dialog is closed.
                        String status = StatusCodeUtils.getStatusCode(throwable);
                        String msg = StatusCodeUtils.getStatusMsg(getContext(), throwable);
                        TalkbackConfigView view = getPresView();
                        if (view != null) {
                            view.showMessage(status, msg);
                        }
                        com.torsano.jalrevio.common.tools.ProgressDlgHelper.closeDialog();
                    }
                });

    }

    /**
     * 关闭确认框
     *
     * @param context
     * @param configs
     * @param config
     * @param house
     * @param xid
     * @param isFirstCrySet
     * @param opened
     */
    private void showDisableConfirmDialog(final Context context, final List<TalkbackConfig> configs, final TalkbackConfig config,
                                          final House house, final String xid, final boolean isFirstCrySet, final boolean opened) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.disable_one_cry_ensure_msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.apply_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirmed: both flags are false, so on success the phone stops calling
                        // and loses its first-contact mark.
                        saveTalkbackConfig(context, configs, config, house, xid, isFirstCrySet, false, false, opened);
                    }
                })
                .create().show();
    }

    /**
     * 已经达到上线的时候,给予信息弹框
     */
    private void showUpperLimitDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.one_cry_upper_limit)
                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * 开启首要、一键联系触发
     *
     * @param context
     * @param configs
     * @param config
     * @param house
     * @param xid
     * @param isFirstCrySet
     * @param setFirstCry
     * @param setCallState
     * @param opened
     */
    private void showEnableFirstCallConfirmDialog(final Context context, final List<TalkbackConfig> configs,
                                                  final TalkbackConfig config, final House house, final String xid, final boolean isFirstCrySet,
                                                  final boolean setFirstCry, final boolean setCallState, final boolean opened) {
        //打開时,要注意如果已經到達設置上限,則不給他進行開啟設置,需要注意。
        new AlertDialog.Builder(context)
                .setMessage(R.string.enable_phone_first_call_ensure_msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.apply_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The limit is checked again when the user confirms. With six calling
                        // entries and this one not among them, the user is offered the config page
                        // instead of a save.
                        boolean overLimit = isCallLimitReached(configs, config);
                        if (overLimit) {
                            showCloseHouseDialog(context, house, null);
                        } else {
                            saveTalkbackConfig(context, configs, config, house, xid, isFirstCrySet, setFirstCry, setCallState, opened);
                        }
                    }
                })
                .create().show();
    }

    /**
     * 点击确认下所可能触发的弹框
     *
     * @param context
     * @param customMsg
     */
    public void showCloseHouseDialog(final Context context, final House house, String customMsg) {
        // A null or empty message falls back to the second upper-limit text.
        if (TextUtils.isEmpty(customMsg))
            customMsg = context.getString(R.string.one_cry_upper_limit2);
        new AlertDialog.Builder(context)
                .setMessage(customMsg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.goto_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the config page, where another phone can be turned off.
                        openConfigActivity(context, house);
                    }
                })
                .create().show();
    }

    /**
     * 打开编辑配置页面
     */
    private void openConfigActivity(Context context, House house) {
        // context must be an Activity, since it is cast for startActivityForResult; the result
        // comes back with OneCryConfigActivity.REQUEST_CODE.
        Intent intent = new Intent(context, OneCryConfigActivity.class);
        intent.putExtra("house", house);
        intent.putExtra("observerChg", true);
        ((Activity) context).startActivityForResult(intent, OneCryConfigActivity.REQUEST_CODE);
    }

    /**
     * 统计参与呼叫的用户数量
     */
    private int countActiveCalls(List<TalkbackConfig> configs) {
        // Counts entries whose isCall is exactly 1 and whose type is not 0. Unlike the request
        // list, devices are counted too. A null list gives 0.
        int count = 0;
        if (configs != null) {
            for (TalkbackConfig data : configs) {
                if (data.getIsCall() == 1 && data.getType() != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * True only when the list is not null, at least maxLimit entries call, and the current entry
     * is not calling. Example: 6 calling and current isCall 0 gives true; current among the 6
     * gives false; 5 calling gives false.
     */
    private boolean isCallLimitReached(List<TalkbackConfig> configs, TalkbackConfig currentConfig) {
        if (configs != null) {
            int count = countActiveCalls(configs);
            boolean overLimit = count >= maxLimit;
            if (overLimit)
                overLimit = currentConfig.getIsCall() != 1;
            return overLimit;
        }
        return false;
    }

}
