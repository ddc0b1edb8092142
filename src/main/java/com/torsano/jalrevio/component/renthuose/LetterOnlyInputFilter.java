package com.torsano.jalrevio.component.renthuose;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetterOnlyInputFilter implements InputFilter {
    /**
     * Matches any single character outside A–Z, a–z and the CJK range U+4E00–U+9FA5.
     */
    Pattern letterPattern = Pattern.compile("[^a-zA-Z\\u4E00-\\u9FA5]");

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Reject the whole input if it contains anything other than Latin letters or CJK characters
        Matcher matcher = letterPattern.matcher(charSequence);
        // This scans the whole source, not only start..end. Returning null keeps the edit as
        // typed, and returning an empty string drops all of it.
        if (!matcher.find()) {
            return null;
        } else {
            return "";
        }
    }
}
