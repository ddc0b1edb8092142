// Stands in for the push server the app's push channel (com.talleno.pushlib) keeps a line connection to.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * UTF-8 text lines on 127.0.0.1: "0x16" is answered "0x18"; a JSON request {rId, command, param}
 * with command 1 logs an account in (param {uid, token}: the HMAC-SHA256 of the token under the
 * account's private key, in base 32), command 3 reports a push's state (param {id, uid, state, ...}).
 * A wrong login is refused by closing the connection. Pushes go out as {rId, command, param}.
 */
class PushServer {

    /** account id -> {token, privateKey} (Base64) as push/account/get gave them out. */
    final Map<String, String[]> keys = new HashMap<>();
    /** account id -> the writer of its logged-in connection. */
    final Map<String, Writer> online = new HashMap<>();
    /** push id -> the state the app last reported for it. */
    final Map<Integer, Integer> states = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private ServerSocket socket;
    private int pushIds = 1;
    private Store st;

    static PushServer register(BackendServer s) {
        PushServer p = new PushServer();
        p.st = s.store;
        s.route("push/account/get", p::account);
        return p;
    }

    /** The push account of the signed-in user (xid) and its key pair, made on first ask; starts the line server on first use. */
    private Object account(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return bad("未登录");
        try {
            synchronized (this) {
                if (socket == null) {
                    socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                    Thread t = new Thread(this::accept, "push-server");
                    t.setDaemon(true);
                    t.start();
                }
                String[] pair = keys.computeIfAbsent(u.phone, k -> new String[]{base64(16), base64(32)});
                return ok(obj("host", "127.0.0.1", "port", socket.getLocalPort(), "id", u.phone,
                        "token", pair[0], "privateKey", pair[1], "type", 1));
            }
        } catch (IOException e) {
            return bad("推送服务不可用");
        }
    }

    private String base64(int size) {
        byte[] b = new byte[size];
        random.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }

    private void accept() {
        while (true) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> serve(c), "push-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        String uid = null;
        try (Socket conn = c) {
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                if (line.equals("0x16")) {
                    send(out, "0x18");
                    continue;
                }
                if (line.equals("0x18")) continue;
                JsonObject req = new JsonParser().parse(line).getAsJsonObject();
                int command = req.get("command").getAsInt();
                JsonObject param = req.getAsJsonObject("param");
                if (command == 1) {
                    String id = param.get("uid").getAsString();
                    if (!signedRight(id, param.has("token") ? param.get("token").getAsString() : null)) return;
                    uid = id;
                    synchronized (this) {
                        online.put(uid, out);
                    }
                    send(out, BackendServer.GSON.toJson(obj("rId", req.get("rId").getAsInt(), "code", 200)));
                } else if (command == 3 && uid != null) {
                    synchronized (this) {
                        states.put(param.get("id").getAsInt(), param.get("state").getAsInt());
                    }
                }
            }
        } catch (Exception e) {
            // a broken or unreadable connection ends like a closed one
        } finally {
            synchronized (this) {
                if (uid != null) online.remove(uid);
            }
        }
    }

    private boolean signedRight(String id, String sign) throws Exception {
        String[] pair;
        synchronized (this) {
            pair = keys.get(id);
        }
        if (pair == null || sign == null) return false;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.getDecoder().decode(pair[1]), "HmacSHA256"));
        return new BigInteger(mac.doFinal(Base64.getDecoder().decode(pair[0]))).toString(32).equals(sign);
    }

    private static void send(Writer out, String line) throws IOException {
        synchronized (out) {
            out.write(line + "\n");
            out.flush();
        }
    }

    /** Sends a push with the action JSON text to the account's logged-in connection: its id, or -1 when not connected. */
    synchronized int push(String account, String action) {
        Writer out = online.get(account);
        if (out == null) return -1;
        int id = pushIds++;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // the client reads no command number of a push; 2 is not one of its request commands (1 login, 3 state)
        String line = BackendServer.GSON.toJson(obj("rId", id, "command", 2,
                "param", obj("id", id, "action", action, "tagsStr", "", "executeTime", time)));
        try {
            send(out, line);
        } catch (IOException e) {
            return -1;
        }
        return id;
    }

    synchronized void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        for (Writer w : online.values()) {
            try {
                w.close();
            } catch (IOException ignored) {
            }
        }
        online.clear();
    }
}
