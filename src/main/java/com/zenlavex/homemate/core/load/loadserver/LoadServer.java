/*
 * Runs a server load through the LoadTable singleton and stores the rows LoadTable hands back.
 * loadServer records the target and starts LoadTable. onTableData maps each JSON row to a DAO by
 * its "tableName" and inserts it as that DAO's row class. onLoadTableFinish acts only for the
 * matching target: it clears the target and tells every listener the result. The volatile
 * loadTarget is the shared state, so at most one load is tracked at a time.
 */
package com.zenlavex.homemate.core.load.loadserver;

import android.content.Context;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.BaseBo;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.*;
import com.zenlavex.homemate.model.login.ServerLoginController;
import com.zenlavex.homemate.service.ViCenterService;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a family's tables from the server through LoadTable, keeps the rows it hands on in their tables and tells its
 * listeners when the load ends, with LoadTable's result.
 */
public class LoadServer implements LoadTable.OnLoadTableListener, LoadTable.LoadTableDataCallback {
    /**
     * A concurrent set, so listeners can be added or removed while onLoadTableFinish iterates, and
     * a listener added twice is kept once.
     */
    private final Set<OnLoadServerListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<OnLoadServerListener, Boolean>());
    private static LoadServer sInstance;
    private final Context context;
    /** The load in progress, null when none. */
    private volatile LoadTarget loadTarget;

    /** The DAO of each table a row names (its "tableName"); the row's class is the DAO's type argument. */
    private final Map<String, AbstractBaseDao<?>> daos = new HashMap<>();

    private LoadServer(Context context) {
        this.context = context.getApplicationContext();
        // The two arrays pair up by index and must stay the same length and order; for example,
        // index 4 maps "device" to DeviceDao.
        AbstractBaseDao<?>[] all = {GatewayDao.getInstance(), UserGatewayBindDao.getInstance(), FloorDao.getInstance(),
                RoomDao.getInstance(), DeviceDao.getInstance(), DeviceStatusDao.getInstance(), new SceneDao(), new SceneBindDao(),
                new LinkageDao(), new LinkageConditionDao(), new LinkageOutputDao(), KKIrDao.getInstance(), new FrequentlyModeDao(),
                new TimingDao(), new RemoteBindDao()};
        String[] tables = {"gateway", "userGatewayBind", "floor", "room", "device", "deviceStatus",
                "scene", "sceneBind", "linkage", "linkageCondition", "linkageOutput", "kkIr", "frequentlyMode", "timing", "remoteBind"};
        for (int i = 0; i < all.length; i++) {
            daos.put(tables[i], all[i]);
        }
        // Without this registration no rows would reach onTableData.
        LoadTable.getInstance(this.context).addLoadTableDataCallback(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTableData(LoadTarget target, List<?> rows) {
        for (Object row : rows) {
            // Each row must be a JSONObject. A row with a missing or unknown tableName (optString
            // gives "") finds no DAO and is skipped.
            AbstractBaseDao<BaseBo> dao = (AbstractBaseDao<BaseBo>) daos.get(((JSONObject) row).optString("tableName"));
            if (dao != null) {
                // The row class is the type argument of the DAO's direct superclass. Each DAO
                // class must therefore directly extend a parameterized type, or this cast fails.
                ParameterizedType type = (ParameterizedType) dao.getClass().getGenericSuperclass();
                dao.insertData((BaseBo) new Gson().fromJson(row.toString(), type.getActualTypeArguments()[0]));
            }
        }
    }

    public void addOnLoadServerListener(ServerLoginController serverLoginController) {
        listeners.add(serverLoginController);
    }

    public void addOnLoadServerListener(ViCenterService viCenterService) {
        listeners.add(viCenterService);
    }

    /**
     * Clears the target before cancelling, so any finish LoadTable still reports for it is
     * ignored.
     */
    public void cancelQueryData() {
        LoadTarget target = loadTarget;
        loadTarget = null;
        if (target != null) {
            LoadTable.getInstance(context).cancel(target, null);
        }
    }

    public static synchronized LoadServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LoadServer(context);
        }
        return sInstance;
    }

    public void loadServer(LoadParam loadParam) {
        // Set before the load starts, so a finish reported during load already matches.
        loadTarget = loadParam.loadTarget;
        LoadTable loadTable = LoadTable.getInstance(context);
        loadTable.addOnLoadTableListener(this);
        loadTable.load(loadParam);
    }

    @Override
    public void onLoadTableFinish(LoadTarget target, boolean isNormal, int result) {
        LoadTarget current = loadTarget;
        // Loads are matched by update-time key, such as "u1_f1" from getLoadServerParam. A finish
        // for another key, or one that arrives when no load is tracked, is dropped.
        if (current == null || target == null || !current.getUpdateTimeKey().equals(target.getUpdateTimeKey())) {
            return;
        }
        // Cleared before notifying, so each tracked load is reported at most once.
        loadTarget = null;
        for (OnLoadServerListener listener : listeners) {
            // isNormal is not passed on. Listeners get a one-item list holding the target's table
            // name ("all" for getLoadServerParam) and LoadTable's result code.
            listener.onLoadServerFinish(Collections.singletonList(target.tableName), result);
        }
    }

    public void removeListener(ServerLoginController serverLoginController) {
        listeners.remove(serverLoginController);
    }

    public void removeListener(ViCenterService viCenterService) {
        listeners.remove(viCenterService);
    }
}
