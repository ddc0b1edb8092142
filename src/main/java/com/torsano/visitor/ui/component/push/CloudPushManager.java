/*
 * Keeps at most one MINA socket session per process. start and each reconnect run connect on a new
 * thread; connect builds the connector once, opens the session outside the lock, and then logs in.
 * A failed connect or a closed session queues another connect until stop sets the stopped flag.
 * Session, connector and flag changes happen under the manager's monitor, and every outgoing
 * message goes through send.
 */
package com.torsano.visitor.ui.component.push;

import android.content.Context;

import com.google.gson.Gson;
import com.talleno.pushlib.connection.PushUtils;
import com.talleno.pushlib.model.LoginParams;
import com.talleno.pushlib.model.RequestData;
import com.talleno.pushlib.model.StateParmas;
import com.torsano.lib.helper.EasyLog;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The talkback device's push connection: a text-line JSON session to the push host that logs in
 * with a signed token (command 1), hands each pushed record to the listener's onNext and the login
 * answer with its pending push list to onCancel, and reports handled records back as read
 * (command 3, state 2). Records are kept by id while the app runs.
 */
public class CloudPushManager {
    private static final String TAG = "CloudPushManager";
    /**
     * 10 000 ms. Together with the 10 s connect timeout, an unreachable host is retried about
     * every 20 s.
     */
    private static final long RECONNECT_DELAY = 10 * 1000;
    private static CloudPushManager instance;

    private final CloudPushConfig config;
    private final Gson gson = new Gson();
    /**
     * LinkedHashMap keyed by record id: a repeated id replaces the stored record but keeps its
     * first insertion position.
     */
    private final Map<Integer, AccessRecord> records = new LinkedHashMap<>();
    private NioSocketConnector connector;
    private IoSession session;
    private EmptyCallback listener;
    /**
     * Set by stop and cleared by start. connect and scheduleReconnect both check it, so no new
     * attempt is made while stopped.
     */
    private boolean stopped;
    /**
     * Never reset, so ids keep rising across reconnects; the first login after creation carries 1.
     */
    private int requestId = 1;

    private CloudPushManager(Context context, CloudPushConfig config) {
        this.config = config;
    }

    /**
     * The first call creates the manager and starts it; the config of later calls is ignored.
     */
    public static synchronized CloudPushManager getInstance(Context context, CloudPushConfig config) {
        if (instance == null) {
            instance = new CloudPushManager(context, config);
            instance.start();
        }
        return instance;
    }

    public void setListener(EmptyCallback listener) {
        this.listener = listener;
    }

    public synchronized boolean isRunning() {
        return session != null && session.isConnected();
    }

    public synchronized void start() {
        stopped = false;
        // When already connected there is nothing to do. Otherwise connect runs on a new thread
        // because it blocks in awaitUninterruptibly.
        if (isRunning()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }).start();
    }

    public void restart() {
        stop();
        start();
    }

    /**
     * Only restart calls this. Setting stopped first keeps scheduleReconnect from queuing attempts
     * while the old session and connector are torn down.
     */
    private synchronized void stop() {
        stopped = true;
        if (session != null) {
            session.closeNow();
            session = null;
        }
        if (connector != null) {
            connector.dispose(false);
            connector = null;
        }
    }

    private void connect() {
        NioSocketConnector c;
        // The connector is built once under the lock and reused. The blocking connect below runs
        // outside the lock, so send and stop are not held up by the timeout.
        synchronized (this) {
            if (stopped || isRunning()) {
                return;
            }
            if (connector == null) {
                connector = new NioSocketConnector();
                connector.setConnectTimeoutMillis(10000);
                connector.getFilterChain().addLast("codec",
                        new ProtocolCodecFilter(new TextLineCodecFactory(Charset.forName("UTF-8"))));
                connector.setHandler(new Handler());
            }
            c = connector;
        }
        try {
            ConnectFuture future = c.connect(new InetSocketAddress(config.getHost(), config.getPort()));
            future.awaitUninterruptibly();
            IoSession s = future.getSession();
            synchronized (this) {
                // Rechecked after the wait. If a stop or restart replaced the connector, or
                // another thread already connected, this session is surplus and is closed.
                if (stopped || c != connector || isRunning()) {
                    s.closeNow();
                    return;
                }
                session = s;
            }
            // Login is always the first message on a new session: command 1 with the device id and
            // the token signed with the private key.
            String sign = PushUtils.sign(config.getToken(), config.getPrivateKey());
            send(1, new LoginParams(config.getDeviceId(), sign));
        } catch (Exception e) {
            EasyLog.errorWithTag(TAG, "connect failed: " + e.getMessage());
            scheduleReconnect();
        }
    }

    private void scheduleReconnect() {
        if (stopped) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(RECONNECT_DELAY);
                } catch (InterruptedException e) {
                    return;
                }
                connect();
            }
        }).start();
    }

    /**
     * Drops the message when no session is connected; nothing is queued for later. Each JSON
     * object goes out as one text line.
     */
    private synchronized <T> void send(int command, T param) {
        if (session == null || !session.isConnected()) {
            return;
        }
        RequestData<T> data = new RequestData<>();
        data.setrId(requestId++);
        data.setCommand(command);
        data.setParam(param);
        session.write(gson.toJson(data));
    }

    public synchronized void insertRecord(AccessRecord record) {
        if (record != null) {
            records.put(record.getId(), record);
        }
    }

    /**
     * Stores the record and reports it to the push host as read.
     */
    public void updateRecord(AccessRecord record) {
        if (record == null) {
            return;
        }
        synchronized (this) {
            records.put(record.getId(), record);
        }
        StateParmas state = new StateParmas();
        state.setId(record.getId());
        state.setUid(config.getDeviceId());
        state.setTagsStr(record.getTags());
        // State 2 marks the record read. The time is the record's update time, or now if unset,
        // formatted as yyyy-MM-dd HH:mm:ss.
        state.setState(2);
        state.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(record.getUpdateTime() != null ? record.getUpdateTime() : new java.util.Date()));
        send(3, state);
    }

    private class Handler extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession s, Object message) throws Exception {
            // Read once, so a setListener call during this message cannot switch listeners midway.
            // With a null listener the message is parsed and then discarded.
            EmptyCallback l = listener;
            try {
                JSONObject json = new JSONObject(message.toString());
                // Pushed records carry command and param; the login reply carries code instead.
                // Anything else is ignored, and parse errors are only logged.
                if (json.has("command") && json.has("param")) {
                    AccessRecord record = AccessRecord.fromJson(json.getJSONObject("param"));
                    if (l != null) {
                        l.onNext(record);
                    }
                } else if (json.has("code")) {
                    if (l != null) {
                        l.onCancel(json);
                    }
                }
            } catch (Exception e) {
                EasyLog.errorWithTag(TAG, "bad push message: " + e.getMessage());
            }
        }

        @Override
        public void sessionClosed(IoSession s) throws Exception {
            // Clears the field only if it still holds this session, so closing a surplus or old
            // session cannot clear a newer live one.
            synchronized (CloudPushManager.this) {
                if (session == s) {
                    session = null;
                }
            }
            scheduleReconnect();
        }
    }
}
