/*
 * Exposes an ILockScreenService binder to clients that bind to this service. Of its two calls,
 * only setLockEnabled acts. Whatever flag it receives, it only logs it, initializes the
 * access-service helper, and starts a service in this app with an execute request of type 1 marked
 * as coming from the lock path.
 */
package com.torsano.jalrevio.component.lockscreen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.torsano.jalrevio.ILockScreenService;
import com.torsano.jalrevio.session.AccessServiceHelper;

public class LockScreenService extends Service {
    private ILockScreenService.Stub doorCallback = new ILockScreenService.Stub() {
        @Override
        public void applyLockConfig(int mode, long interval, boolean t, float r, double e, String s) throws RemoteException {

        }

        @Override
        public void setLockEnabled(boolean lockSwith) throws RemoteException {
            Log.d("Door.Log", "initOpenDoorService  开门了 LockScreenService ");
            Log.d("Door.Log", "lockSwith==" + lockSwith);
            // The helper is initialized before the start request so it is set up by the time the
            // started service handles the intent.
            AccessServiceHelper.initServices(LockScreenService.this);
            Intent intent = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
            intent.putExtra("execute_type", 1);
            intent.putExtra("from_lock", true);
            // Setting the package makes the intent explicit, so only a service within this app can
            // receive it.
            intent.setPackage(getPackageName());
            startService(intent);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return doorCallback;
    }
}
