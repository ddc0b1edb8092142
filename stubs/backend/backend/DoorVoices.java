// Stands in for the app's own backend: the voice prompts the property office sets for the doors of an estate.
package backend;

import static backend.BackendServer.noSession;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A prompt is spoken when a resident opens a door of the estate (scene "1") or calls a lift
 * (scene "2"), at most "times" times per device; a new version of a prompt starts the count again.
 */
class DoorVoices {

    private final Store st;
    /** unitId, doorCode, scene, content, times, version, uniqueKey. */
    final List<Map<String, Object>> prompts = new ArrayList<>();

    private DoorVoices(Store st) {
        this.st = st;
    }

    static DoorVoices register(BackendServer s) {
        DoorVoices v = new DoorVoices(s.store);
        s.route("doorsystem/reminder/voiceinfo", v::list);
        return v;
    }

    void add(String unitId, String doorCode, String scene, String content, int times) {
        prompts.add(obj("unitId", unitId, "doorCode", doorCode, "scene", scene, "content", content,
                "times", times, "version", "1", "uniqueKey", "voice-" + st.nextId()));
    }

    /** The prompts of the estates the user lives in. */
    private Object list(BackendServer.Req r) {
        Store.User u = st.bySession(r.get("xid"));
        if (u == null) return noSession();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : prompts) {
            String unit = String.valueOf(p.get("unitId"));
            boolean lives = unit.equals(u.unitId);
            for (String room : u.rooms.keySet()) lives |= room.startsWith(unit + "-");
            if (lives) out.add(p);
        }
        return ok(out);
    }
}
