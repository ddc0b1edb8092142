/*
 * Runs a server login in stages: an optional server-key request, the login command, a family
 * query, and then the server data load, reporting each outcome to a LoginResultCallback. login()
 * skips the key request when the user is already logged in with a connected server socket and a
 * cached user id; in that case waitingFamilyQuery allows one retry through requestServerKey if the
 * login fails. A successful login queries the families, picks the family to use, deletes local
 * families that disappeared or belong to another user, and starts LoadServer, whose finish
 * callback reports onServerLoadFinished. Key or login failures go to onLoginFailed, and the state
 * field moves through DOING and DONE or back to IDLE on cancel().
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.constant.HomeMateActionState;
import com.zenlavex.homemate.core.UserManage;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadserver.OnLoadServerListener;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.HomeViewRefreshEvent;
import com.zenlavex.homemate.event.family.QueryFamilyEvent;
import com.zenlavex.homemate.model.base.BaseRequestManager;
import com.zenlavex.homemate.model.base.ServerKeyListener;
import com.zenlavex.homemate.model.family.CheckFamilyChange;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.family.QueryFamilys;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:This is a controller class for login server
 */
public class ServerLoginController implements OnLoadServerListener, ServerKeyListener {

    private Context context;
    private BaseRequestManager serverKeyManager;
    private LoginRequest loginRequest;
    private QueryFamilys familyQuery;
    private LoginResultCallback resultCallback;
    private LoadServer loadServer;
    private LoginParam loginParam;
    /**
     * Set to DOING by login, DONE when a run ends by failure or load finish, and IDLE by cancel.
     */
    private volatile HomeMateActionState state;
    /**
     * True only while a login attempt made on an existing session is in flight, which permits a
     * single key-refresh retry.
     */
    private volatile boolean waitingFamilyQuery;
    /**
     * Reset to -1 at each login and then set to the code of the outcome.
     */
    private int resultCode = -1;
    /**
     * Families stored for the user just before the query, compared with the server's list to find
     * families that are gone.
     */
    private List<Family> oldFamilies;
    /**
     * Snapshot of every locally stored family, taken at login start, used to find the same family
     * id stored under another user.
     */
    private List<Family> allFamilies;
    private long startTime;

    public ServerLoginController(Context context) {
        this.context = context;
        this.serverKeyManager = BaseRequestManager.getInstance(context);
    }

    public void login(LoginParam loginParam) {
        synchronized (this) {
            state = HomeMateActionState.DOING;
        }
        this.loginParam = loginParam;
        MyLogger.kLog().d("Start to login server." + loginParam);
        startTime = System.currentTimeMillis();
        resultCode = -1;
        if (oldFamilies != null) {
            oldFamilies.clear();
        }

        if (allFamilies != null) {
            allFamilies.clear();
        }
        // Taken before any query, so later database writes do not change what the comparison sees.
        allFamilies = FamilyDao.getInstance().getAllFamilies();

        if (isAlreadyLoggedIn()) {
            MyLogger.kLog().i("User is login success and socket is connected,do search family action.");
            waitingFamilyQuery = true; //登录失败时先重新获取serverKey
            startServerLogin(loginParam);
        } else {
            MyLogger.kLog().w("User is not login or socket is disconnect,do request server key action.");
            requestServerKey();
        }
    }

    public void cancel() {
        MyLogger.kLog().w("");
        // All stages are stopped because a cancel can arrive during any of them.
        unregisterServerKeyListener();
        cancelLoginRequest();
        if (familyQuery != null) {
            familyQuery.stopRequestMessage();
        }
        stopLoadServer();
        synchronized (this) {
            state = HomeMateActionState.IDLE;
        }
    }

    /**
     * Preference order: the parameter's familyId, then the id saved for userId, then the id saved
     * for the user name. After a successful query the choice is kept only if the returned list
     * contains it, otherwise the first returned family is used, and an empty list yields null. For
     * example, with no parameter id, a saved "f2" and a returned [f1, f3], the result is f1.
     */
    private String resolveFamilyId(String userId, QueryFamilyEvent queryFamilyEvent) {
        String familyId = loginParam != null ? loginParam.familyId : null;
        if (TextUtils.isEmpty(familyId)) {
            familyId = FamilyManager.getFamilyIdByUserId(userId);
        }
        if (TextUtils.isEmpty(familyId)) {
            // Reads loginParam.userName, so this path expects loginParam to be set.
            MyLogger.kLog().w("Could not get familyId by " + userId + ",try use " + loginParam.userName);
            familyId = FamilyManager.getFamilyIdByUserId(loginParam.userName);
        }
        MyLogger.kLog().d("userId:" + userId + ",lastFamilyId:" + familyId);
        if (queryFamilyEvent.isSuccess()) {
            List<Family> familyList = queryFamilyEvent.getFamilyList();
            if (CollectionUtils.isNotEmpty(familyList)) {
                if (!TextUtils.isEmpty(familyId)) {
                    boolean familyExist = false;
                    for (Family family : familyList) {
                        if (familyId.equals(family.getFamilyId())) {
                            familyExist = true;
                            break;
                        }
                    }
                    if (!familyExist) {
                        familyId = null;
                    }
                }

                if (TextUtils.isEmpty(familyId)) {
                    familyId = familyList.get(0).getFamilyId();
                }
            } else {
                familyId = null;
            }
        } else {
            // On a failed query, the first locally stored family for the user replaces any earlier
            // choice, if one exists.
            List<Family> families = FamilyDao.getInstance().getFamilies(userId);
            if (CollectionUtils.isNotEmpty(families)) {
                familyId = families.get(0).getFamilyId();
            }
        }
        return familyId;
    }

    private void loadServerData(String userId, String familyId) {
        MyLogger.kLog().d("Start to load server data.");
        if (loadServer == null) {
            loadServer = LoadServer.getInstance(context);
        }
        // Any earlier data query is cancelled before this object registers; the listener is
        // removed again in onLoadServerFinish or stopLoadServer.
        loadServer.cancelQueryData();
        loadServer.addOnLoadServerListener(this);
        final LoadParam loadParam = LoadParam.getLoadServerParam(context, userId, familyId);
        loadServer.loadServer(loadParam);
    }

    private void onFamilyQueryResult(QueryFamilyEvent queryFamilyEvent) {
        String userId;
        if (queryFamilyEvent.isSuccess()) {
            userId = queryFamilyEvent.getUserId();
        } else {
            // When the query failed, the event has no usable user id, so the cached one is used.
            userId = UserCache.getCurrentUserId(context);
        }
        final String familyId = resolveFamilyId(userId, queryFamilyEvent);
        if (!TextUtils.isEmpty(familyId)) {
            if (queryFamilyEvent.isSuccess()) {
                saveFamilyList(userId, queryFamilyEvent.getFamilyList());
            }
            FamilyManager.saveFamilyId(userId, familyId);
            FamilyManager.saveCurrentFamilyId(familyId);
            loadServerData(userId, familyId);
        } else {
            MyLogger.kLog().e("Could not get current familyId,callback now.");
            CheckFamilyChange.noticeFamilyChanged(userId);
            resultCallback.onServerLoadFinished(queryFamilyEvent.getResult());
        }

        // The refresh is posted after any successful query, whether or not a family was found.
        if (queryFamilyEvent.isSuccess()) {
            EventBus.getDefault().post(new HomeViewRefreshEvent(2));
        }
    }

    private void saveFamilyList(String userId, List<Family> familyList) {
        // The two deletion lists are merged and then deduplicated by id, so each family's data is
        // deleted only once. For example, with old [f1, f2], server [f2] and a stored f2 of
        // another user, f1 and f2 are each deleted once and then [f2] is written for the user.
        List<Family> deletedFamilies = findRemovedFamilies(oldFamilies, familyList);
        List<Family> deletedFamilies2 = findDeletedFamilies(allFamilies, familyList);
        deletedFamilies.addAll(deletedFamilies2);
        if (CollectionUtils.isNotEmpty(deletedFamilies)) {
            List<String> removedFamilyIds = new ArrayList<>();
            for (Family family : deletedFamilies) {
                String familyId = family.getFamilyId();
                if (!removedFamilyIds.contains(familyId)) {
                    removedFamilyIds.add(familyId);
                    FamilyManager.delFamilyAllData(context, familyId);
                }
            }
        }
        FamilyDao.getInstance().updateListData(userId, familyList);
    }


    /**
     * 查找本地保存的、familyId相同但属于其它用户的家
     */
    private List<Family> findDeletedFamilies(List<Family> allFamilies, List<Family> currentFamily) {
        List<Family> deleteList = new ArrayList<>();
        // An empty or null server list yields no deletions.
        if (CollectionUtils.isNotEmpty(currentFamily)) {
            for (Family family : currentFamily) {
                String familyId = family.getFamilyId();
                for (Family family2 : allFamilies) {
                    if (StringUtil.isEqual(familyId, family2.getFamilyId())) {
                        if (!StringUtil.isEqual(family.getUserid(), family2.getUserid())) {
                            MyLogger.kLog().w("Need to delete family:" + family2);
                            deleteList.add(family2);
                        }
                    }
                }
            }
        }
        return deleteList;
    }

    /**
     * 找出应该删除的家
     */
    private List<Family> findRemovedFamilies(List<Family> oldFamilies, List<Family> currentFamily) {
        List<Family> removedFamilies = new ArrayList<>();
        // oldFamilies is filled by queryFamilies before the query is sent, so it is set by the
        // time this runs.
        for (Family family : oldFamilies) {
            MyLogger.kLog().d("oldFamily:" + family);
            String familyId = family.getFamilyId();
            boolean removeFamily = true;
            for (Family curFam : currentFamily) {
                MyLogger.kLog().d("curFamily:" + curFam);
                if (familyId.equals(curFam.getFamilyId())) {
                    removeFamily = false;
                    break;
                }
            }
            if (removeFamily) {
                MyLogger.kLog().w("Delete " + family);
                removedFamilies.add(family);
            }
        }
        return removedFamilies;
    }


    private void queryFamilies(String userId) {
        // Created once and reused for later logins; its callback forwards only QueryFamilyEvent
        // results.
        if (familyQuery == null) {
            familyQuery = new QueryFamilys() {
                @Override
                public void onQueryFamilysResult(BaseEvent baseEvent) {
                    if (baseEvent instanceof QueryFamilyEvent) {
                        onFamilyQueryResult((QueryFamilyEvent) baseEvent);
                    }
                }
            };
        }

        //在查询之前查找原来的并保存
        oldFamilies = FamilyDao.getInstance().getFamilies(userId);
        familyQuery.queryFamilys(userId);
    }

    private void onLoginResult(String userId, int result) {
        MyLogger.kLog().d("userId:" + userId + ",result:" + result);
        // Losing the network overrides any code, including 0: a success that arrives while offline
        // is treated as failure 319.
        if (result != 319 && !NetUtil.isNetworkEnable(context)) { //网络返回参数的时候，网络断开的处理
            result = 319;
        }
        if (result == 0) {
            resultCode = result;
            resultCallback.onLoginSuccess(userId);
            queryFamilies(userId);
        } else {
            // Clearing the flag before the retry means a second failure takes the else branch, so
            // the retry happens at most once; a 319 never retries.
            if (waitingFamilyQuery && //非网络异常，重新获取serverKey
                    result != 319) {
                waitingFamilyQuery = false;
                requestServerKey();
            } else {
                waitingFamilyQuery = false;
                synchronized (this) {
                    state = HomeMateActionState.DONE;
                }
                resultCode = result;
                logServerCost();
                resultCallback.onLoginFailed(result);
                if (loadServer != null) {
                    // Stops any data query still running from an earlier stage.
                    loadServer.cancelQueryData();
                }
            }
        }
    }

    @Override
    public void onServerKeyResult(String userId, int result) {
        MyLogger.kLog().d("key:" + userId + ",result:" + result);
        // Unregistered first, so only one key result is handled per request.
        unregisterServerKeyListener();
        if (result == 0) {
            startServerLogin(loginParam);
        } else {
            synchronized (this) {
                state = HomeMateActionState.DONE;
            }
            logServerCost();
            resultCode = result;
            resultCallback.onLoginFailed(result);
        }
    }


    private void startServerLogin(final LoginParam loginParam) {
        // A fresh request is made per attempt; the override cancels it, which clears its serial
        // map, before forwarding the result.
        loginRequest = new LoginRequest(context) {
            @Override
            public void onServerLoginResult(String userId, int result) {
                cancelLoginRequest();
                onLoginResult(userId, result);
            }
        };
        loginRequest.login(loginParam);
    }

    private boolean isAlreadyLoggedIn() {
        // All three conditions must hold; otherwise a new server key is requested first.
        return UserManage.getInstance(context).isLoginSuccess() &&
                MinaSocket.isServerConnected() &&
                !TextUtils.isEmpty(UserCache.getCurrentUserId(context));
    }

    private void requestServerKey() {
        // Cleared here too, so a login that follows a key request never triggers another key
        // retry.
        waitingFamilyQuery = false;
        serverKeyManager.registerServerKeyListener(this);
        serverKeyManager.requestServerKey(loginParam.userName, false);
    }

    @Override
    public final void onLoadServerFinish(List<String> includeDevices, int resultCode) {
        logServerCost();
        // Reports the data-load result code, not the login code, to the callback.
        resultCallback.onServerLoadFinished(resultCode);
        loadServer.removeListener(this);
        synchronized (this) {
            state = HomeMateActionState.DONE;
        }
    }

    private void logServerCost() {
        MyLogger.kLog().i("Login server cost " + (System.currentTimeMillis() - startTime) + "ms");
    }

    private void unregisterServerKeyListener() {
        serverKeyManager.unregisterServerKeyListener(this);
    }

    private void cancelLoginRequest() {
        if (loginRequest != null) {
            loginRequest.cancelLogin();
        }
    }

    private void stopLoadServer() {
        if (loadServer != null) {
            // This listener is removed before the cancel.
            loadServer.removeListener(this);
            loadServer.cancelQueryData();
        }
    }

    public void setResultCallback(LoginResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

}
