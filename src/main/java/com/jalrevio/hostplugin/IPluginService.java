/*
 * Defines a Binder interface with one remote call, installPlugin, which takes a process name and
 * returns an int. The Stub receives raw transactions and unpacks them, then dispatches each to the
 * subclass's installPlugin implementation.
 */
package com.jalrevio.hostplugin;

import android.os.Binder;
import android.os.IInterface;

public interface IPluginService extends IInterface {
    public static abstract class Stub extends Binder implements com.jalrevio.hostplugin.IPluginService {
        private static final java.lang.String DESCRIPTOR = "com.jalrevio.hostplugin.IPluginService";
        /**
         * Transaction code that caller and Stub must agree on; it is the first code the Binder
         * framework leaves to user calls.
         */
        static final int TRANSACTION_installPlugin = (Binder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_installPlugin: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR, so a caller
                    // must write that token before the string argument.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _result = this.installPlugin(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    public int installPlugin(java.lang.String processName) throws android.os.RemoteException;

}
