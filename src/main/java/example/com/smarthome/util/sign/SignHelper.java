/*
 * Each of the three static methods returns null whatever arguments it receives.
 */
package example.com.smarthome.util.sign;

import java.util.HashMap;

public class SignHelper {
    public static Object getAppId() {
        return null;
    }

    public static String getSig(String text, String text1, HashMap<String,String> hashMap) {
        return null;
    }

    public static Object getSn() {
        return null;
    }
}
