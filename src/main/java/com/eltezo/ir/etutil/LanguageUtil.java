/*
 * Returns true (Chinese names) for every default-locale language except English; for example "fr"
 * gives true and "en" gives false.
 */
package com.eltezo.ir.etutil;

import java.util.Locale;

public class LanguageUtil {
    public static boolean getLocaleLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            return true;
        } else if (language.equals("en")) {
            return false;
        }
        return true;
    }
}
