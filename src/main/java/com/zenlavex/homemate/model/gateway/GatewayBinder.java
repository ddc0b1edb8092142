/*
 * Binds a gateway to a family by sending one asynchronous command and handling the reply on the
 * main thread as a GatewayBindingEvent. bind stores the uid and family id, builds the command and
 * starts the request. The base class's serial tracking decides whether a reply belongs to this
 * request. Async exceptions become an event with cmd 215 posted to the same bus, so success and
 * failure both pass through onEventMainThread and end in the subclass's onBindResult. cancel stops
 * result processing.
 */
package com.zenlavex.homemate.model.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.event.GatewayBindingEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.GatewayTool;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

/**
 * 绑定Gateway
 */
public abstract class GatewayBinder extends BaseRequest {
    private Context mContext;
    private String mUid;
    private String mFamilyId;

    public GatewayBinder(Context context) {
        this.mContext = context;
    }

    /**
     * Both fields must be set before the request goes out, because the reply handler reads them to
     * clear stored gateway data and to fill in a missing uid.
     */
    public void bind(String uid,String familyId) {
        mFamilyId=familyId;
        mUid=uid;
        Command command = CommandBuilder.syncTimeZone(mContext, uid,familyId);
        doRequestAsync(mContext,this, command);
    }

    public void cancel() {
        stopProcessResult();
    }

    @Override
    protected final void onAsyncException(String exception, long serial, int count) {
        // Posting with cmd 215 sends the failure through the same checks as a server reply, with
        // the last two arguments null.
        GatewayBindingEvent event = new GatewayBindingEvent(215,serial,count,exception,null,null);
        EventBus.getDefault().post(event);
    }

    public abstract void onBindResult(String uid, long serial, int result);

    public final void onEventMainThread(GatewayBindingEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == 215) {
            stopRequest(reSerial);
            // On success the family's stored gateway data for the returned uid is cleared first.
            // Then the returned gateway and bind records are inserted when present. Without a
            // family id the clear step is skipped and only a warning is logged.
            if (event.getResult() == 0) {
                if (!TextUtils.isEmpty(mFamilyId)) {
                    GatewayTool.clearGateway(mContext, mFamilyId, event.getUid());
                } else {
                    MyLogger.kLog().w("Could not found familyId");
                }
                if (event.getGateway() != null) {
                    GatewayDao.getInstance().insertData(event.getGateway());
                }
                if (event.getUserGatewayBind() != null) {
                    UserGatewayBindDao.getInstance().insertData(event.getUserGatewayBind());
                }
            } else if (TextUtils.isEmpty(event.getUid())) {
                event.setUid(mUid);
            }
            onBindResult(event.getUid(), reSerial, event.getResult());
        } else {
            MyLogger.commLog().e("Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

}
