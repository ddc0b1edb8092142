/*
 * ApiProvider tied to an Android Context, with a lazily built cache of Api objects keyed by class
 * and held through soft references. Subclasses store with cacheApi and read with getCachedApi,
 * which yields null when nothing was stored or the garbage collector has cleared the entry, so
 * callers must rebuild on null.
 */
package example.com.smarthome.api;

import android.content.Context;

import example.com.smarthome.base.AccountApi;
import example.com.smarthome.base.Api;
import example.com.smarthome.base.ConfigApi;
import example.com.smarthome.base.DeviceApi;
import example.com.smarthome.base.HomeApi;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class DefaultApiProvider implements ApiProvider {
    private Context context;

    /**
     * Stays null until the first cacheApi call creates it.
     */
    private HashMap<Class, SoftReference<Api>> cache = null;

    public DefaultApiProvider(Context context) {
        this.context = context;
    }

    @Override
    public AccountApi getAccountApi() {
        return null;
    }

    @Override
    public ConfigApi getConfigApi() {
        return null;
    }

    @Override
    public HomeApi getHomeApi() {
        return null;
    }

    @Override
    public DeviceApi getDeviceApi() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    protected void cacheApi(Class cls, Api api) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        // A second put for the same class replaces the earlier reference.
        cache.put(cls, new SoftReference<>(api));
    }

    protected <T> T getCachedApi(Class<T> cls) {

        T api = null;
        if (cache == null) {
            return api;
        }
        SoftReference ref = cache.get(cls);
        if (ref != null) {
            api = (T) ref.get();
        }
        return api;
    }
}
