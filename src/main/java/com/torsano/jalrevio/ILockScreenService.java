package com.torsano.jalrevio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the light-screen door service (LockScreenService), as a plain in-process
 * interface: Stub is the local binder handed out by onBind.
 */
public interface ILockScreenService extends IInterface {

    void applyLockConfig(int mode, long interval, boolean t, float r, double e, String s) throws RemoteException;

    void setLockEnabled(boolean lockSwith) throws RemoteException;

    abstract class Stub extends Binder implements ILockScreenService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
