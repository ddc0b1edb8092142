package com.cydara.http;

import java.util.ArrayList;
import java.util.List;

/**
 * The service paths of one cloud service (mark 0 account, 1 feedback, 2 pictures) for a language. A route test
 * hub offers the paths one after the other; getNextPath gives null when none is left.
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
        String[] all = PATHS[mark >= 0 && mark < PATHS.length ? mark : 0];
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

    /** The next path to try, or null when every path was given. */
    public String getNextPath() {
        return next < paths.size() ? paths.get(next++) : null;
    }
}
