/*
 * Bound service that takes install requests through a Messenger and runs them on its own
 * HandlerThread. ApkInstaller work therefore stays off the main thread, and requests are handled
 * one at a time in arrival order. onCreate must run before onBind, because onBind hands out the
 * binder of the Messenger created there. A message with what 0 gives the installer the client's
 * reply Messenger and calls notifyReady. A message with what 1 carries an APK path as bytes under
 * params and starts an install.
 */
package com.jalrevio.hostplugin;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class PluginService extends Service {

    private Messenger serverMessenger;
    private Messenger clientMessenger;
    private ApkInstaller installer = new ApkInstaller();
    private HandlerThread mHandlerThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to InstallHandler by sending Message objects through this binder.
        return serverMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandlerThread = new HandlerThread("installapk");
        mHandlerThread.start();
        serverMessenger = new Messenger(new InstallHandler(mHandlerThread.getLooper()));
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the installer thread's looper; messages still queued are dropped.
        mHandlerThread.quit();
        super.onDestroy();
    }

    class InstallHandler extends Handler {

        InstallHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // client connects and hands over its reply messenger
                case 0:
                    // Each message replaces the stored reply Messenger, so the installer is
                    // pointed at whichever client sent the latest message.
                    clientMessenger = msg.replyTo;
                    installer.setReplyTo(clientMessenger);
                    installer.notifyReady();
                    break;
                // install the apk whose path is sent in the message data
                case 1:
                    // The bytes are decoded with the default charset, which is UTF-8 on Android; a
                    // message without a params entry throws a NullPointerException here.
                    String path = new String(msg.getData().getByteArray("params"));
                    clientMessenger = msg.replyTo;
                    installer.setReplyTo(clientMessenger);
                    Log.v("plugin_trace", "MSG_PLUGIN_INSTALL: apkPath=" + path);
                    Log.v("plugin_trace", "thread id=" + Thread.currentThread().getId());
                    try {
                        // A RemoteException from install is only printed, and the handler goes on
                        // to the next message.
                        installer.install(path);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
