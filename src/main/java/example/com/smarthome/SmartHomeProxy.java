package example.com.smarthome;

import android.content.Context;
import android.util.SparseArray;

import example.com.smarthome.api.ApiProvider;
import example.com.smarthome.api.Gateway;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.gateway2.HubGateway;
import example.com.smarthome.model.ProviderConfig;
import example.com.smarthome.model.Response;
import example.com.smarthome.solrinor.SolrinorProvider;
import example.com.smarthome.zll.ZllConnector;

/**
 * Entry to the smart-home providers by type: 0 the alarm gateway (Solrinor), 1 the hub (Zenlavex), 2 the
 * zigbee gateway. Each provider is made on first use and kept until the proxy is stopped.
 */
public class SmartHomeProxy {
    public static final int TYPE_ALARM_GATEWAY = 0;
    public static final int TYPE_HUB = 1;
    public static final int TYPE_ZLL = 2;

    /** Status set at logout: the providers are dropped by sync(). */
    public static final int STATUS_LOGOUT = 1;

    private static SmartHomeProxy sInstance;

    private final Context context;
    private final SparseArray<Gateway> gateways = new SparseArray<>();
    private int status;

    private SmartHomeProxy(Context context) {
        this.context = context;
    }

    public static synchronized SmartHomeProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SmartHomeProxy(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Replaces the proxy with a new one that has no providers yet. */
    static synchronized SmartHomeProxy newInstance(Context context) {
        if (sInstance != null) {
            sInstance.stop();
        }
        sInstance = new SmartHomeProxy(context.getApplicationContext());
        return sInstance;
    }

    private synchronized Gateway getGateway(int type) {
        Gateway gateway = gateways.get(type);
        if (gateway == null) {
            ProviderConfig config = new ProviderConfig(type);
            switch (type) {
                case TYPE_ALARM_GATEWAY:
                    gateway = new SolrinorProvider(context, config);
                    break;
                case TYPE_ZLL:
                    gateway = new ZllConnector(context, config);
                    break;
                default:
                    gateway = new HubGateway(context, config);
                    break;
            }
            gateways.put(type, gateway);
        }
        return gateway;
    }

    public ApiProvider getApiProvider(int type) {
        return getGateway(type).getApiProvider();
    }

    public ApiProvider getApi(int type) {
        return getApiProvider(type);
    }

    public ApiProvider getProvider(int type) {
        return getApiProvider(type);
    }

    /** Starts the provider for the user (the alarm gateway's SDK init). */
    public void initUser(int type, String account, String password, ResultCallback callback) {
        getGateway(type).sendRequest(account, password, callback);
    }

    /** Logs the user in to the provider (the hub's account login). */
    public void login(int type, String account, String password, ResultCallback<Response> callback) {
        getGateway(type).sendRequest(account, password, callback);
    }

    public SmartHomeProxy setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    /** Applies the status: at logout the providers of the old user are dropped. */
    public synchronized SmartHomeProxy sync() {
        if (status == STATUS_LOGOUT) {
            gateways.clear();
        }
        return this;
    }

    /** Stops the proxy; the next getInstance makes a new one. */
    public void stop() {
        synchronized (SmartHomeProxy.class) {
            synchronized (this) {
                gateways.clear();
            }
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /** Marks the proxy as running for a logged-in user. */
    public SmartHomeProxy start() {
        status = 0;
        return this;
    }
}
