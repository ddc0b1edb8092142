/*
 * Only the two queries do real work. queryFamily asks FamilyApi for all of the current user's
 * families and filters them by name inside the listener, and queryFamilyUsers sends a
 * QueryFamilyUsers request whose overridden result hook forwards the event. Both take the user id
 * from UserCache and pass failures to reportResult with the event's result code and an empty
 * message. Every other method that takes a callback answers at once through reportUndefinedError,
 * and resetConfig does nothing.
 */
package example.com.smarthome.gateway2;

import android.content.Context;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.family.QueryFamilyUsers;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import example.com.smarthome.base.BaseCommand;
import example.com.smarthome.base.ConfigApi;
import example.com.smarthome.callback.ResultCallback;

import java.util.List;

/**
 * The hub's families as the ConfigApi of provider 1. The app-config calls belong to the alarm gateway and
 * report an undefined error here; so do the family changes the hub SDK facade does not offer.
 */
public class FamilyPresenter extends BaseCommand implements ConfigApi {

    public FamilyPresenter(Context context) {
        super(context);
    }

    /** The user's family named familyName, or null when there is none. */
    @Override
    public void queryFamily(final String familyName, final ResultCallback<Object> callback) {
        // The listener receives the whole family list, and the filtering by name happens in
        // onResultReturn below.
        FamilyApi.queryFamilys(UserCache.getCurrentUserId(getContext()), new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object data) {
                // On failure the event's result code is passed on and the search is skipped.
                if (!event.isSuccess()) {
                    reportResult(callback, event.getResult(), "");
                    return;
                }
                Family found = null;
                // Data that is not a List leaves found null, which is still reported as success.
                if (data instanceof List) {
                    for (Object o : (List<?>) data) {
                        Family family = (Family) o;
                        // The first family whose name equals familyName wins. A null familyName
                        // never matches, so it always yields null.
                        if (familyName != null && familyName.equals(family.getFamilyName())) {
                            found = family;
                            break;
                        }
                    }
                }
                // Success is reported even when no family matched, with null as the result, so
                // callers must check for null rather than rely on onFailed.
                callback.onSuccess(found);
            }
        });
    }

    /** The members of the family: the success value is the QueryFamilyUsersEvent. */
    @Override
    public void queryFamilyUsers(String familyId, final ResultCallback<Object> callback) {
        // The result arrives through this overridden hook of the request object, so the anonymous
        // subclass has to be built before queryFamilyUsers is called on it.
        QueryFamilyUsers request = new QueryFamilyUsers() {
            @Override
            public void onQueryFamilysResult(BaseEvent event) {
                if (event.isSuccess()) {
                    // The success value is the event itself, not data taken out of it.
                    callback.onSuccess(event);
                } else {
                    reportResult(callback, event.getResult(), "");
                }
            }
        };
        request.queryFamilyUsers(UserCache.getCurrentUserId(getContext()), familyId);
    }

    @Override
    public void createFamily(String familyName, ResultCallback<Object> callback) {
        // This answers the callback at once through reportUndefinedError without any request. The
        // same holds for every method below that takes a callback.
        reportUndefinedError(callback);
    }

    @Override
    public void createFloor(String floorName, String familyId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void deleteFamily(String familyId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void inviteFamilyUser(String email, String familyId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void deleteFamilyUser(String familyUserId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void loadVersion(String version, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void updateConfig(String extraKey, String json, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void removeConfig(String extraKey, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void loadTerminals(String gatewayId, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void saveConfig(String extraKey, String json, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void loadGatewayList(ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void saveAppSettings(String json, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    @Override
    public void loadAppSettings(String extraKey, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }

    /**
     * It takes no callback and has an empty body, so nothing is reset or reported.
     */
    @Override
    public void resetConfig() {
    }

    @Override
    public void checkUpdate(String extraKey, ResultCallback<Object> callback) {
        reportUndefinedError(callback);
    }
}
