package com.zenlavex.homemate.core.load.loadserver;

import android.content.Context;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.model.login.ServerLoginController;
import com.zenlavex.homemate.service.ViCenterService;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a family's tables from the server through LoadTable and tells its listeners when the load ends, with
 * LoadTable's result.
 */
public class LoadServer implements LoadTable.OnLoadTableListener {
    private final Set<OnLoadServerListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<OnLoadServerListener, Boolean>());
    private static LoadServer sInstance;
    private final Context context;
    /** The load in progress, null when none. */
    private volatile LoadTarget loadTarget;

    private LoadServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addOnLoadServerListener(ServerLoginController serverLoginController) {
        listeners.add(serverLoginController);
    }

    public void addOnLoadServerListener(ViCenterService viCenterService) {
        listeners.add(viCenterService);
    }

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
        loadTarget = loadParam.loadTarget;
        LoadTable loadTable = LoadTable.getInstance(context);
        loadTable.addOnLoadTableListener(this);
        loadTable.load(loadParam);
    }

    @Override
    public void onLoadTableFinish(LoadTarget target, boolean isNormal, int result) {
        LoadTarget current = loadTarget;
        if (current == null || target == null || !current.getUpdateTimeKey().equals(target.getUpdateTimeKey())) {
            return;
        }
        loadTarget = null;
        for (OnLoadServerListener listener : listeners) {
            listener.onLoadServerFinish(Collections.singletonList(target.tableName), result);
        }
    }

    public void removeListener(ServerLoginController serverLoginController) {
        listeners.remove(serverLoginController);
    }
}
