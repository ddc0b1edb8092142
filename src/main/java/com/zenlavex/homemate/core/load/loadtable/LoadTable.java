/*
 * Coordinates paged reading of tables through one shared TableReader and reports each table's
 * completion and rows on the main thread. load registers a LoadTableStatistics per table key,
 * takes two fresh message codes for it (a retry check and a 60-second timeout) and requests page
 * 0. Each page the reader returns goes to onReadResult, which records the page, collects its rows
 * and either finishes the table or schedules a check. Checks and timeouts come back through the
 * main-looper handler, are judged on TaskExecutor and re-read missing pages through retryLoad.
 * Finishing sends message 1 to finishLoad, which notifies listeners and cancels the table, and
 * message 2, which delivers the collected rows to data callbacks.
 */
package com.zenlavex.homemate.core.load.loadtable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.core.TaskExecutor;
import com.zenlavex.homemate.core.load.LoadParam;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.event.ViewEvent;
import com.zenlavex.homemate.model.TableReader;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.util.ConcurrentHashSet;

/**
 * 加载表数据
 */
public class LoadTable {
    /**
     * One reader serves every table; its onRead hook feeds onReadResult, and cancel only calls its
     * cancel() once no table statistics remain.
     */
    private TableReader reader;
    /**
     * Tables being loaded, by getTableKey value; a key's presence marks its load as active, so
     * results, checks and page reads for a removed key are dropped.
     */
    private ConcurrentHashMap<String, LoadTableStatistics> loadStatistics;
    /**
     * Listeners told about each finished table through onLoadTableFinish, called in finishLoad
     * while holding the shared lock.
     */
    private ConcurrentHashSet<OnLoadTableListener> listeners;
    private Handler handler;
    /**
     * Last message code handed out by nextRequestCode; starting at 10 with pre-increment, the
     * first load gets 11 and 12, so per-table codes stay clear of the fixed codes 1 (finish) and 2
     * (data) used by postResult and postDataCallback.
     */
    private volatile int requestCode;
    /**
     * Receivers of the merged rows of a fully loaded table, invoked on the main thread from
     * dispatchMessage.
     */
    private ConcurrentHashSet<LoadTableDataCallback> dataCallbacks = new ConcurrentHashSet<>();
    private static LoadTable instance;
    private Context context;
    /**
     * Rows collected so far per table key; pages are appended in arrival order, and the list is
     * removed when the table finishes or when a new load for the key starts.
     */
    private ConcurrentHashMap<String, List<Object>> pendingDatas = new ConcurrentHashMap<>();
    /**
     * Latest LoadParam per table key, kept so retries can reuse its requestConfig; each load call
     * replaces it, and cancel does not remove it.
     */
    private ConcurrentHashMap<String, LoadParam> loadParams = new ConcurrentHashMap<>();


    private LoadTable(Context context) {
        this.context = context;
        // The anonymous reader forwards every read result to onReadResult, where all page
        // bookkeeping happens.
        reader = new TableReader(context) {
            @Override
            protected void onRead(LoadTarget loadTarget, ReadDataResult readDataResult) {
                onReadResult(loadTarget, readDataResult);
            }
        };
        // Every synchronized block in the class locks the "loadTableLock" literal; string literals
        // are interned, so all these blocks share one monitor.
        synchronized ("loadTableLock") {
            listeners = new ConcurrentHashSet<>();
        }

        loadStatistics = new ConcurrentHashMap<>();
        // Bound to the main looper, so finish and data callbacks run on the main thread, and each
        // delayed check is timed from when it was sent.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LoadTable.this.dispatchMessage(msg);
            }
        };
        requestCode = 10;
    }

    private int nextRequestCode() {
        // Increment and read happen under the shared lock so two loads never receive the same
        // code.
        synchronized ("loadTableLock") {
            requestCode++;
            return requestCode;
        }
    }

    private void removeMessages(int action) {
        if (handler != null) {
            handler.removeMessages(action);
        }
    }

    /**
     * 添加加载表数据的回调
     *
     * @param callback
     */
    public void addLoadTableDataCallback(LoadTableDataCallback callback) {
        // Null callbacks are ignored; because this is a set, adding the same callback twice keeps
        // one entry.
        if (callback != null) {
            dataCallbacks.add(callback);
        }
    }

    /**
     * 移除加载表数据的回调
     *
     * @param callback
     */
    public void removeLoadTableDataCallback(LoadTableDataCallback callback) {
        if (callback != null) {
            dataCallbacks.remove(callback);
        }
    }

    /**
     * Routes handler messages: 1 carries a result code in arg1 and ends the load, 2 carries the
     * merged rows in obj, and any other code is a per-table check or timeout code matched against
     * the table's statistics. The target comes from the "LoadTarget" bundle entry set by
     * obtainMessage, postResult and postDataCallback.
     */
    private void dispatchMessage(Message msg) {
        final int action = msg.what;
        Bundle data = msg.getData();
        final LoadTarget loadTarget = (LoadTarget) data.getSerializable("LoadTarget");
        //加载表数据完毕
        if (action == 1) {
            int result = msg.arg1;
            MyLogger.commLog().d("Ready to callback.result:" + result);
            finishLoad(loadTarget, result);
        } else if (action == 2) {
            MyLogger.commLog().d("Ready to callback data.mICallbackTableData:" + dataCallbacks);
            // With no callbacks registered, the rows are only logged as missing and then dropped.
            if (CollectionUtils.isNotEmpty(dataCallbacks)) {
                @SuppressWarnings("unchecked")
                List<?> datas = (List<?>) msg.obj;
                for (LoadTableDataCallback callback : dataCallbacks) {
                    if (callback != null) {
                        callback.onTableData(loadTarget, datas);
                    }
                }
            } else {
                MyLogger.kLog().w("mICallbackTableData is empty");
            }
        } else {
            // Checks run on TaskExecutor rather than the main looper because retryLoad can call
            // the reader and sleep 50 ms per page in readPages.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized ("loadTableLock") {
                        final String key = getTableKey(loadTarget);
                        MyLogger.commLog().w("what:" + action + ",key:" + key + ",mLoadTableStates:" + loadStatistics);
                        // A missing key means the table was cancelled or finished after the
                        // message was queued, so the stale check is ignored.
                        if (loadStatistics.containsKey(key)) {
                            LoadTableStatistics statistics = loadStatistics.get(key);
                            if (statistics != null) {
                                // loadWhat means the retry interval passed without a new page, so
                                // missing pages are read again; timeoutWhat means 60 seconds
                                // passed since the last load call for the key, so the load ends
                                // with result 322.
                                if (statistics.loadWhat == action) {
                                    retryLoad(loadTarget);
                                } else if (statistics.timeoutWhat == action) {
                                    MyLogger.commLog().e("Timeout to load " + String.valueOf(loadTarget));
                                    postResult(loadTarget, 322);
                                } else {
                                    MyLogger.commLog().w("Other message action " + action + " from " + key);
                                }
                            } else {
                                MyLogger.commLog().e("Don't load " + key + " data.loadTableStatistics: null");
                            }
                        } else {
                            MyLogger.commLog().w("Don't load " + key + " data because it has been canceled.");
                        }
                    }

                }
            });
        }
    }

    private void cancelLoad(LoadTarget loadTarget) {
        // Called after every finish; passing no listener keeps all listeners registered while
        // clearing the table's statistics and pending messages.
        cancel(loadTarget, null);
    }


    private void sendTimeoutMessage(LoadTarget loadTarget, int what) {
        // Any earlier message with the same code is removed first, so repeated calls restart the
        // 60-second window instead of stacking timeouts.
        Message message = obtainMessage(loadTarget, what);
        if (message != null) {
            handler.removeMessages(what);
            handler.sendMessageDelayed(message, 60000L);
        }
    }

    /**
     * @param loadTarget
     * @param type            0:全部尚未加载下来;1:加载完了第一页数据或者尚未加载完毕
     * @param nextRequestCode
     */
    private void scheduleCheck(LoadTarget loadTarget, int nextRequestCode, int type) {
        // Queues the table's retry-check code, which a newly arriving page cancels in
        // onReadResult. Type 0 waits 12 s; otherwise the wait is 6000 + 1000 × (totalPages % 10)
        // ms, between 6 and 15 s: 13 pages give 6000 + 3000 = 9000 ms, and 10 pages give 6000 ms.
        final String key = getTableKey(loadTarget);
        MyLogger.commLog().d("Start to check " + key + " data." + "what:" + nextRequestCode + ",type:" + type);
        Message message = obtainMessage(loadTarget, nextRequestCode);
        if (message != null) {
            handler.removeMessages(nextRequestCode);
            if (type == 0) {
                handler.sendMessageDelayed(message, 12000L);
            } else {
                LoadTableStatistics statistics = loadStatistics.get(key);
                int totalPages = 1;
                if (statistics != null) {
                    totalPages = statistics.totalPages;
                }
                //只做了个兜底，共起上进度的页的读取显示
                int delayTimeout = 6000 + 1000 * (totalPages % 10);
                handler.sendMessageDelayed(message, delayTimeout);
            }
        }
    }

    private void onReadResult(LoadTarget loadTarget, ReadDataResult readDataResult) {
        // Handles one page returned by the reader. A null readDataResult counts as result 0 with
        // totalPages 0, so it takes the no-pages branch and finishes the load with 0.
        if (readDataResult != null) {
            MyLogger.kLog().d("loadTarget:" + loadTarget + ",readDataResult:" + readDataResult + ",datas:" + readDataResult.datas);
        }
        final String tableKey = getTableKey(loadTarget);
        int result = readDataResult != null ? readDataResult.result : 0;
        int totalPages = readDataResult != null ? readDataResult.tPage : 0;
        int currentPage = readDataResult != null ? readDataResult.pageIndex : 0;
        synchronized ("loadTableLock") {
            // Results for keys no longer in loadStatistics, whether cancelled or already finished,
            // are logged and discarded.
            if (loadStatistics.containsKey(tableKey)) {
                LoadTableStatistics statistics = loadStatistics.get(tableKey);
                if (statistics == null) {
                    MyLogger.commLog().e("Couldn't found loadTableStatistics by " + tableKey);
                    return;
                }
                int nextRequestCode = statistics.loadWhat;

                // The pending retry check is cancelled first because this page is fresh progress;
                // every path below either finishes the load or schedules a new check.
                cancelMessages(nextRequestCode);
                switch (result) {
                    case 0:
                        // A non-positive page count finishes the load at once; any rows in such a
                        // reply only mark data as received and are not put in pendingDatas, so no
                        // data callback follows.
                        if (totalPages <= 0) {
                            if (readDataResult != null && CollectionUtils.isNotEmpty(readDataResult.datas)) {
                                statistics.setDataReceived(true);
                            }
                            MyLogger.kLog().w("tPage less than 0");
                            postResult(loadTarget, result);
                        } else {
                            // A page already recorded is skipped so its rows are not appended
                            // twice, and the check is rescheduled so the remaining pages are still
                            // retried.
                            if (statistics.isPageLoaded(currentPage)) {
                                MyLogger.commLog().w("loadTarget:" + loadTarget + ",pageIndex:" + currentPage + " has been processed,don't process again.");
                                scheduleCheck(loadTarget, nextRequestCode, 1);
                            } else {
                                statistics.setDataReceived(true);
                                statistics.addLoadedPage(currentPage);
                                if (totalPages > 0) {
                                    statistics.totalPages = totalPages;
                                }
                                // One list is kept per table key, and each new page is appended to
                                // the previously stored list.
                                List<?> pageDatas = readDataResult.datas;
                                if (pageDatas != null) {
                                    List<Object> datas = pendingDatas.get(tableKey);
                                    if (datas == null) {
                                        datas = new ArrayList<Object>();
                                        pendingDatas.put(tableKey, datas);
                                    }
                                    datas.addAll(pageDatas);
                                }
                                //记录加载的最新更新时间
                                statistics.setLastUpdateTime(readDataResult.latestTableUpdateTime / 1000L);
                                // Once every page is present, the time held by the statistics is
                                // saved under the table's update-time key; later loads read it as
                                // their start time when lastUpdateTime is -1, and load(uid, ...)
                                // always reads it.
                                if (statistics.isAllPagesLoaded()) {
                                    MyLogger.commLog().i(loadTarget + " has been load finish.");
                                    //加载完毕后，保存最新的数据更新时间
                                    LoadTableTimeStore.save(context, loadTarget.getUpdateTimeKey(), statistics.updateTime);
                                    // The finish message is sent before the data message on the
                                    // same handler, so listeners get onLoadTableFinish before data
                                    // callbacks get the rows; the collected list is removed here
                                    // so it is delivered only once.
                                    postResult(loadTarget, result);
                                    final List<?> datas = pendingDatas.remove(tableKey);
                                    if (CollectionUtils.isNotEmpty(datas)) {
                                        postDataCallback(loadTarget, datas);
                                    } else {
                                        MyLogger.kLog().d(tableKey + "'s data is empty.");
                                    }
                                } else {
                                    //schedule to check table loading,some pages may not have loaded yet.
                                    scheduleCheck(loadTarget, nextRequestCode, 1);
                                }
                            }
                        }
                        break;
                    // Codes 264 and 322 do not end the load. They schedule a retry, with the 12 s
                    // wait while totalPages is still 0 and the page-based wait once any page has
                    // reported a count.
                    case 264:
                    case 322:
                        int checkType = 0;
                        if (statistics.totalPages > 0) {
                            checkType = 1;
                        }
                        scheduleCheck(loadTarget, nextRequestCode, checkType);
                        break;
                    default:
                        // Any other result code ends the load immediately and reaches listeners
                        // unchanged.
                        postResult(loadTarget, result);
                        break;
                }
            } else {
                MyLogger.commLog().w(loadStatistics + " not containt " + tableKey);
            }
        }
    }

    private void postDataCallback(LoadTarget loadTarget, List<?> datas) {
        // The rows travel in obj and the target in the bundle; dispatchMessage delivers them on
        // the main looper.
        if (handler != null) {
            Message message = handler.obtainMessage(2);
            message.obj = datas;
            Bundle data = message.getData();
            data.putSerializable("LoadTarget", loadTarget);
            message.setData(data);
            handler.sendMessage(message);
        } else {
            MyLogger.commLog().e("Handler is " + handler);
        }

    }

    private void readPages(LoadTarget loadTarget, List<Integer> needReadPages, long startUpdateTime) {
        // At most five pages are requested per round; with 12 unread pages, the first five in the
        // list are read now and the rest on later checks, which onReadResult schedules while pages
        // are still missing.
        final int MAX_READ_PAGES_ONCE = 5;
        if (needReadPages.size() > MAX_READ_PAGES_ONCE) {
            needReadPages = needReadPages.subList(0, MAX_READ_PAGES_ONCE);
        }

        String key = getTableKey(loadTarget);
        MyLogger.commLog().d("needReadPages:" + needReadPages);
        LoadParam param = loadParams.get(key);
        for (int pageIndex : needReadPages) {
            // The key is checked again before every page, so a cancel during the loop stops
            // further requests.
            if (loadStatistics.containsKey(key)) {
                // The stored requestConfig is reused when a LoadParam exists for the key;
                // otherwise the reader's overload without it is called.
                if (param != null) {
                    reader.read(loadTarget, pageIndex, "all", startUpdateTime, param.requestConfig);
                } else {
                    MyLogger.kLog().w("获取不到读表参数 by " + loadTarget + ",allLoadParams:" + loadParams);
                    reader.read(loadTarget, pageIndex, "all", startUpdateTime);
                }
            } else {
                MyLogger.commLog().e("Ready to load " + key + " data " + needReadPages + ".But user has been cancelLogin.");
                break;
            }
            try {
                // Each request is followed by a 50 ms pause, so a full round of five pages takes
                // at least 250 ms on the executor thread.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Message obtainMessage(LoadTarget loadTarget, int what) {
        // Builds a message with the given code and puts the target in the "LoadTarget" bundle
        // entry that dispatchMessage reads; it returns null when there is no handler, and then
        // callers send nothing.
        Message message = null;
        if (handler == null) {
            MyLogger.commLog().e("Handler is " + handler);
        } else {
            message = handler.obtainMessage(what);
            Bundle data = message.getData();
            data.putSerializable("LoadTarget", loadTarget);
            message.setData(data);
        }
        return message;
    }


    private void cancelMessages(int action) {
        if (handler != null) {
            handler.removeMessages(action);
        }
    }

    private void retryLoad(LoadTarget loadTarget) {
        // Runs on the executor under the shared lock after a loadWhat check fires. It ends the
        // load with 0 if every page is in, or with 322 if the statistics report a timeout, and
        // otherwise requests what is still missing.
        if (loadTarget == null) {
            MyLogger.commLog().e("loadTarget is empty");
            return;
        }
        String key = getTableKey(loadTarget);
        LoadTableStatistics statistics = loadStatistics.get(key);
        if (statistics == null) {
            MyLogger.kLog().e("Could not found " + key + "'s statistics " + loadStatistics);
            return;
        }
        if (statistics.isAllPagesLoaded()) {
            postResult(loadTarget, 0);
            return;
        }
        if (statistics.isTimeout()) {
            MyLogger.commLog().e("Read loadTarget:" + loadTarget + " timeout.");
            postResult(loadTarget, 322);
            return;
        }
        // The unread list is rebuilt from the pages recorded so far before it is read.
        statistics.refreshUnreadPages();
        List<Integer> unreadPages = statistics.getUnreadPages();
        int size = unreadPages.size();
        MyLogger.commLog().w("There are(" + size + ") " + unreadPages + " datas still no read,start to try read these data.loadTarget:" + loadTarget);
        // Retries use the start time stored with the statistics, the same value the first request
        // used.
        long startUpdateTime = statistics.startUpdateTime;
        // While isFirstLoad holds, only page 0 is requested again, matching load's first request;
        // later rounds go through readPages.
        if (statistics.isFirstLoad()) {
            LoadParam param = loadParams.get(key);
            if (param != null) {
                reader.read(loadTarget, 0, "all", startUpdateTime, param.requestConfig);
            } else {
                MyLogger.kLog().w("获取不到读表参数 by " + loadTarget + ",allLoadParams:" + loadParams);
                reader.read(loadTarget, 0, "all", startUpdateTime);
            }
        } else {
            readPages(loadTarget, unreadPages, startUpdateTime);
        }
    }

    private String getTableKey(LoadTarget loadTarget) {
        // A null target maps to an empty key.
        return loadTarget == null ? "" : loadTarget.getUpdateTimeKey();
    }

    private void postResult(LoadTarget loadTarget, int result) {
        // Sends code 1 with the result in arg1; finishLoad handles it on the main thread, so a
        // load can be ended this way from any thread.
        if (handler != null) {
            Message message = handler.obtainMessage(1);
            message.arg1 = result;
            Bundle data = message.getData();
            data.putSerializable("LoadTarget", loadTarget);
            message.setData(data);
            handler.sendMessage(message);
        } else {
            MyLogger.commLog().e("Handler is " + handler);
        }

    }

    private void finishLoad(LoadTarget loadTarget, int result) {
        final String key = getTableKey(loadTarget);
        // isFinish stays true when no statistics exist for the key or when the lookup throws.
        boolean isFinish = true;
        try {
            LoadTableStatistics statistics;
            synchronized ("loadTableLock") {
                statistics = loadStatistics.get(key);
                if (statistics != null) {
                    isFinish = statistics.isNormalFinish();
                    long cost = System.currentTimeMillis() - statistics.startTime;
                    MyLogger.commLog().i("Load " + loadTarget + " cost " + cost + " ms.");
                } else {
                    MyLogger.kLog().e("Could not found " + key + "'s loadTableStatistics from " + loadStatistics);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ViewEvent goes out only for result 0 with a normal finish, whereas listeners are
        // told in every case, with the result code and the isNormal flag.
        if (result == 0 && isFinish) {
            EventBus.getDefault().post(new ViewEvent(loadTarget.uid, 10, loadTarget.tableName, result));
        }
        synchronized ("loadTableLock") {
            if (listeners != null && !listeners.isEmpty()) {
                for (OnLoadTableListener listener : listeners) {
                    listener.onLoadTableFinish(loadTarget, isFinish, result);
                }
            }
            MyLogger.commLog().i("loadTarget:" + loadTarget + ",result:" + result + ",mLoadTableListeners:" + listeners);
        }
        // Cancelling last removes the statistics and the pending check and timeout messages, so
        // later results for this key are dropped and a new load for it starts fresh.
        cancelLoad(loadTarget);
    }


    /**
     * Returns a singleton class instance.
     *
     * @param context
     * @return
     */
    public static LoadTable getInstance(Context context) {
        // The first context passed is the one kept; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized ("loadTableLock") {
                instance = new LoadTable(context);
            }
        }
        return instance;
    }

    /**
     * Adds a listener for loading table data.
     *
     * @param listener The listener.
     */
    public final void addOnLoadTableListener(OnLoadTableListener listener) {
        synchronized ("loadTableLock") {
            // Each listener is kept once, and null is ignored.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 自行读取表数据，请使用此方法。
     *
     * @param loadParam
     */
    public final void load(LoadParam loadParam) {
        if (loadParam == null) {
            throw new NullPointerException("读表参数没有设置");
        }
        LoadTarget loadTarget = loadParam.loadTarget;
        String key = loadTarget.getUpdateTimeKey();
        long lastUpdateTime = loadParam.lastUpdateTime;
        //需要另外读取上一次的更新时间
        if (lastUpdateTime == -1) {
            lastUpdateTime = LoadTableTimeStore.get(context, key);
        }

        // A time of 0 or below becomes 0 and is written back into loadParam, so the stored param
        // and the statistics agree.
        if (lastUpdateTime <= 0) {
            lastUpdateTime = 0L;
            loadParam.lastUpdateTime = 0L;
        }
        // The param is stored even when the key is already loading, so later retries use the
        // newest requestConfig.
        loadParams.put(key, loadParam);
        MyLogger.commLog().d("loadParam:" + loadParam);
        synchronized ("loadTableLock") {
            // A new load gets fresh statistics, two new message codes and an empty pending list,
            // then starts the 60 s timeout and requests page 0 with the resolved start time.
            if (!loadStatistics.containsKey(key)) {
                LoadTableStatistics statistics = new LoadTableStatistics(loadTarget, lastUpdateTime);
                statistics.startTime = System.currentTimeMillis();
                statistics.loadWhat = nextRequestCode();
                statistics.timeoutWhat = nextRequestCode();
                pendingDatas.remove(key);
                loadStatistics.put(key, statistics);
                removeMessages(statistics.timeoutWhat);
                sendTimeoutMessage(loadTarget, statistics.timeoutWhat);
                reader.read(loadTarget, 0, "all", lastUpdateTime, loadParam.requestConfig);
            } else {
                // A second load for an active key reads nothing again; it only moves the timeout
                // 60 s further out.
                LoadTableStatistics statistics = loadStatistics.get(key);
                MyLogger.commLog().w("Loading " + statistics + " data,please wait for a moment.");
                if (statistics != null) {
                    //延长超时时间
                    int what = statistics.timeoutWhat;
                    removeMessages(what);
                    sendTimeoutMessage(loadTarget, what);
                }
            }
        }
    }

    public final void load(String uid, String localAuthorizeKey, String tb) {
        // This overload always takes the start time from the store and turns negative values into
        // 0, so load(LoadParam) never needs its -1 lookup for these calls.
        LoadParam param = LoadParam.getLoadHubSingleTableParam(context, uid, localAuthorizeKey, tb);
        String key = getTableKey(param.loadTarget);
        long lastUpdateTime = LoadTableTimeStore.get(context, key);
        if (lastUpdateTime < 0) {
            lastUpdateTime = 0L;
        }
        param.lastUpdateTime = lastUpdateTime;
        load(param);
    }

    /**
     * Cancels loading for the {@code loadTarget}.
     *
     * @param loadTarget The loadTarget.
     * @param listener   The listener will be removed.
     */
    public void cancel(LoadTarget loadTarget, OnLoadTableListener listener) {
        // Removes the table's statistics and its check and timeout messages; results still
        // arriving for the key are then ignored by onReadResult.
        MyLogger.kLog().d("Cancel load data." + "loadTarget:" + loadTarget + ",listener:" + listener);
        String key = getTableKey(loadTarget);
        try {
            LoadTableStatistics statistics = loadStatistics.remove(key);
            MyLogger.commLog().d("Cancel load " + statistics);
            if (statistics != null) {
                removeMessages(statistics.timeoutWhat);
                cancelMessages(statistics.loadWhat);
            }
            // The shared reader is cancelled only once no table is loading, so cancelling one
            // table leaves other tables' reads running.
            if (loadStatistics.isEmpty() && reader != null) {
                reader.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            try {
                synchronized ("loadTableLock") {
                    listeners.remove(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelLoadTable() {
        // Drops every queued message on the handler, including finish and data messages not yet
        // delivered, then stops the reader and forgets all tables and listeners; data callbacks
        // stay registered.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (reader != null) {
            reader.cancel();
        }
        synchronized ("loadTableLock") {
            loadStatistics.clear();
            listeners.clear();
        }
    }

    /**
     * Clears all listeners without cancel load target.
     */
    public void clearListeners() {
        // Only listeners are cleared; active loads keep running, and their finish reaches no
        // listener.
        MyLogger.kLog().e("Clear all load listeners " + listeners);
        listeners.clear();
    }

    /**
     * Removes a listener.
     *
     * @param listener The listener will be removed.
     */
    public void removeListener(OnLoadTableListener listener) {
        // Reuses cancel with a null target; cancel's last step removes the listener.
        cancel(null, listener);
    }


    /**
     * Listener for loading table.
     */
    public interface OnLoadTableListener {

        /**
         * Call back when The whole table load finish
         *
         * @param loadTarget The loadTarget.
         * @param isNormal   isNormal is true means end normally,otherwise it is false
         * @param result     The result code.
         */
        void onLoadTableFinish(LoadTarget loadTarget, boolean isNormal, int result);

    }

    /**
     * 加载表数据的回调
     */
    public interface LoadTableDataCallback {
        /**
         * Called on the main thread once per finished table with every page's rows appended in
         * arrival order; it is not called when the merged list is empty.
         */
        void onTableData(LoadTarget loadTarget, List<?> datas);
    }


}
