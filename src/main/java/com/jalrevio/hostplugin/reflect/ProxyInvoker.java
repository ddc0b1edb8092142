/*
 * Two static entry points that take names, parameter types and arguments; both return null
 * whatever they are given.
 */
package com.jalrevio.hostplugin.reflect;

import android.os.IInterface;

public class ProxyInvoker {
    public static Object invoke(String text, String text1, IInterface iInterface, Class[] classs, Object[] objects) {
        return null;
    }

    public static Object newInstance(String text, Class[] classs, Object[] objects) {
        return null;
    }
}
