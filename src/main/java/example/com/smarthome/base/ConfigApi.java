package example.com.smarthome.base;

import example.com.smarthome.callback.ResultCallback2;

/**
 * Most calls are keyed by extraKey and report through ResultCallback2<Object>.
 */
public interface ConfigApi extends Api {
    public void loadVersion(String version, ResultCallback2<Object> callback);

    public void updateConfig(String extraKey, String json, ResultCallback2<Object> callback);

    public void removeConfig(String extraKey, ResultCallback2<Object> callback);

    public void loadConfig(String extraKey, ResultCallback2<Object> callback);

    public void saveConfig(String extraKey, String json, ResultCallback2<Object> callback);

    public void clearConfig(ResultCallback2<Object> callback);

    /**
     * Takes no key, unlike loadAppSettings.
     */
    void saveAppSettings(String json, ResultCallback2<Object> callback);

    void loadAppSettings(String extraKey, ResultCallback2<Object> callback);

    /**
     * Takes no callback, so no outcome is reported.
     */
    void resetConfig();

    void checkUpdate(String extraKey, ResultCallback2<Object> callback);
}
