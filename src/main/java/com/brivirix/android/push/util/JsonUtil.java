/*
 * Turns nested Java maps, and lists of maps, into an org.json JSONObject by writing JSON text by
 * hand and then parsing it; toJson and listToJson call each other once per nesting level.
 */
package com.brivirix.android.push.util;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JsonUtil {
    /**
     * Returns null for an empty map, not an empty object; a key that is not a String makes the
     * cast throw ClassCastException.
     */
    public static JSONObject toJson(Map map) throws Exception {
        JSONObject json = null;

        StringBuffer sb = new StringBuffer();
        if (!map.isEmpty()) {
            sb.append("{");

            for (Map.Entry entry: (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                Object o = entry.getValue();

                sb.append("\"").append(key).append("\":");
                if (o instanceof Map) {
                    sb.append(toJson((Map) o)).append(",");
                } else if (o instanceof List) {
                    sb.append(listToJson((List<Map<String, Object>>)o)).append(",");
                } else {
                    // Only String values are quoted and escaped; other values go in through their
                    // string form, so a number 5 gives 5 and a null value gives JSON null.
                    sb.append(o instanceof String ? JSONObject.quote((String) o) : o).append(",");
                }
            }

            // Drops the comma after the last entry: {"a":1,"b":"x", becomes {"a":1,"b":"x"}.
            StringBuffer sbf = (sb.length() > 1) ? new StringBuffer(sb.substring(0, sb.length()-1)) : sb;
            sbf.append("}");
            json = new JSONObject(sbf.toString());
        }

        return json;
    }

    private static String listToJson(List<Map<String, Object>> list) throws Exception {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> m = list.get(i);
            // Only the last element skips the comma; an empty list yields [].
            if (i == list.size() - 1) {
                sb.append(toJson(m));
            } else {
                sb.append(toJson(m)).append(",");
            }
        }
        StringBuffer sbf = (sb.length() > 1) ? new StringBuffer(sb.substring(0, sb.length())) : sb;
        sbf.append("]");

        return sbf.toString();
    }
}
