package example.com.smarthome.zll;

import android.content.Context;

import com.eltezo.zllctl.Serial;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder of the single Serial. Only a weak reference is kept, so once no caller holds
 * the manager it can be collected and the next getInstance builds a new manager with a new Serial.
 */
public class GatewayManager {

    public Serial serial;

    private static WeakReference<GatewayManager> instance = null;

    private Context context;

    public static synchronized GatewayManager getInstance(Context context) {
        // Rebuilds both when no instance exists yet and when the previous one has been collected.
        GatewayManager manager = instance == null ? null : instance.get();
        if (manager == null) {
            manager = new GatewayManager(context);
            instance = new WeakReference<>(manager);
        }
        return manager;
    }

    private GatewayManager(Context context) {
        this.context = context;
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
