/*
 * Forwards window-manager openSession calls to the wrapped system interface and logs the session's
 * class. It then returns whatever BinderWrapperFactory builds from that session, not the raw
 * session.
 */
package com.jalrevio.hostplugin.binder.hookproxy;

import android.os.IInterface;
import android.util.Log;

import com.jalrevio.hostplugin.reflect.ProxyInvoker;
import com.jalrevio.hostplugin.binder.BinderProxyBase;
import com.jalrevio.hostplugin.binder.BinderWrapperFactory;

public class WindowManagerProxy extends BinderProxyBase {
	
	@Override
	public IInterface asBinder() {
		return mRemote;
	}
	
	public WindowManagerProxy(IInterface	remote)
    {
        mRemote = remote;
    }

	public Object openSession(Class[] argsTypes, Object[] argsValues){
		Object obj = ProxyInvoker.invoke(mRemote.getClass().getName(), "openSession", mRemote, argsTypes, argsValues);
		Log.v("hostdev","openSession = " + obj.getClass().getName());

		return BinderWrapperFactory.getInstance().wrap(obj);
	}
}
