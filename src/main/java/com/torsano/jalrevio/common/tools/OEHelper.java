/*
 * Static helpers shared across the app: foreground and network checks, house-authentication
 * gating, push alias registration, launcher shortcuts for three features, fixed permission lists,
 * contact import and cached-image cleanup. The house checks read the current unit id from
 * PrefsManager and query HouseStore twice, first with false and then with true, and the order of
 * those two calls decides the status. Work that may block, such as alias calls and file deletion,
 * goes to the shared ThreadPool, while dialogs and activity launches run on the caller's thread.
 * Each method takes what it needs from the passed Context or from app-wide singletons.
 */
package com.torsano.jalrevio.common.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.greendao.Permission;
import com.torsano.lib.thread.ThreadPool;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.component.auth.activity.AuthHousesActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.car.activity.UploadPlateActivity;
import com.torsano.jalrevio.component.family.activity.OpenDoorActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述： 定义一些项目中特别的工具
 */
public class OEHelper {

    /**
     * 判断程序是否在前台运行
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested; a null or empty list falls through to
        // false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // Foreground here means the top activity of that task belongs to the package named by
            // this literal, not the one from context.getPackageName().
            if ("com.torsano.jalrevio".equals(topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断联网状态
     * @param context
     * @return
     */
    public static boolean  isConnected(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // The network must be both available and connected; an available network that is still
        // connecting counts as offline.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断用户房屋认证状态
     *
     * @param activity
     * @param msgNoHouse
     * @return
     */
    public static Const.HouseStatus hasAuthHouse(final Activity activity, final int msgNoHouse) {
        // Both lookups below use the unit id stored in preferences, so the status reflects the
        // currently selected unit only.
        HouseStore houseStore = DaoModule.provideHouseDao(activity);
        PrefsManager prefs = ServiceModule2.getAppStorage(activity);
        Const.HouseStatus houseStatus;
        // The false query is tried first, and a hit means a confirmed house with no UI shown; the
        // true query runs only when it misses, and the code treats a hit there as a house still
        // waiting for review.
        if (!houseStore.isMissing(prefs.getUnitId(), false)) {
            houseStatus = Const.HouseStatus.OWN;
        } else if(!houseStore.isMissing(prefs.getUnitId(), true)) {
            // 有待审核的房屋
            houseStatus = Const.HouseStatus.WATTING;
            // The dialog shows the caller's msgNoHouse resource, and the method returns WATTING at
            // once, before the user picks a button, so callers get the status without waiting for
            // the choice.
            new AlertDialog.Builder(activity).setMessage(msgNoHouse)
                    .setNegativeButton(R.string.family_to_home, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Returns to the main page; the caller is then finished unless it is
                            // MainActivity itself, so the main screen is not closed while it is
                            // being shown.
                            MainActivity.startPage(activity, null);
                            if (!(activity instanceof MainActivity)) {
                                activity.finish();
                            }
                        }
                    }).setPositiveButton(R.string.family_to_house,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent authHouse = new Intent(activity, AuthHousesActivity.class);
                            activity.startActivity(authHouse);
                        }
                    }).show();
        } else {
            // No house at all: address selection opens to start authentication, a toast explains
            // why, and NOTHING is returned.
            Intent authIntent = new Intent(activity, AuthSelectAddrActivity.class);
            activity.startActivity(authIntent);
            ScreenUtils.showToast(activity, R.string.auth_msg_no_houses);
            houseStatus = Const.HouseStatus.NOTHING;
        }
        return houseStatus;
    }

    /**
     * 已认证房屋时进入创建活动页面，否则提示房屋认证状态
     * @param activity
     */
    public static void openCreateHiplay(final Activity activity) {
        // Same two-step check as hasAuthHouse, but only a confirmed house opens the create page;
        // the pending and no-house cases each show a dialog with one confirm button and do nothing
        // else.
        HouseStore houseStore = DaoModule.provideHouseDao(activity);
        PrefsManager prefs = ServiceModule2.getAppStorage(activity);
        if (!houseStore.isMissing(prefs.getUnitId(), false)) {
            Intent intent = new Intent(activity, CreateHiplayActivity.class);
            // Tells the create page it was entered from the activity list.
            intent.putExtra(CreateHiplayActivity.EXTRA_FROM_ACTIVITY_LIST, true);
            activity.startActivity(intent);
        } else if (!houseStore.isMissing(prefs.getUnitId(), true)){
            new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.myhiplay_hint_house_waittingaudit))
                    .setPositiveButton(R.string.name_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.myhiplay_hint_nohouse))
                    .setPositiveButton(R.string.name_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * The JPush calls run on the shared thread pool, off the caller's thread. A null or empty xid
     * deletes the alias and anything else sets it, both with sequence 1; only the set branch
     * switches to the application context.
     */
    public static void setAlias(final Context context, final String xid) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(xid)) {
                    JPushInterface.deleteAlias(context, 1);
                } else {
                    JPushInterface.setAlias(context.getApplicationContext(), 1, xid);
                }
            }
        });
    }

    /**
     * 清除极光的别名
     *
     * @param context
     */
    public static void cleanAlias(Context context) {
        // The empty string takes the delete branch of setAlias.
        setAlias(context, "");
    }

    /**
     * 程序启动的时候判断是否需要更新
     */
    public static void notifyUpdateApp(Context context) {
        // Only shows the update toast; no version is compared in this method.
        ScreenUtils.showToast(context, R.string.msg_need_update);
    }

    /**
     * 或者屏幕的尺寸
     *
     * @param ctx
     * @return int[0] width
     * int[1] height
     */
    public static int[] getDisplayMetrics(final Context ctx) {
        Resources resources = ctx.getResources();
        // Values come from the resources' current metrics, so width and height follow the current
        // orientation.
        DisplayMetrics dm = resources.getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 桌面图标提醒--开门
     *
     */
    public static void createOneKeyOpenDoorShortCut(Context context, boolean needOpenApp) {
        // On API 26 and above, a pin request goes to ShortcutManager and nothing happens when the
        // launcher does not support pin requests; below that, the legacy INSTALL_SHORTCUT
        // broadcast carries the name, icon and target intent. The needOpenApp argument is not
        // read.
        String name = context.getString(R.string.main_name_open_door);
        Intent thisIntent = new Intent(context.getApplicationContext(), OpenDoorActivity.class);
        // NEW_TASK is needed because the shortcut starts the activity from the launcher, outside
        // any task of this app.
        thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                // ShortcutInfo requires its intent to carry an action, so ACTION_VIEW is set
                // before building.
                thisIntent.setAction(Intent.ACTION_VIEW);
                // The fixed id makes repeated requests refer to the same pinned shortcut instead
                // of adding new ones.
                final ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "open_door_id")
                        .setIcon(Icon.createWithResource(context, R.mipmap.iv_door_open))
                        .setShortLabel(name)
                        .setIntent(thisIntent)
                        .build();
                // The IntentSender from this PendingIntent is what the system fires after a
                // successful pin; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                // across calls.
                final PendingIntent pinnedShortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, BroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(pinShortcutInfo, pinnedShortcutCallbackIntent.getIntentSender());
            }
        } else {
            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

            // The icon is passed as a resource reference resolved against the application package,
            // not as a bitmap.
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.mipmap.iv_door_open);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, thisIntent);
            context.sendBroadcast(addIntent);
        }
    }
    /**
     * 桌面图标提醒--电梯
     *
     */
    public static void createOneKeyLiftShortCut(Context context, boolean needOpenApp) {
        // Same flow as the door shortcut, but the target is an implicit action limited by
        // setPackage to this app, so only this app's component handling that action can be
        // launched.
        String name = context.getString(R.string.family_elevator_launcher);
        Intent thisIntent = new Intent("com.dycommunity.action.Lift");
        thisIntent.setPackage(context.getPackageName());
        thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                thisIntent.setAction("com.dycommunity.action.Lift");
                // Uses its own id, so the lift shortcut does not replace the door or parking
                // shortcut.
                final ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "lift_id")
                        .setIcon(Icon.createWithResource(context, R.mipmap.ic_lift_launcher))
                        .setShortLabel(name)
                        .setIntent(thisIntent)
                        .build();
                final PendingIntent pinnedShortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, BroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(pinShortcutInfo, pinnedShortcutCallbackIntent.getIntentSender());
            }
        } else {
            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.mipmap.ic_lift_launcher);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, thisIntent);
            context.sendBroadcast(addIntent);
        }
    }

    /**
     * 桌面图标提醒--停车
     *
     */
    public static void createUploadPlateShortCut(Context context, boolean needOpenApp) {
        // Same flow as the door shortcut, targeting UploadPlateActivity with its own id and icon.
        String name = context.getString(R.string.main_name_upload_plate);
        Intent thisIntent = new Intent(context.getApplicationContext(), UploadPlateActivity.class);
        thisIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                thisIntent.setAction(Intent.ACTION_VIEW);
                final ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, "upload_plate_id")
                        .setIcon(Icon.createWithResource(context, R.mipmap.iv_park_upload))
                        .setShortLabel(name)
                        .setIntent(thisIntent)
                        .build();
                final PendingIntent pinnedShortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, BroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(pinShortcutInfo, pinnedShortcutCallbackIntent.getIntentSender());
            }
        } else {
            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.mipmap.iv_park_upload);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, thisIntent);
            context.sendBroadcast(addIntent);
        }
    }

    /**
     * 获取门禁所需要的权限
     */
    public static String[] getAccessAppPermission() {
        // The door, lift and car lists hold the same five permissions, and each call builds a new
        // array.
        return new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
        };
    }

    /**
     * 获取deviceId权限
     */
    public static String[] getDeviceIdPermission() {
        return new String[]{Manifest.permission.READ_PHONE_STATE};
    }
    /**
     * 获取电梯所需要的权限
     */
    public static String[] getLiftAppPermission() {
        return new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
        };
    }
    /**
     * 获取智能停车所需要的权限
     */
    public static String[] getCarAppPermission() {
        return new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
        };
    }

    /**
     * 获取对讲所需要的权限
     */
    public static String[] getTalkBackAppPermission() {
        // Intercom needs phone state, camera, audio recording, storage and wake lock along with
        // Wi-Fi changes.
        return new String[]{
                "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA",
                "android.permission.CHANGE_WIFI_STATE",
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.WAKE_LOCK"
        };
    }

    /**
     * 获取文件读写权限
     */
    public static String[] getStoragePermission() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * 获取弹屏权限
     */
    public static String[] getOpenRedPermissoin(){
        return new String[]{
                Manifest.permission.SYSTEM_ALERT_WINDOW,
        };
    }

    /**
     * 获取相机权限
     */
    public static String[] getCameraPermission(){
        return new String[]{
                Manifest.permission.CAMERA,
        };
    }

    /**
     * 获取安装快捷图标权限
     */
    public static String[] getInstallShortCutPermission() {
        // The shortcut permission is requested only from KitKat on; below that an empty array
        // leaves nothing to request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"};
        } else {
            return new String[]{};
        }
    }

    public static String[] getReadAndWriteContactsPermission() {
        return new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS};
    }

    public static String[] getLocationPermission() {
        // Fine, coarse and the extra location commands permission, requested together.
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        };
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated without a parent, so the layout root's layout params are not applied until the
        // dialog hosts the view; callers add message and buttons to the returned builder.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_dialog, null);
        builder.setView(view);
        return builder;
    }


    static  List<Map<String, String>> phoneInfo = new ArrayList<>();
    /**
     * 将权限表数据中的电话号码和用户名保存到手机通讯录
     * @param ListPermission
     */
    public static void InsertPhoneNumAndNameToContacts(Context context, List<Permission> ListPermission){
        //- 创建集合用来存储权限列表中手机号码和用户名
        HashMap<String,String> map = new HashMap<String,String>();
        //- 分别遍历权限表，将电话号码和用户名保存到集合中
        for (Permission permission : ListPermission) {
            // Entries missing either a name or a phone are skipped.
            String showName = permission.getShowName();
            String showTelephone = permission.getShowTelephone();
            if(!TextUtils.isEmpty(showName) && !TextUtils.isEmpty(showTelephone)){
                // Keyed by phone, so when two permissions share a number the later name wins:
                // phone P with names A then B leaves P mapped to B.
                map.put(showTelephone, showName);
            }
        }
        //- 如果权限列表不为空就继续执行插入手机通讯录操作
        if(!map.isEmpty()) {
            //- 获取到map的set集合，方便遍历
            Set<Map.Entry<String, String>> entrys = map.entrySet();
            //- 获取data表的uri地址
            Uri uri = ContactsContract.Data.CONTENT_URI;
            // One cursor is reused across iterations; it is closed before each new query and once
            // more in finally.
            Cursor rawContactsCursor = null;
            //- 获取电话号码数据的uri地址
            Uri mineTypesUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            try {
                //- 分别遍历查到的前台数据（map的set集合）
                for (Map.Entry<String, String> entry : entrys) {
                    //- 每次在循环前关闭上次的cursor资源
                    if (rawContactsCursor != null) rawContactsCursor.close();
                    // The whole Data table is queried again for every entry, so each entry sees
                    // rows inserted for earlier entries.
                    rawContactsCursor = context.getContentResolver().query(uri, null, null, null, null);
                    //- 重命名userName和phone方便操作
                    String userName = entry.getValue();
                    String phone = entry.getKey();
                    boolean hasData = false;
                    // Data holds several rows per contact; the first row whose display name equals
                    // userName exactly (case-sensitive) is taken as the match.
                    while (rawContactsCursor.moveToNext()) {
                        long rawContactsId = rawContactsCursor.getLong(rawContactsCursor.getColumnIndex("raw_contact_id"));
                        String nameDb = rawContactsCursor.getString(rawContactsCursor.getColumnIndex("display_name"));
                        if (userName.equals(nameDb)) {
                            Cursor phoneCursor = null;
                            try {
                                // Reads only the phone rows of the matched raw contact to see
                                // whether this number is already stored.
                                phoneCursor = context.getContentResolver().query(mineTypesUri, null, "raw_contact_id = " + rawContactsId, null, null);
                                boolean hasPhone = false;
                                while (phoneCursor.moveToNext()) {
                                    String phoneDb = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                                    if (phone.equals(phoneDb)) {
                                        hasPhone = true;
                                        break;
                                    }
                                }
                                if (!hasPhone) {
                                    // The number is missing, so it is appended to the matched
                                    // contact as an extra phone row.
                                    InsertContacts(context, phone, userName, true, rawContactsId);
                                }
                            } finally {
                                if (phoneCursor != null) {
                                    phoneCursor.close();
                                }
                            }

                            // Only the first matching raw contact is considered; later contacts
                            // with the same name are not checked.
                            hasData = true;
                            break;
                        }
                    }
                    //- 如果循环完成都没判断有值，则重新插入KEY-VALUE
                    if (!hasData) {
                        // No contact has this name, so a new contact is created with the name and
                        // a mobile number.
                        InsertContacts(context, phone, userName, false, null);
                    }

                }
            }catch (Exception e){
                // Any failure stops the remaining entries; the exception is only printed.
                e.printStackTrace();
            }finally {
                if(rawContactsCursor!=null){
                    try {
                        rawContactsCursor.close();
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * With hasData false, a new raw contact is created, then a name row and a mobile phone row are
     * added under its id. With hasData true, one phone row typed OTHER is added to raw_contact_id,
     * which must then be non-null.
     */
    private static void InsertContacts(Context context, String phone, String displayName, boolean hasData, Long raw_contact_id) {
        try {
            ContentValues values;
            if (!hasData) {
                //- 在插入一条数据时候得先获取到此条数据的id才能继续做接下来的操作
                Uri rawContactsUri = ContactsContract.RawContacts.CONTENT_URI;
                //- 此处获取ContentResolver对象来操作接下来的内容提供者
                ContentResolver resolver = context.getContentResolver();
                values = new ContentValues();
                // Inserting empty values into RawContacts yields the new row's URI, and parseId
                // gives the id every data row must reference.
                long rawId = ContentUris.parseId(resolver.insert(rawContactsUri, values));
                Uri dataUri = ContactsContract.Data.CONTENT_URI;
                //- 向data表插入姓名
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                // The display name is stored as the given name only.
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, displayName);
                resolver.insert(dataUri, values);
                // Cleared so the name columns do not carry over into the phone row.
                values.clear();
                //- 手机号码操作
                values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawId);
                values.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                resolver.insert(dataUri, values);
            }else{
                Uri dataUri = ContactsContract.Data.CONTENT_URI;
                ContentResolver resolver = context.getContentResolver();
                values = new ContentValues();
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
                values.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                resolver.insert(dataUri, values);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; rows already inserted before the failure stay in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * 检测该用户是否存在
     */
    private static boolean isInsert(String key,String value){

        if(phoneInfo.size()>0){
            boolean flag = false;
            for(Map<String,String> map : phoneInfo){
                if((map.get(key)!=null) && (value.equals(map.get(key)))){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                Map<String,String> map = new HashMap<>();
                map.put(key,value);
                phoneInfo.add(map);
            }
            return flag;
        }else{
            Map<String,String> map = new HashMap<>();
            map.put(key,value);
            phoneInfo.add(map);
            return false;
        }
    }

    /**
     * 删除上一次崩溃时候遗留下来的文件
     */
    public static void clearCrashImage(){
        // 首先判断用户是否已经授权文件读写
        if(ScreenUtils.hasPermissions(App.getContext(), getStoragePermission())){
            // The permission check runs on the caller's thread; deletion runs on the pool.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both the cache and cropped image directories are cleared, top level
                        // only.
                        String[] dirs = {Const.getCacheImageDir(), Const.getCropedImageDir()};
                        for(String dir : dirs){
                            File parentDir = new File(dir);
                            if(parentDir.isDirectory()){
                                File[] files = parentDir.listFiles();
                                for(File file : files){
                                    // Subdirectories are left alone; only regular files are
                                    // deleted.
                                    if(file.exists() && file.isFile()){
                                        file.delete();
                                        // A media scan of each deleted file's path lets the media
                                        // store drop its entry.
                                        Intent intent =
                                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                        Uri.fromFile(file));
                                        App.getContext().sendBroadcast(intent);
                                    }
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Requires BLE support. API 23 and above always returns true; API 21 and 22 return true unless
     * the manufacturer string contains either of the two names (case-sensitive); older releases
     * return false. For example, SDK 22 with a matching manufacturer gives false.
     */
    public static boolean isRecommendBleOpen(Context context) {
        BluetoothHelper helper = BluetoothHelper.getInstance(context);
        if(helper.isBleSupported()) {
            // 检测app是否支持蓝牙功能.
            int osVersionCode = android.os.Build.VERSION.SDK_INT;
            String phoneModel = android.os.Build.MANUFACTURER;
            // A null manufacturer becomes empty so the contains checks cannot throw.
            if(phoneModel == null) {
                phoneModel = "";
            }
            if (osVersionCode >= android.os.Build.VERSION_CODES.M) {
                return true;
            } else if (osVersionCode >= android.os.Build.VERSION_CODES.LOLLIPOP
                    && !phoneModel.contains("Meizu")
                    && !phoneModel.contains("vivo")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
