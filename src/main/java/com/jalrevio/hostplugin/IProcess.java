/*
 * Declares a Binder interface with two calls that ask about a process by pid, component and uid,
 * and one call that kills a process by pid. A hand-written Stub and Proxy marshal these calls. A
 * client turns an IBinder into an IProcess through Stub.asInterface; across processes it gets a
 * Proxy, which writes the interface token and arguments into a Parcel and transacts. The remote
 * Stub.onTransact reads them back in the same order and calls the implementation. Both query calls
 * share one wire layout: pid, then a 0/1 flag for the ComponentName followed by its fields when
 * present, then uid; the reply holds an exception header and then a string.
 */
package com.jalrevio.hostplugin;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcess extends IInterface {
    public String queryProcessName(int pid, ComponentName cn, int uid) throws RemoteException;

    public String queryProcessInfo(int pid, ComponentName cn, int uid) throws RemoteException;

    public void killProcess(int pid) throws RemoteException;

    public static abstract class Stub extends Binder implements IProcess {
        private static final String DESCRIPTOR = "com.jalrevio.hostplugin.IProcess";
        /**
         * Codes 1 to 3 equal FIRST_CALL_TRANSACTION plus 0 to 2, since FIRST_CALL_TRANSACTION is
         * 1; Proxy and onTransact must use the same values.
         */
        static final int TRANSACTION_queryProcessName = 1;
        static final int TRANSACTION_queryProcessInfo = 2;
        static final int TRANSACTION_killProcess = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and returns the local Stub itself when
         * queryLocalInterface finds DESCRIPTOR in this process, so calls within one process skip
         * marshalling. Otherwise it returns a new Proxy wrapping the binder.
         */
        public static IProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IProcess))) {
                return ((IProcess) iin);
            }
            IProcess.Stub.Proxy proxy;
            proxy = new IProcess.Stub.Proxy(obj);
            return proxy;

        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read fields in exactly the order the matching Proxy method wrote them;
         * one misplaced read shifts every later field.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_queryProcessName: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    ComponentName _arg1;
                    // A zero flag means the caller passed a null ComponentName, so no component
                    // fields follow and the implementation receives null.
                    if ((0 != data.readInt())) {
                        _arg1 = ComponentName.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _arg2 = data.readInt();
                    String _result = this.queryProcessName(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_queryProcessInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    ComponentName _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = ComponentName.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _arg2 = data.readInt();
                    String _result = this.queryProcessInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_killProcess: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // killProcess has no result, so the reply holds only the no-exception header.
                    killProcess(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side used when the binder belongs to another process. Each call obtains a request
         * Parcel and a reply Parcel and transacts synchronously with flags 0. Both parcels are
         * recycled in finally, even when transact or readException throws.
         */
        private static class Proxy implements IProcess {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder rather than this object, so asBinder on a proxy yields the
             * object it talks to.
             */
            public IBinder asBinder() {
                return remote;
            }

            public String queryProcessName(int pid, ComponentName cn, int uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    // Writes 1 followed by the component, or only 0 for null, which matches the
                    // flag check in onTransact.
                    if (null != cn) {
                        _data.writeInt(1);
                        cn.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(uid);
                    remote.transact(Stub.TRANSACTION_queryProcessName, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result string is read.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String queryProcessInfo(int pid, ComponentName cn, int uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    if (null != cn) {
                        _data.writeInt(1);
                        cn.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(uid);
                    remote.transact(Stub.TRANSACTION_queryProcessInfo, _data, _reply, 0);
                    _reply.readException();
                    String _result;
                    _result = _reply.readString();

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void killProcess(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    remote.transact(Stub.TRANSACTION_killProcess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
