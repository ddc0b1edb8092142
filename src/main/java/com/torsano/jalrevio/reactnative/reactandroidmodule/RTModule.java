/*
 * React Native module named RTModule that shows a visitor-pass share dialog on the open
 * VisitorPassActivity. It reads unit and door values from the JS map and finds the matching stored
 * VisitorInfo to get its password and memo. It then builds the message from a string resource and
 * shows the dialog on that activity's UI thread.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.component.family.activity.VisitorPassActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.VisitorInfo;

import java.util.List;
import java.util.Map;

public class RTModule extends ReactContextBaseJavaModule {
    public RTModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RTModule";
    }


    //点击生成联系人分享页
    @ReactMethod
    public void showShareView(ReadableMap readableMap){
        // Does nothing unless VisitorPassActivity.instance is set, because the resources and the
        // dialog both come from that activity.
        if (null != VisitorPassActivity.instance){
            org.linphone.mediastream.Log.d(readableMap.toString());
            // The cast to ReadableNativeMap gives a HashMap in which JS numbers arrive as Double,
            // hence the Double casts. A missing unitId or doorCode key throws when unboxed.
            Map map = ((ReadableNativeMap) readableMap).toHashMap();
            String unitName = (String) map.get("unitName");
            String deviceName = (String) map.get("deviceName");
            int unitId = ((Double) map.get("unitId")).intValue();
            int mMachineNo = ((Double) map.get("doorCode")).intValue();
            int mDoorPublic = 1;
            // doorPublic defaults to 1 when the key is absent.
            if(map.containsKey("doorPublic"))
                mDoorPublic =((Double) map.get("doorPublic")).intValue();
            List<VisitorInfo> visitorInfoLists = ServiceModule2.getAppStorage(App.getContext()).getVisitorPass();
            // Both stay empty when no pass matches, and the message is still built and shown.
            String pwd = "";
            String authName = "";

            for (VisitorInfo visitorInfo: visitorInfoLists) {
                // When doorPublic is 2, a pass must match both unit id and door code: unitId 12
                // with doorCode 3 needs a pass with unit "12" and machine 3. Any other value
                // matches on unit id alone, and the first match wins.
                if(2 == mDoorPublic){
                    if(String.valueOf(unitId).equals(visitorInfo.getUnitId()) && String.valueOf(mMachineNo).equals(String.valueOf(visitorInfo.getMachineNo()))){
                        pwd = visitorInfo.getPwd();
                        authName = visitorInfo.getMemo();
                        break;
                    }
                } else {
                    if(String.valueOf(unitId).equals(visitorInfo.getUnitId())){
                        pwd = visitorInfo.getPwd();
                        authName = visitorInfo.getMemo();
                        break;
                    }
                }
            }
            StringBuilder msg = new StringBuilder();
            // The resource receives unitName and deviceName joined with no separator, followed by
            // the password and the memo.
            msg.append(VisitorPassActivity.instance.getResources().getString(R.string.family_visitor_share_msg, unitName+deviceName, pwd, authName));
            // The bridge calls this on its module thread, so the dialog is made and shown on the page's main thread.
            final VisitorPassActivity page = VisitorPassActivity.instance;
            final String sharePwd = pwd, shareAuthName = authName;
            page.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareDialog.createDialog(page, ShareDialog.ShareType.VISITOR_PASS, msg.toString(), unitName+deviceName, sharePwd, shareAuthName).show();
                }
            });
        }
    }

}
