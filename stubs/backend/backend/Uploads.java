// Stands in for the app's own backend and its picture store: upload tokens (qiniu/*), the form upload and the files served back.
package backend;

import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app asks for an upload token, then puts its pictures into the picture store with the form
 * upload of the Qiniu SDK (posted to the upload host's root, which a setting points at this server).
 * A token is "ak:sign:policy", the policy naming the bucket (the one asked, else the business type)
 * and a deadline; the store takes only tokens it issued, keeps each file under its key and serves it
 * back under the bucket's domain, http://127.0.0.1:port/picture/bucket/ + key.
 */
class Uploads {

    private static final String ACCESS_KEY = "backend";

    /** Asks in order, as "phone:biz:bucket:isPrivate" (phone empty for the call without a session). */
    final List<String> asks = new ArrayList<>();
    /** The bucket of each token issued. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Files kept, by "bucket/key", in the order stored. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private final byte[] secret = new byte[20];
    private final BackendServer server;
    private final Store st;

    private Uploads(BackendServer server) {
        this.server = server;
        this.st = server.store;
        new SecureRandom().nextBytes(secret);
    }

    static Uploads register(BackendServer s) {
        Uploads u = new Uploads(s);
        s.route("qiniu/getImgUploadTokenAndDomain", r -> u.token(r, true));
        s.route("qiniu/getImgUploadTokenAndDomainNoXid", r -> u.token(r, true));
        s.route("qiniu/getImgUploadTokenNoXid", r -> u.token(r, false));
        s.route("", u::put);
        s.route("picture/*", u::file);
        return u;
    }

    /** The session is checked where the call carries one (xid); withDomain answers the token with the bucket's domain. */
    private Object token(BackendServer.Req r, boolean withDomain) {
        String phone = "";
        if (r.has("xid")) {
            Store.User user = st.bySession(r.get("xid"));
            if (user == null) return noSession();
            phone = user.phone;
        }
        asks.add(phone + ":" + r.get("biz") + ":" + r.get("bucket") + ":" + r.get("isPrivate"));
        String bucket = r.has("bucket") ? r.get("bucket") : r.get("biz");
        String policy = base64(("{\"scope\":\"" + bucket + "\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        String token = ACCESS_KEY + ":" + base64(sign(policy)) + ":" + policy;
        tokens.put(token, bucket);
        // the visitor module reads the token as uploadToken
        return withDomain ? ok(obj("token", token, "uploadToken", token, "domain", domain(bucket))) : ok(token);
    }

    /** The form upload: token, key and file (with x: params); answers the key and the file's hash. */
    private Object put(BackendServer.Req r) {
        byte[] token = BackendServer.part(r.raw, "token");
        String bucket = token == null ? null : tokens.get(new String(token, StandardCharsets.UTF_8));
        if (bucket == null) return new BackendServer.Status(401, obj("error", "bad token"));
        byte[] content = BackendServer.part(r.raw, "file");
        if (content == null) return new BackendServer.Status(400, obj("error", "file is empty"));
        byte[] key = BackendServer.part(r.raw, "key");
        String hash = base64(sha1(content));
        String name = key == null ? hash : new String(key, StandardCharsets.UTF_8);
        files.put(bucket + "/" + name, content);
        return obj("key", name, "hash", hash);
    }

    /** A kept file, by the path after /picture/. */
    private Object file(BackendServer.Req r) {
        byte[] content = files.get(r.path.substring(r.path.indexOf("/picture/") + "/picture/".length()));
        return content == null ? new BackendServer.Status(404, obj("error", "no such file")) : content;
    }

    /** A picture sent inline (not through the form upload) kept under its hash; answers its address. */
    String keep(String bucket, byte[] content) {
        String key = base64(sha1(content));
        files.put(bucket + "/" + key, content);
        return domain(bucket) + key;
    }

    /** The address of the kept file of that key, in the bucket it was put in; a key not kept stays as it is. */
    String address(String key) {
        for (String kept : files.keySet()) {
            int slash = kept.indexOf('/');
            if (kept.substring(slash + 1).equals(key)) return domain(kept.substring(0, slash)) + key;
        }
        return key;
    }

    String domain(String bucket) {
        return "http://127.0.0.1:" + server.port() + "/picture/" + bucket + "/";
    }

    private byte[] sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(policy.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] content) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(content);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
