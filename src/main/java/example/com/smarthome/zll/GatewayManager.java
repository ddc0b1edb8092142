package example.com.smarthome.zll;

import android.content.Context;

import com.eltezo.zllctl.Serial;

/**
 * Process-wide holder of the single Serial. A strong reference is kept, so the manager and its Serial
 * live for the whole process and getInstance always returns the same manager.
 */
public class GatewayManager {

    public Serial serial;

    private static GatewayManager instance = null;

    private Context context;

    public static synchronized GatewayManager getInstance(Context context) {
        // Builds the manager only when no instance exists yet.
        if (instance == null) {
            instance = new GatewayManager(context);
        }
        return instance;
    }

    private GatewayManager(Context context) {
        this.context = context.getApplicationContext();
        initSerial(context);
    }

    private void initSerial(Context context) {
        if (serial == null) {
            serial = new Serial();
        }
        // The application context is handed to Serial rather than the caller's context, so Serial
        // never keeps the caller's context.
        serial.setmContext(context.getApplicationContext());
    }

    /**
     * Does nothing when serial is null. Clears neither serial nor the singleton, so getInstance
     * keeps returning this manager after release.
     */
    public void release() {
        if (serial != null) {
            serial.releaseSource();
        }
    }

    public Serial getSerial() {
        return serial;
    }
}
