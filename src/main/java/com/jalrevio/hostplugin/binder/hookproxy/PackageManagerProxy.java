/*
 * Intercepts package-manager binder calls so that registered plugins look like real packages. Each
 * query first asks the plugin registry in PluginHost. Only when that yields nothing is the wrapped
 * system interface mRemote called by method name through ProxyInvoker. Methods come in pairs: the
 * three-argument form takes the raw reflective call (declared types, values, original Method), and
 * when the plugin-aware two-argument form returns null it invokes the original Method on mRemote
 * with the same values. isRightTypeValue guards several lookups, so values that do not fit the
 * declared types skip the plugin path.
 */
package com.jalrevio.hostplugin.binder.hookproxy;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IInterface;

import com.jalrevio.hostplugin.PluginApplication;
import com.jalrevio.hostplugin.PluginHost;
import com.jalrevio.hostplugin.pm.PluginPackage;
import com.jalrevio.hostplugin.reflect.ProxyInvoker;
import com.jalrevio.hostplugin.binder.BinderProxyBase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageManagerProxy extends BinderProxyBase {

    /**
     * Stores the system interface being wrapped; every fallback in this class calls into it.
     */
    public PackageManagerProxy(IInterface	remote)
    {
        mRemote = remote;
    }

    @Override
    public IInterface asBinder() {
        // Returns the wrapped system interface itself, not this proxy.
        return mRemote;
    }

    /**
     * Null values are skipped and fit any type. A primitive slot matches when the boxed value's
     * class has a public static TYPE equal to it: int.class matches an Integer because
     * Integer.TYPE is int.class. A primitive slot holding a value whose class has no TYPE field
     * throws NoSuchFieldException. Other slots use isInstance, and the first mismatch ends the
     * loop with false.
     */
    private boolean isRightTypeValue(Class[] argTypes, Object[] argValues) throws Exception {
        //先检查参数类型和参数个数信息，然后再根据参数值检查是否是这个接口的方法调用
        boolean rightType = true;
        if (argTypes != null && argValues != null && argTypes.length != argValues.length) {
            rightType = false;
        }

        //检查是否是这个方法
        for (int i = 0; i < argValues.length; i++) {
            if (argValues[i] == null) {
                continue;
            } else if (argTypes[i].isPrimitive()
                    && argTypes[i] == argValues[i].getClass().getField("TYPE").get(null)) {
                rightType = true;
            } else if (argValues[i] == null || !argTypes[i].isInstance(argValues[i])) {
                rightType = false;
                break;
            } else {
                rightType = true;
            }
        }

        return rightType;
    }

    /**
     * Runs the plugin lookup first. A null means neither a plugin nor the ProxyInvoker call
     * produced an ActivityInfo, and then the original Method is invoked on mRemote with the
     * unchanged values.
     */
    public ActivityInfo getReceiverInfo(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        ActivityInfo receiverInfo = getReceiverInfo(argsTypes, argsValues);

        if (receiverInfo == null) {
            originMethod.setAccessible(true);
            if (originMethod != null) {
                receiverInfo = (ActivityInfo) originMethod.invoke(mRemote, argsValues);
            }
        }
        return receiverInfo;
    }

    /**
     * Expects a ComponentName and an Integer flags value in the first two slots and does no type
     * check. The component's package name picks the plugin. If no plugin is registered under it,
     * or the plugin has no such receiver, the same call is repeated on mRemote by method name.
     */
    public ActivityInfo getReceiverInfo(Class[] argsTypes, Object[] argsValues) throws Exception {
        //两个参数：ComponentName和int
        ComponentName mComponent = (ComponentName) argsValues[0];
        int flag = (Integer) argsValues[1];

        PluginPackage plugpackage = PluginHost.getInstance().getPluginPackage(mComponent.getPackageName());
        ActivityInfo mActivityInfo = null;
        if (plugpackage != null) {
            mActivityInfo = plugpackage.getReceiverInfo(mComponent, flag);
        }

        //插件中没有找到则走代理逻辑
        if (mActivityInfo == null) {
            mActivityInfo = (ActivityInfo) ProxyInvoker.invoke(mRemote.getClass().getName(), "getReceiverInfo", mRemote, argsTypes, argsValues);
        }
        return mActivityInfo;
    }

    /**
     * Same pattern as the receiver pair: a null from the plugin-aware lookup leads to the original
     * Method on mRemote.
     */
    public ServiceInfo getServiceInfo(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        ServiceInfo serviceInfo = getServiceInfo(argsTypes, argsValues);

        if (serviceInfo == null) {
            originMethod.setAccessible(true);
            if (originMethod != null) {
                serviceInfo = (ServiceInfo) originMethod.invoke(mRemote, argsValues);
            }
        }
        return serviceInfo;
    }

    /**
     * Looks the service up in the plugin that owns the component's package. Otherwise it falls
     * back to getServiceInfo on mRemote, using the caller's types and values.
     */
    public ServiceInfo getServiceInfo(Class[] argsTypes, Object[] argsValues) throws Exception {
        //两个参数：ComponentName和int
        ComponentName mComponent = (ComponentName) argsValues[0];
        int flag = (Integer) argsValues[1];

        PluginPackage plugpackage = PluginHost.getInstance().getPluginPackage(mComponent.getPackageName());
        ServiceInfo mServiceInfo = null;
        if (plugpackage != null) {
            mServiceInfo = plugpackage.getServiceInfo(mComponent, flag);
        }

        //插件中没有找到则走代理逻辑
        if (mServiceInfo == null) {
            mServiceInfo = (ServiceInfo) ProxyInvoker.invoke(mRemote.getClass().getName(), "getServiceInfo", mRemote, argsTypes, argsValues);
        }
        return mServiceInfo;
    }

    /**
     * Delegates to the two-argument lookup and, on null, calls the original Method on mRemote.
     */
    public ActivityInfo getActivityInfo(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        ActivityInfo activityInfo = getActivityInfo(argsTypes, argsValues);
        if (activityInfo == null) {
            if (activityInfo == null) {
                originMethod.setAccessible(true);
                if (originMethod != null) {
                    activityInfo = (ActivityInfo) originMethod.invoke(mRemote, argsValues);
                }
            }
        }
        return activityInfo;
    }

    /**
     * The plugin path is taken only when the values fit the declared types and at least three
     * values arrive. The first must be a ComponentName and the second Integer flags. The third, a
     * user id, is not read here, but it is what queryIntentActivitiesData supplies.
     */
    public ActivityInfo getActivityInfo(Class[] argsTypes, Object[] argsValues) throws Exception {
        //检查值是否是本接口的方法，是则进本接口的分支
        boolean rightType = isRightTypeValue(argsTypes, argsValues);

        //走本接口的函数，参数：ComponentName和int
        if (rightType &&
                argsValues != null &&
                argsValues.length > 2 &&
                argsValues[0] != null &&
                argsValues[0] instanceof ComponentName) {
            ComponentName mComponent = (ComponentName) argsValues[0];
            Integer flag = (Integer) argsValues[1];

            PluginPackage plugpackage = PluginHost.getInstance().getPluginPackage(mComponent.getPackageName());
            if (plugpackage != null) {
                // A registered plugin's answer is returned as is, null included, so this form then
                // skips the ProxyInvoker call; only the three-argument wrapper goes on to the
                // original Method.
                return plugpackage.getActivityInfo(mComponent, flag.intValue());
            }

        }

        //走代理逻辑，如果没有找到安装的插件信息，则也走代理逻辑
            ActivityInfo mActivityInfo = (ActivityInfo) ProxyInvoker.invoke(mRemote.getClass().getName(), "getActivityInfo", mRemote, argsTypes, argsValues);
            // The ProxyInvoker call above covers mismatched arguments and components outside any
            // registered plugin.
            if (mActivityInfo != null) {
                return mActivityInfo;
            }

        return null;
    }

    /**
     * Falls back to the original Method only when the shaped result is null.
     */
    @SuppressWarnings("unchecked")
    public Object queryIntentActivities(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        Object result = null;

        result = queryIntentActivities(argsTypes, argsValues);

        if (result == null) {
            originMethod.setAccessible(true);
            if (originMethod != null) {
                result = originMethod.invoke(mRemote, argsValues);
            }
        }

        return result;
    }

    /**
     * Runs the plugin-aware query and shapes its list for the platform. From SDK 24 the interface
     * returns a ParceledListSlice, so the list is wrapped by reflection through that class's List
     * constructor. Earlier SDKs get the List itself.
     */
    public Object queryIntentActivities(Class[] argsTypes, Object[] argsValues) throws Exception {
        List<ResolveInfo> result = null;
        Object objResult = null;

        result = queryIntentActivitiesData(argsTypes, argsValues);

        //SDK 24及以上返回ParceledListSlice而不是List
        if (Build.VERSION.SDK_INT >= 24) {
            objResult = ProxyInvoker.newInstance("android.content.pm.ParceledListSlice",
                    new Class[]{List.class},
                    new Object[]{result});
        } else {
            objResult = result;
        }

        return objResult;
    }

    /**
     * Every path returns either a non-empty plugin list or, from the fallback, a non-null list, so
     * callers always get a List. The plugin path needs at least four values: Intent, resolved type
     * String, Integer flags and the user id in slot 3.
     */
    public List<ResolveInfo> queryIntentActivitiesData(Class[] argsTypes, Object[] argsValues) throws Exception {
        //先检查参数匹配
        boolean rightType = isRightTypeValue(argsTypes, argsValues);
        List<ResolveInfo> result = null;
        //走本接口的函数，参数：Intent、String和int
        if (rightType &&
                argsValues != null &&
                argsValues.length > 3 &&
                argsValues[0] != null &&
                argsValues[0] instanceof Intent) {
            Intent param0 = (Intent)argsValues[0];
            String param1 = (String)argsValues[1];
            Integer param2 = (Integer)argsValues[2];

            ComponentName comp = param0.getComponent();

            // An intent without a component but with a selector is resolved through the selector,
            // whose getter exists from SDK 15. The swap also changes the intent handed to
            // PluginResolver below.
            if(comp == null){
                if (Build.VERSION.SDK_INT >= 15 && param0.getSelector() != null) {
                    param0 = param0.getSelector();
                    comp = param0.getComponent();
                }
            }

            //如果有component，则直接到插件中查找这个activityinfo信息
            if (comp != null) {
                // An explicit component is looked up directly. For example, (intent for C, type,
                // 0, userId) becomes getActivityInfo(C, 0, userId); these are three values, so
                // that method's length check passes.
                result = new ArrayList<ResolveInfo>(1);
                ActivityInfo activityInfo = getActivityInfo(
                        new Class[]{ComponentName.class, int.class, int.class},
                        new Object[]{comp, param2.intValue(), argsValues[3]});

                //如果插件中没有这个ComponentName的插件信息则改走进程内的查找逻辑
                if (activityInfo != null) {
                    ResolveInfo info = new ResolveInfo();
                    info.activityInfo = activityInfo;
                    result.add(info);
                }

                // An empty list here means no plugin knows the component, so the intent is next
                // matched against all plugin packages.
                if (result != null && result.size() > 0) {
                    return result;
                }
            }

            //在插件中解析这个intent
            result = com.jalrevio.hostplugin.pm.PluginResolver.queryIntentActivities(PluginApplication.getInstance(), PluginHost.getInstance().getPluginPackages(), param0, param1, param2.intValue());
            // PluginResolver matched the intent against every registered plugin package; only a
            // non-empty match ends the search.
            if (result != null && result.size() > 0) {
                return result;
            }
        }

        //走代理逻辑，如果没有找到安装的插件信息，则也走代理逻辑
        Object remoteResult = ProxyInvoker.invoke(mRemote.getClass().getName(), "queryIntentActivities", mRemote, argsTypes, argsValues);
        // Newer system implementations answer with a ParceledListSlice, which is unwrapped here
        // through its getList method so the caller sees a List.
        if (remoteResult != null && !(remoteResult instanceof List)) {
            remoteResult = remoteResult.getClass().getMethod("getList").invoke(remoteResult);
        }
        result = (List<ResolveInfo>) remoteResult;
        // A null or empty system answer becomes a fresh empty list.
        if (result == null || result.size() <= 0) {
            result = new ArrayList<ResolveInfo>();
        }

        return result;
    }

    /**
     * Falls back to the original Method when the plugin-aware resolution returns null.
     */
    public ResolveInfo resolveIntent(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        ResolveInfo objResult = resolveIntent(argsTypes, argsValues);

        if (objResult == null) {
            originMethod.setAccessible(true);
            if (originMethod != null) {
                objResult = (ResolveInfo) originMethod.invoke(mRemote, argsValues);
            }
        }

        return objResult;
    }

    //resolveIntent
    public ResolveInfo resolveIntent(Class[] argsTypes, Object[] argsValues) throws Exception {
        //先检查参数匹配
        boolean rightType = isRightTypeValue(argsTypes, argsValues);
        // Values that do not fit the declared types return null without touching mRemote, leaving
        // the decision to the three-argument wrapper. Otherwise, an Intent in slot 0 with at least
        // three values is resolved against the plugins first.
        List<ResolveInfo> result = null;
        if (!rightType) {
            return null;
        }

        //走本接口的函数
        if (argsValues != null &&
                argsValues.length >= 3 &&
                argsValues[0] != null &&
                argsValues[0] instanceof Intent) {
            Intent oriParam0 = (Intent) argsValues[0];
            String oriParam1 = (String) argsValues[1];
            int opcode = ((Integer)argsValues[2]).intValue();

            //在插件中解析这个intent
            result = com.jalrevio.hostplugin.pm.PluginResolver.resolveIntent(PluginApplication.getInstance(), PluginHost.getInstance().getPluginPackages(), oriParam0, oriParam1, opcode);
            if (result != null && result.size() > 0) {
                // The first plugin match wins; the ordering comes from PluginResolver.
                return result.get(0);
            }
        }

        //走代理逻辑，如果没有找到安装的插件信息，则也走代理逻辑
        ResolveInfo objResult = (ResolveInfo) ProxyInvoker.invoke(mRemote.getClass().getName(), "resolveIntent", mRemote, argsTypes, argsValues);
        // Reached when no plugin matched, or the first value is not an Intent; the system's
        // answer, null included, is passed on.
        if (objResult != null) {
            return objResult;
        }
        return null;
    }

    /**
     * Falls back to the original Method when the plugin-aware lookup returns null.
     */
    public PackageInfo getPackageInfo(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        PackageInfo packageInfo = getPackageInfo(argsTypes, argsValues);
        if (packageInfo == null) {
            originMethod.setAccessible(true);
            if (originMethod != null) {
                packageInfo = (PackageInfo) originMethod.invoke(mRemote, argsValues);
            }
        }
        return packageInfo;
    }

    /**
     * A package name registered with PluginHost is answered by the plugin alone, using the
     * caller's flags. Any other name goes to getPackageInfo on mRemote. Mismatched values, or
     * fewer than two, return null, which sends the three-argument wrapper to the original Method.
     */
    public PackageInfo getPackageInfo(Class[] argsTypes, Object[] argsValues) throws Exception {
        //先检查参数匹配
        boolean rightType = isRightTypeValue(argsTypes, argsValues);
        if (!rightType) {
            return null;
        }

        //走本接口的函数 String packageName, int flags
        if (argsValues == null || argsValues.length < 2) {
            return null;
        }
        String packageName = (String) argsValues[0];
        int flags=  ((Integer) argsValues[1]).intValue();

        //先插件中寻找，如果找到就算插件中了
        PluginPackage pluginPackage = PluginHost.getInstance().getPluginPackage(packageName);
        if (pluginPackage != null) {
            return pluginPackage.getPackageInfo(flags);
        }

        //走代理逻辑
        PackageInfo mPackageInfo = (PackageInfo) ProxyInvoker.invoke(mRemote.getClass().getName(), "getPackageInfo",
                                                                                mRemote, argsTypes, argsValues);
        if (mPackageInfo != null) {
            return mPackageInfo;
        }

        return null;
    }

    /**
     * Falls back to the original Method when the plugin-aware lookup returns null.
     */
    public ApplicationInfo getApplicationInfo(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        ApplicationInfo applicationInfo = getApplicationInfo(argsTypes, argsValues);
        if (applicationInfo == null) {
            originMethod.setAccessible(true);
            if (originMethod != null) {
                applicationInfo = (ApplicationInfo) originMethod.invoke(mRemote, argsValues);
            }
        }
        return applicationInfo;
    }

    /**
     * No type check: slot 0 is cast to the package name String and slot 1 to Integer flags, so
     * other values throw ClassCastException before any lookup. A registered plugin answers first,
     * then mRemote.
     */
    public ApplicationInfo getApplicationInfo(Class[] argsTypes, Object[] argsValues) throws Exception {
        //走本接口的函数 String packageName, int flags
        String packageName = (String) argsValues[0];
        int flags=  ((Integer) argsValues[1]).intValue();

        PluginPackage pluginPackage = PluginHost.getInstance().getPluginPackage(packageName);
        if (pluginPackage != null) {
            return pluginPackage.getApplicationInfo(flags);
        }

        //走代理逻辑
        ApplicationInfo mApplicationInfo = (ApplicationInfo) ProxyInvoker.invoke(mRemote.getClass().getName(), "getApplicationInfo",
                mRemote, argsTypes, argsValues);
        if (mApplicationInfo != null) {
            return mApplicationInfo;
        }

        return null;
    }

    /**
     * Falls back to the original Method when the delegated resolution returns null.
     */
    public ResolveInfo resolveActivityAsUser(Class[] argsTypes, Object[] argsValues, Method originMethod) throws Exception {
        ResolveInfo result = resolveActivityAsUser(argsTypes, argsValues);
        if (result == null) {
            originMethod.setAccessible(true);
            if (originMethod != null) {
                result = (ResolveInfo) originMethod.invoke(mRemote, argsValues);
            }
        }
        return result;
    }

    /**
     * Takes (Intent, int userId) and delegates to resolveIntent with the resolved MIME type
     * inserted. For example, (intent, 0) becomes (intent, type, 0, 0), with no resolve flags and
     * the user id last.
     */
    public ResolveInfo resolveActivityAsUser(Class[] argsTypes, Object[] argsValues) throws Exception {
        Intent intent = (Intent) argsValues[0];
        // The MIME type comes from the host application's ContentResolver and fills the
        // resolved-type slot that resolveIntent reads.
        String resolvedType = intent.resolveTypeIfNeeded(PluginApplication.getInstance().getContentResolver());
        int userId = ((Integer) argsValues[1]).intValue();

        // resolveIntent type-checks these four values against the four declared types; the literal
        // 0 and the user id are boxed as Integer, which matches int.class through Integer.TYPE.
        ResolveInfo result = resolveIntent(new Class[]{Intent.class, String.class, int.class, int.class}, new Object[]{intent, resolvedType, 0, userId});
        if (result != null) {
            return result;
        }
        return null;
    }

}
