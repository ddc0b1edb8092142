package com.torsano.config.pairs;

import java.io.Serializable;

/**
 * One remote service setting as the server sends it: name (SERVICE_NAME_...), data (a JSON
 * {@link ConfigEntry}), status (0 = active), type (2 = not applied) and the lowest app version.
 */
public class ConfigItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String data;
    private int status;
    private int type;
    private String version;

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
