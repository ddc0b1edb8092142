/*
 * Wraps a window session so that window add and relayout calls carry the host application's
 * package name. Each entry point first rewrites the first WindowManager.LayoutParams among the
 * arguments in place. It then repeats the same call by name on the wrapped session through
 * ProxyInvoker and unboxes the int result.
 */
package com.jalrevio.hostplugin.binder.hookproxy;

import android.os.IInterface;
import android.view.WindowManager;

import com.jalrevio.hostplugin.PluginApplication;
import com.jalrevio.hostplugin.reflect.ProxyInvoker;
import com.jalrevio.hostplugin.binder.BinderProxyBase;

public class WindowSessionProxy extends BinderProxyBase {
	@Override
	public IInterface asBinder() {
		return mRemote;
	}
	
	public WindowSessionProxy(IInterface	remote)
    {
        mRemote = remote;
    }
	
	
	/**
	 * The rewrite must come first, because the same LayoutParams object travels on inside
	 * argsValues to the remote call.
	 */
	public int add(Class[] argsTypes, Object[] argsValues){
		updateLayoutParams(argsValues);
		return (Integer) ProxyInvoker.invoke(mRemote.getClass().getName(), "add", mRemote, argsTypes, argsValues);
	}
	
	public int addToDisplay(Class[] argsTypes, Object[] argsValues){
		updateLayoutParams(argsValues);
		return (Integer) ProxyInvoker.invoke(mRemote.getClass().getName(), "addToDisplay", mRemote, argsTypes, argsValues);
	}
	
	
	public int addWithoutInputChannel(Class[] argsTypes, Object[] argsValues){
		updateLayoutParams(argsValues);
		return (Integer) ProxyInvoker.invoke(mRemote.getClass().getName(), "addWithoutInputChannel", mRemote, argsTypes, argsValues);
	}
	
	public int addToDisplayWithoutInputChannel(Class[] argsTypes, Object[] argsValues){
		updateLayoutParams(argsValues);
		return (Integer) ProxyInvoker.invoke(mRemote.getClass().getName(), "addToDisplayWithoutInputChannel", mRemote, argsTypes, argsValues);
	}
	
	
	/**
	 * Relayout is rewritten too, so updated window parameters keep the host package name rather
	 * than whatever the caller set.
	 */
	public int relayout(Class[] argsTypes, Object[] argsValues){
		updateLayoutParams(argsValues);
		return (Integer) ProxyInvoker.invoke(mRemote.getClass().getName(), "relayout", mRemote, argsTypes, argsValues);
	}


	/**
	 * Changes only the first LayoutParams found, mutating it in place. Null or empty arrays, and
	 * calls without LayoutParams, pass through untouched, and the returned array is the one passed
	 * in.
	 */
	private  Object[] updateLayoutParams(Object[] argsValues){
		WindowManager.LayoutParams windowParams = null;
		if(argsValues != null && argsValues.length > 0){	
			for(int i = 0; i < argsValues.length; i++){
				if(argsValues[i] instanceof WindowManager.LayoutParams){
					windowParams = (WindowManager.LayoutParams)argsValues[i];
					break;
				}
			}
		}
		if(windowParams != null){
			windowParams.packageName = PluginApplication.getInstance().getPackageName();
		}
		return argsValues;
	}
}
