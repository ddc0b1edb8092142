/*
 * Filters each inserted range, removing surrogate chars (both halves of an emoji or other non-BMP
 * character) and any char of type OTHER_SYMBOL. A copy is built only once the first such char
 * turns up.
 */
package com.torsano.jalrevio.component.renthuose;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other characters outside the Basic Multilingual Plane from typed text.
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // Null tells the framework to accept the source as typed. kept stays null when nothing was
        // dropped, and an empty builder means every char was dropped.
        return kept;
    }
}
