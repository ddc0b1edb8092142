/*
 * Keeps the app's function and navigation switches for the whole process.
 * updateFunctionPermissions turns a list of function configs into two comma-joined id strings:
 * open ids sorted by sort number, and shown ids in input order. It saves both through the
 * PrefsManager from ServiceModule2, rebuilds two cached id sets and notifies permission listeners
 * on the main thread. isFunctionPermitted and isFunctionShown read those sets, loading them from
 * storage on first use when no update has run yet, and isFunctionPermitted also falls back to the
 * stored navigation configs. Listener lists, caches and the app module flag are static, so every
 * caller shares them.
 */
package com.torsano.jalrevio.session;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.greendao.FunctionConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.NavigationConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class FunctionPermissionManager {

    /**
     * Both lists are plain ArrayLists iterated in place on the main thread by the notify methods,
     * so a listener that adds or removes entries from inside onChanged can make that loop throw
     * ConcurrentModificationException.
     */
    public static final List<PermissionListener> permissionListeners = new ArrayList<>();
    public static final List<PermissionListener> navigationListeners = new ArrayList<>();

    /**
     * Null means not loaded yet: the getters fill these on first query, and
     * updateFunctionPermissions replaces them whenever the stored strings change.
     */
    private static HashSet<Short> permissionIds = null;
    private static HashSet<Short> showPermissionIds = null;

    /**
     * Held only in memory: it is true at each process start and changes only when
     * updateFunctionPermissions sees function 1005 with an app module value of "0" or "1".
     */
    private static boolean appModuleEnabled = true;

    public static void saveNavigationConfigs(Context context,List<NavigationConfig> navigationConfigs){
        if(!ServiceModule2.getAppStorage(context).saveNavigationConfig(navigationConfigs)){
            notifyNavigationListeners();
        }
    }

    public static List<NavigationConfig> getOpenNavigations(Context context){
        PrefsManager appStorage = ServiceModule2.getAppStorage(context);
        List<NavigationConfig> list =new ArrayList<>();
        List<NavigationConfig> nas=appStorage.getNavigationConfigs();
        for (NavigationConfig c:nas) {
            if(c.getIsOpen()==1){
                list.add(c);
            }
        }
        return list;
    }

    public static boolean isNavigationOpen(short functionId){
        PrefsManager appStorage = ServiceModule2.getAppStorage(App.getContext());
        List<NavigationConfig> openNavigations=appStorage.getNavigationConfigs();
        // The first config with a matching id decides; an id with no config counts as closed.
        for (NavigationConfig c:openNavigations) {
            if(c.getNavigationId()==functionId){
                return c.getIsOpen()==1;
            }
        }
        return false;
    }




    /**
     * Posting to the main handler runs each onChanged later on the main thread, even when the
     * caller is on a background thread.
     */
    public static void notifyNavigationListeners() {
        ScreenUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (PermissionListener navigationListener: navigationListeners) {
                    navigationListener.onChanged();
                }
            }
        });
    }

    public static void notifyPermissionListeners() {
        ScreenUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (PermissionListener listener: permissionListeners) {
                    listener.onChanged();
                }
            }
        });
    }

    public static void updateFunctionPermissions(Context context, List<FunctionConfig> functionConfigs) {
        Comparator<FunctionConfig> comparator = new Comparator<FunctionConfig>() {
            @Override
            public int compare(FunctionConfig o1, FunctionConfig o2) {
                return o1.getSortNum() - o2.getSortNum();
            }
        };

        List<FunctionConfig> opens = new ArrayList<>();
        List<FunctionConfig> shows = new ArrayList<>();

        for (FunctionConfig conf: functionConfigs) {
            if (conf.getIsOpen() == 1) {
                opens.add(conf);
            }

            if (conf.getIsShow() == 1) {
                shows.add(conf);
            }

            // function 1005 carries the app module switch: "0" enables it, "1" disables it
            if(1005==Integer.parseInt(conf.getFunctionId())){
                // A null value is written back as "0" on the caller's own config object, so it
                // counts as enabled; any value other than "0" or "1" leaves the flag as it was.
                // Integer.parseInt above throws NumberFormatException for a non-numeric function
                // id.
                if(conf.getAppModule()==null){
                    conf.setAppModule("0");
                }
                switch (conf.getAppModule()){
                    case "0":
                        appModuleEnabled = true;
                        break;
                    case "1":
                        appModuleEnabled = false;
                        break;

                }
            }



        }

        // Only the open list is sorted, so open ids 1039 (sortNum 2) and 1001 (sortNum 1) give
        // "1001,1039," in either input order, while reordering shown configs changes the shown
        // string.
        Collections.sort(opens, comparator);

        String permission = joinFunctionIds(opens);
        String showPermissio = joinFunctionIds(shows);

        PrefsManager appStorage = ServiceModule2.getAppStorage(context);
        String oldPermission = appStorage.getString("pref_fun_permission");
        String oldShowPermission = appStorage.getString("pref_fun_show_permission");
        // Writes and notifies only when a string differs from the stored one or a stored one is
        // empty. Because joinFunctionIds returns "" for an empty list, an input with no open or no
        // shown configs rewrites and notifies on every call.
        if (TextUtils.isEmpty(oldPermission) || !oldPermission.equals(permission) || TextUtils.isEmpty(oldShowPermission) || !oldShowPermission.equals(showPermissio)) {
            appStorage.putString2("pref_fun_permission", permission);
            appStorage.putString2("pref_fun_show_permission", showPermissio);
            permissionIds = parsePermissionSet(permission);
            showPermissionIds = parsePermissionSet(showPermissio);

            notifyPermissionListeners();
        }
    }

    /**
     * The cached open set wins. Only when it lacks the id does the first navigation config with
     * that id decide, and an id found in neither is not permitted.
     */
    public static boolean isFunctionPermitted(short functionId) {
        boolean permitted = getPermissionSet(App.getContext()).contains(functionId);
        if (!permitted) {
            List<NavigationConfig> navigationConfigs = ServiceModule2.getAppStorage(App.getContext()).getNavigationConfigs();
            for (NavigationConfig win : navigationConfigs) {
                if (win.getNavigationId() == functionId) {
                    if (win.getIsOpen() == 1) {
                        permitted = true;
                    }
                    break;
                }
            }
        }
        return permitted;
    }

    public static boolean isFunctionShown(short functionId) {
        return getShowPermissionSet(App.getContext()).contains(functionId);
    }

    /**
     * split drops the trailing empty piece, so "1001,1039," gives {1001, 1039}. Short.valueOf
     * throws NumberFormatException for a piece that is not a number or lies outside -32768..32767.
     */
    private static HashSet<Short> parsePermissionSet(String permission) {
        HashSet<Short> permissionIds = new HashSet<Short>();
        if (!TextUtils.isEmpty(permission)) {
            String[] permissionList = permission.split(",");
            for (String perm: permissionList) {
                permissionIds.add(Short.valueOf(perm));
            }
        }
        return permissionIds;
    }

    /**
     * Reads storage once per process. The result, even an empty set for a missing value, stays
     * cached until updateFunctionPermissions replaces it.
     */
    private static HashSet<Short> getPermissionSet(Context context) {
        if (permissionIds == null) {
            String permission = ServiceModule2.getAppStorage(context).getString("pref_fun_permission");
            if (permission != null) {
                permissionIds = parsePermissionSet(permission);
            } else {
                permissionIds = new HashSet<>();
            }
        }
        return permissionIds;
    }

    private static HashSet<Short> getShowPermissionSet(Context context) {
        if (showPermissionIds == null) {
            String showPermission = ServiceModule2.getAppStorage(context).getString("pref_fun_show_permission");
            if (showPermission != null) {
                showPermissionIds = parsePermissionSet(showPermission);
            } else {
                showPermissionIds = new HashSet<>();
            }
        }
        return showPermissionIds;
    }

    /**
     * Every id is followed by a comma, so ["1001","1039"] gives "1001,1039," and an empty list
     * gives "". parsePermissionSet reads this format back.
     */
    private static String joinFunctionIds(List<FunctionConfig> functionConfigs) {
        StringBuffer functionIds = new StringBuffer();
        for (FunctionConfig conf: functionConfigs) {
            functionIds.append(conf.getFunctionId()).append(",");
        }
        return functionIds.toString();
    }

    public static void addNavigationListener(PermissionListener listener) {
        navigationListeners.add(listener);
    }

    public static void removeNavigationListener(PermissionListener listener) {
        navigationListeners.remove(listener);
    }

    public static void addPermissionListener(PermissionListener listener) {
        permissionListeners.add(listener);
    }

    public static void removePermissionListener(PermissionListener listener) {
        permissionListeners.remove(listener);
    }

    public static boolean isAppModuleOpen(){
        return appModuleEnabled;
    }

    public interface PermissionListener{
        void onChanged();
    }
}
