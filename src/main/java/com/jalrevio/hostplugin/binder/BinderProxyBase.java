/*
 * Exposes its remote interface as a public field that callers read and set directly.
 */
package com.jalrevio.hostplugin.binder;

import android.os.IInterface;

public class BinderProxyBase {
    public IInterface mRemote;

    public IInterface asBinder() {
        return null;
    }
}
