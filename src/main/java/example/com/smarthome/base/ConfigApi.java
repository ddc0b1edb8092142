/*
 * Configuration and family-management calls: version and app-settings loading, keyed JSON
 * configuration storage, gateway and terminal listing, update checks, and creating or removing
 * families, floors and family members. Results come back as Object, so callers cast them to the
 * type they expect.
 */
package example.com.smarthome.base;

import example.com.smarthome.callback.ResultCallback;

/**
 * Most calls are keyed by extraKey and report through ResultCallback<Object>.
 */
public interface ConfigApi extends Api {
    public void loadVersion(String version, ResultCallback<Object> callback);

    public void updateConfig(String extraKey, String json, ResultCallback<Object> callback);

    public void removeConfig(String extraKey, ResultCallback<Object> callback);

    public void loadTerminals(String gatewayId, ResultCallback<Object> callback);

    public void saveConfig(String extraKey, String json, ResultCallback<Object> callback);

    public void loadGatewayList(ResultCallback<Object> callback);

    /**
     * Unlike loadAppSettings, takes no extraKey, so the settings are saved without one.
     */
    void saveAppSettings(String json, ResultCallback<Object> callback);

    void loadAppSettings(String extraKey, ResultCallback<Object> callback);

    /**
     * The only call here with no callback, so its outcome is not reported.
     */
    void resetConfig();

    void checkUpdate(String extraKey, ResultCallback<Object> callback);

    /** Hub families (provider 1): the family of this name, or null when there is none. */
    void queryFamily(String familyName, ResultCallback<Object> callback);

    void createFamily(String familyName, ResultCallback<Object> callback);

    void queryFamilyUsers(String familyId, ResultCallback<Object> callback);

    void createFloor(String floorName, String familyId, ResultCallback<Object> callback);

    void deleteFamily(String familyId, ResultCallback<Object> callback);

    void inviteFamilyUser(String email, String familyId, ResultCallback<Object> callback);

    void deleteFamilyUser(String familyUserId, ResultCallback<Object> callback);
}
