package example.com.smarthome.model;

/**
 * Settings of one smart-home provider: its type (0 alarm gateway, 1 hub, 2 zigbee gateway).
 */
public class ProviderConfig {
    private int type;

    public ProviderConfig() {
    }

    public ProviderConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
