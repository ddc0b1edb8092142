// Stands in for the app's own backend: upload tokens for the picture store (qiniu/*); no picture store is set up on this server.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.noSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The app asks for an upload token before it puts pictures into the picture store. This server
 * has no store to hand tokens for: each ask is recorded and refused (the session is still
 * checked where the call carries one).
 */
class Uploads {

    /** Asks in order, as "phone:biz:bucket:isPrivate" (phone empty for the call without a session). */
    final List<String> asks = new ArrayList<>();
    private final Store st;

    private Uploads(Store st) {
        this.st = st;
    }

    static Uploads register(BackendServer s) {
        Uploads u = new Uploads(s.store);
        s.route("qiniu/getImgUploadTokenAndDomain", r -> u.token(r, true));
        s.route("qiniu/getImgUploadTokenNoXid", r -> u.token(r, false));
        return u;
    }

    private Object token(BackendServer.Req r, boolean withSession) {
        String phone = "";
        if (withSession) {
            Store.User user = st.bySession(r.get("xid"));
            if (user == null) return noSession();
            phone = user.phone;
        }
        asks.add(phone + ":" + r.get("biz") + ":" + r.get("bucket") + ":" + r.get("isPrivate"));
        return bad("图片上传服务未开通");
    }
}
