package com.cydara.http;

import java.util.ArrayList;
import java.util.List;

/**
 * The service paths of one cloud service (mark 0 account, 1 feedback, 2 pictures) for a language, all replaced by the
 * gwell.http.url setting when it is given. A route test hub offers only its first count paths.
 */
public class ServiceHub {
    private static final String[][] PATHS = {
            {"https://api1.cloud.example/", "https://api2.cloud.example/"},
            {"https://feedback.cloud.example/"},
            {"https://pictures.cloud.example/"},
    };

    private final int mark;
    private final String language;
    private final List<String> paths = new ArrayList<>();
    private int next;

    public ServiceHub(int mark, String language) {
        this(mark, language, 0, 1);
    }

    public ServiceHub(int mark, String language, int isTestRoute, int count) {
        this.mark = mark;
        this.language = language;
        String[] all = System.getProperty("gwell.http.url") != null ? new String[]{System.getProperty("gwell.http.url")}
                : PATHS[mark >= 0 && mark < PATHS.length ? mark : 0];
        int n = isTestRoute == 1 ? Math.min(Math.max(count, 1), all.length) : all.length;
        for (int i = 0; i < n; i++) {
            paths.add(all[i]);
        }
    }

    public int getMark() {
        return mark;
    }

    public String getLanguage() {
        return language;
    }

    /** The next path to try, the paths taken in turn; null only when the hub has none. */
    public String getNextPath() {
        return paths.isEmpty() ? null : paths.get(next++ % paths.size());
    }
}
