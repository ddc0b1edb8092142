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

    /** Hub families (provider 1): the family of this name, or null when there is none. */
    void queryFamily(String familyName, ResultCallback2<Object> callback);

    void createFamily(String familyName, ResultCallback2<Object> callback);

    void queryFamilyUsers(String familyId, ResultCallback2<Object> callback);

    void createFloor(String floorName, String familyId, ResultCallback2<Object> callback);

    void deleteFamily(String familyId, ResultCallback2<Object> callback);

    void inviteFamilyUser(String email, String familyId, ResultCallback2<Object> callback);

    void deleteFamilyUser(String familyUserId, ResultCallback2<Object> callback);
}
