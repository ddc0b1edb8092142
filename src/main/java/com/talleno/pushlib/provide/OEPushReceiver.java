/*
 * Base broadcast receiver that turns a PushMessage Intent extra into parsed JSON for a subclass.
 * onReceive reads the extra under the key pushData, then parses the param's action string into a
 * JsonObject on the io scheduler. It moves delivery to getFilter's scheduler when that is
 * non-null. It then calls onPushReceived with the typeC value and the object, or with -1 and null
 * when typeC is absent. Errors raised while parsing only print a stack trace, so onPushReceived is
 * not called for them.
 */
package com.talleno.pushlib.provide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleno.pushlib.model.PushMessage;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class OEPushReceiver extends BroadcastReceiver {
    private static final String TAG = OEPushReceiver.class.getSimpleName();
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Requires a non-null action on the Intent; otherwise this line throws before any parsing
        // starts.
        Log.i(TAG,"onReceive in intent:"+intent.getAction().toString());
        // Kept final so the subscriber below can pass the original message alongside the parsed
        // JSON.
        final PushMessage data = (PushMessage) intent.getSerializableExtra("pushData");
        Observable<JsonObject> apiCallRaw = Observable.just(data)
                .subscribeOn(Schedulers.io())
                .map(new Func1<PushMessage, JsonObject>() {
                    @Override
                    public JsonObject call(PushMessage pushMessage) {
                        Log.i(TAG,"onReceive Observable");
                       // Throws if param or its action is null, or if the text is not a JSON
                       // object; the error then goes to the error action below.
                       return  new JsonParser().parse(pushMessage.getParam().getAction()).getAsJsonObject();
                    }
                });
        // With no scheduler from getFilter, onPushReceived runs on the io thread that did the
        // parsing.
        rx.Scheduler filter = getFilter();
        if (filter!=null) {
            apiCallRaw = apiCallRaw.observeOn(filter);
        }
        Log.i(TAG,"onReceive 111");
        // Subscribing starts the work asynchronously, so onReceive returns before parsing
        // finishes.
        apiCallRaw.subscribe(new Action1<JsonObject>() {
                           @Override
                           public void call(JsonObject json) {
                               Log.i(TAG,"onReceive Observable subscribe");
                               // Example: an action of {"typeC":3} gives msgType 3 with the whole
                               // object, while {} gives -1 and null.
                               if (json.has("typeC")){
                                   int type = json.get("typeC").getAsInt();
                                   Log.i(TAG,"onReceive Observable subscribe typeC:"+type);
                                   OEPushReceiver.this.onPushReceived(context, data, type, json);
                               }else{
                                   OEPushReceiver.this.onPushReceived(context, data,-1, null);
                               }

                           }
                       },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    public abstract void onPushReceived(Context context, PushMessage message, int msgType, JsonObject msgData);

    /**
     * Subclasses override this to choose the scheduler that delivers onPushReceived; returning
     * null keeps delivery on the io thread.
     */
    public rx.Scheduler getFilter() {
        return null;
    }


}
