/*
 * Keeps one long-lived MINA text-line socket to a push server and drives it through four states:
 * CLOSED, LOGINING, READY and RETRY. startConnection triggers login, which fetches or reuses
 * RegisterInfo, builds the connector once, connects, and writes a signed login request; a
 * completed write makes the state READY. Failures go to scheduleRetry, which counts down a budget
 * taken from the pool size and posts startConnection again after the reconnect interval. A filter
 * at the head of the chain restarts the flow when a READY session drops. stop sets a flag that is
 * never cleared, so a stopped instance stays inert.
 */
package com.talleno.pushlib.connection;

import android.content.Context;

import com.google.gson.Gson;
import com.talleno.pushlib.api.DoorService;
import com.talleno.pushlib.di.PushComponent;
import com.talleno.pushlib.model.LoginParams;
import com.talleno.pushlib.model.PushConfig;
import com.talleno.pushlib.model.RegisterInfo;
import com.talleno.pushlib.model.RequestData;
import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import rx.Subscription;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class PersistentConnection {

    private Context context;
    /**
     * Assigned by PersistentConnectionMembersInjector inside the constructor. It is used only to
     * fetch the account when no RegisterInfo is cached.
     */
    DoorService service;
    private NioSocketConnector connector;
    private PushConfig config;
    private Gson gson = new Gson();
    /**
     * Set by connectSession and cleared by closeSession. sendRequest writes only while it is
     * non-null and connected.
     */
    private IoSession session;
    /**
     * The in-flight login chain. It is cleared by cancelRequest, by the completion handler, or by
     * the error handler when it retries.
     */
    private Subscription subscription = null;
    /**
     * Once true, startConnection, scheduleRetry, notifyStateChanged and the reconnection filter's
     * restart all become no-ops.
     */
    private boolean stopped = false;
    /**
     * A delayed startConnection posted on the ScreenUtils handler; cancelRetry removes it.
     */
    private Runnable retryTask = null;
    private int requestId = 1;
    private static final int STATE_READY = 1;
    private static final int STATE_CLOSED = 2;
    private static final int STATE_LOGINING = 3;
    private static final int STATE_RETRY = 4;

    private int state = STATE_CLOSED;
    /**
     * Remaining retries. scheduleRetry counts it down, and it is refilled from the pool size after
     * a successful login or by resetRetryCount.
     */
    private int retryCount = 0;
    /**
     * Cached account data reused by later logins. It is cleared only when a retry brings
     * retryCount to 0, which forces a fresh getAccount call.
     */
    private RegisterInfo registerInfo;
    private StateListener stateListener = null;

    public PersistentConnection(Context context, PushConfig config) {
        this.context = context;
        this.config = config;
        PushComponent.get(context).inject(this);
        retryCount = this.config.getPoolSize();
    }

    public static class StateEvent {
        public int state;
        public String message;

        public StateEvent(int state, String message) {
            this.state = state;
            this.message = message;
        }
    }

    /**
     * Builds the connector only when it is null, so a running instance keeps a single connector;
     * releaseResources nulls it. It is called from login's map step on an io thread, after
     * registerInfo has been stored.
     */
    private void initConnector() {
        if (connector == null) {
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(config.getConnectTimeout());
            connector.setHandler(new PushMessageHandler(this, config, context));
            TextLineCodecFactory textLineCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"));
            // The decoder and encoder use the same limit, so neither side accepts a line the other
            // would reject.
            int decodeSize = 1048576;
            textLineCodecFactory.setDecoderMaxLineLength(decodeSize);
            textLineCodecFactory.setEncoderMaxLineLength(decodeSize);
            connector.getFilterChain().addLast("codec",
                    new ProtocolCodecFilter(textLineCodecFactory));
            connector.getFilterChain().addLast("logger", new LoggingFilter());
            KeepAliveFactory keepAliveFactory = new KeepAliveFactory(this);
            // Keep-alive watches reader idleness. The interval is converted from milliseconds to
            // seconds (30000 becomes 30), and getMaxRetries is passed as the keep-alive request
            // timeout in seconds.
            KeepAliveFilter heartBeat = new KeepAliveFilter(keepAliveFactory,
                    IdleStatus.READER_IDLE, KeepAliveRequestTimeoutHandler.DEAF_SPEAKER, config.getKeepAliveInterval() / 1000, config.getMaxRetries());
            connector.getFilterChain().addLast("keepalive", heartBeat);
            connector.getFilterChain().addLast("executor", new ExecutorFilter());
            // Added with addFirst so it sees sessionClosed before the other filters.
            connector.getFilterChain().addFirst("reconnection", new IoFilterAdapter() {
                @Override
                public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception {
                    synchronized (PersistentConnection.this) {
                        log("on Reconnection");
                        closeSession();
                        // reconnect only when the session dropped outside of login, retry or a closed state
                        if (!stopped && state != STATE_RETRY &&
                                state != STATE_LOGINING && state != STATE_CLOSED) {
                            // Because state only takes the four constants, this branch is reached
                            // only from READY. State must become CLOSED first, because
                            // startConnection returns early while READY or LOGINING.
                            state = STATE_CLOSED;
                            startConnection();
                        } else {
                            log("current state is " + state + "  is force " + stopped);
                        }
                    }
                    nextFilter.sessionClosed(session);
                }
            });
        }
    }

    private void log(String what) {
        // Appends the instance hash code so log lines from several connections can be told apart.
        PushUtils.log(what + "          Object:>>" + hashCode() );
    }

    public void resetRetryCount() {
        retryCount = config.getPoolSize();
    }

    /**
     * Synchronized with scheduleRetry and stop, so the state check and the start of login do not
     * interleave with them. Without network it reports CLOSED and schedules nothing, because the
     * pending retry task has just been removed.
     */
    public synchronized void startConnection() {
        if (!stopped) {
            ScreenUtils.getHandler().removeCallbacks(retryTask);
            if (!ScreenUtils.isNetworkAvailable(context)) {
                state = STATE_CLOSED;
                notifyStateChanged("network unavaliable");
            } else {
                log("network avaliable");
                log("startPersistentConnection mCurState:" + state);
                if (state == STATE_LOGINING || state == STATE_READY) {
                    log("is in login");
                    return;
                }
                login();
            }
        }
    }

    /**
     * The listener runs later on the ScreenUtils handler and reads state only then. The event
     * therefore carries the state current when it runs, not when it was posted, and stopped is
     * checked again at that point.
     */
    private void notifyStateChanged(final String message) {
        if (!stopped) {
            log("notifyStateChanged:" + message + " state:" + state);
            ScreenUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        if (stateListener != null) {
                            stateListener.onStateChanged(new StateEvent(state, message));
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels any pending retry and any earlier chain first, so only one login is in flight. The
     * whole chain runs on an io thread (subscribeOn without observeOn), so every handler below,
     * including the change to READY, runs there too.
     */
    private void login() {
        state = STATE_LOGINING;
        cancelRetry();
        cancelRequest();
        log("startRequest");
        Observable<BaseResponse<RegisterInfo>> apiCall;
        // A cached RegisterInfo is wrapped as a success response, so the rest of the chain treats
        // it like a fresh getAccount result.
        if (registerInfo != null) {
            apiCall = Observable.just(ApiUtil.<RegisterInfo>formatResponse(registerInfo));
        } else {
            apiCall = service.getAccount(config.getAppId());
        }
        subscription = apiCall
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<BaseResponse<RegisterInfo>, RegisterInfo>() {
                    @Override
                    public RegisterInfo call(BaseResponse<RegisterInfo> registerInfoBaseResponse) {
                        log("registerInfoBaseResponse");
                        // A non-success response becomes an exception carrying the code and
                        // description, which routes it to the error handler below.
                        if (registerInfoBaseResponse.isSuccess()) {
                            registerInfo = registerInfoBaseResponse.getData();
                            initConnector();
                        } else {
                            throw new NullPointerException("push request data is Failed "
                                    + registerInfoBaseResponse.getCode() + "  " +
                                    registerInfoBaseResponse.getDesc());
                        }
                        return registerInfoBaseResponse.getData();
                    }
                }).flatMap(new Func1<RegisterInfo, Observable<IoSession>>() {
                    @Override
                    public Observable<IoSession> call(RegisterInfo registerInfo) {
                        log("Func1 111");
                        config.setPushExtra(registerInfo.getId());
                        Observable<IoSession> sessionObservable =
                                connectSession(registerInfo);//连接放在Io线程中获取
                        return sessionObservable;
                    }
                }).flatMap(new Func1<IoSession, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(IoSession ioSession) {
                        log("Func1 IoSession");
                        // Uses the field stored by the map step. The token is signed with the
                        // private key through PushUtils.sign and sent with command number 1.
                        String sign = PushUtils.sign(registerInfo.getToken(),
                                registerInfo.getPrivateKey());
                        Observable<Boolean> apiCall =
                                sendRequest(1, new LoginParams(registerInfo.getId(), sign));
                        return apiCall;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // A false Boolean means the write was skipped or not finished, so the
                        // login is retried instead of becoming ready.
                        if (!aBoolean) {
                            log("login request not written");
                            scheduleRetry();
                            return;
                        }
                        // A written login request refills the retry budget, so later drops get the
                        // full number of retries again.
                        state = STATE_READY;
                        log("Action1 mCurState:" + state);
                        retryCount = config.getPoolSize();
                        notifyStateChanged("loginRequest sending:" + aBoolean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String errorMessage = throwable.getMessage();
                        // An error with no message, or a message without "403", clears the
                        // subscription and is retried. A message containing "403" ends the attempt
                        // with no retry and no state change.
                        if (errorMessage == null || !errorMessage.contains("403")) {
                            synchronized (PersistentConnection.this) {
                                subscription = null;
                            }
                            log("Action1 executeReconnect");
                            scheduleRetry();
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        log("Action0");
                        synchronized (PersistentConnection.this) {
                            subscription = null;
                        }
                    }
                });
    }

    /**
     * Post-increment, so ids run 1, 2, 3 and so on across all requests of this instance.
     */
    public synchronized int nextRequestId() {
        return requestId++;
    }

    /**
     * The id is taken when sendRequest is called, but the write happens only when the returned
     * Observable is subscribed, on the subscriber's thread. The write blocks for up to 10 seconds.
     * true means it completed; false covers no network, no connected session, a timeout or an
     * interrupt.
     */
    public <T> Observable<Boolean> sendRequest(final int cmd, final T param) {
        RequestData<T> requestData = new RequestData<>();
        int rid = nextRequestId();
        requestData.setrId(rid);
        requestData.setCommand(cmd);
        requestData.setParam(param);
        return Observable.just(requestData).map(new Func1<RequestData<T>, Boolean>() {
            @Override
            public Boolean call(RequestData<T> data) {
                boolean result = false;
                if (ScreenUtils.isNetworkAvailable(context)
                        && session != null && session.isConnected()) {
                    String msg = gson.toJson(data);
                    log("send request command:" + cmd);
                    WriteFuture writeFuture = session.write(msg);
                    try {
                        writeFuture.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    result = writeFuture.isWritten();
                } else {
                    log("skip due to network");
                }
                return result;
            }
        });
    }

    /**
     * The finally block clears the field even if unsubscribe throws.
     */
    private synchronized void cancelRequest() {
        if (subscription != null) {
            try {
                subscription.unsubscribe();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                subscription = null;
            }
        }
    }

    /**
     * stopped is set before the session closes, so the reconnection filter fired by that close
     * does not start a new login, and pending state notifications are dropped.
     */
    public synchronized void stop() {
        log("***endPersistentConnection");
        state = STATE_CLOSED;
        stopped = true;
        cancelRequest();
        closeSession();
        releaseResources();
        log("***endPersistentConnection 2");
    }

    public PushConfig getConfig() {
        return config;
    }

    /**
     * Waits for the close with no timeout. If the close throws, session keeps its old value. It is
     * called from the reconnection filter as well as from stop and scheduleRetry.
     */
    private void closeSession() {
        try {
            if (session != null) {
                log("closeSession");
                CloseFuture closeFuture = session.closeNow();
                closeFuture.await();
                log("closeSession End");
                session = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void releaseResources() {
        try {
            if (connector != null) {
                log("releaseResources");
                // Passing false makes dispose return without waiting for the connector's threads
                // to terminate.
                connector.dispose(false);
                log("releaseResources end");
                connector = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Relies on initConnector having run, because it uses connector directly. It blocks until the
     * connect finishes or the connector's connect timeout expires. If the connect failed,
     * getSession throws, and the exception reaches login's error handler, which schedules a retry.
     */
    private Observable<IoSession> connectSession(final RegisterInfo info) {
        return Observable.just(info).map(new Func1<RegisterInfo, IoSession>() {
            @Override
            public IoSession call(RegisterInfo info) {
                String host = info.getHost();
                int port = info.getPort();
                log("host:" + host + "   port:" + port);
                connector.setDefaultRemoteAddress(new InetSocketAddress(host, port));
                ConnectFuture future = connector.connect();
                try {
                    future.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                session = future.getSession();
                return session;
            }
        });
    }

    private synchronized void cancelRetry() {
        if (retryTask != null) {
            ScreenUtils.getHandler().removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    /**
     * Each call spends one retry. With a pool size of 3, the first three calls leave 2, 1 and 0
     * and each posts a retry; the call that reaches 0 also drops registerInfo so that retry
     * fetches the account again. The fourth call reaches -1, closes the session and reports CLOSED
     * without retrying.
     */
    public synchronized void scheduleRetry() {
        if (!stopped) {
            retryCount--;
            if (retryCount < 0) {//重试次数用完就不再重试
                state = STATE_CLOSED;
                cancelRetry();
                closeSession();
                notifyStateChanged("retry count used out");
            } else {
                if (retryCount == 0) {
                    registerInfo = null;
                }
                log("excute retry " + retryCount);
                state = STATE_RETRY;
                cancelRetry();
                closeSession();
                retryTask = new Runnable() {
                    @Override
                    public void run() {
                        startConnection();
                    }
                };
                // The delay comes from config.getReconnectInterval, and startConnection then runs
                // on the handler's thread.
                ScreenUtils.getHandler().postDelayed(retryTask, config.getReconnectInterval());
            }
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Called on the ScreenUtils handler thread after each state notification, with the state
     * current at that moment.
     */
    public interface StateListener {
        public void onStateChanged(StateEvent event);
    }

}
