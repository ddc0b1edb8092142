/*
 * Builds a SpannableString colored from a semicolon-separated list of hex colors. A gray default
 * span is applied first, then a second span over the whole text uses the last entry that parses.
 * Named colors are recognized only so they can be skipped.
 */
package com.unionpay.mobile.android.data;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.unionpay.mobile.android.utils.StringUtil;

import java.util.HashMap;

public final class ColorTextUtil {

	public static final HashMap<String, Integer> colorNames;

	static {
		colorNames = new HashMap<String, Integer>();
	}

	public static SpannableString colorizeText(final String text, String color) {
		SpannableString spannable = new SpannableString(text);
		// default text color
		spannable.setSpan(new ForegroundColorSpan(0xff666666), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (color != null) {
			String[] cc = color.split(";");
			// Example: "ff0000;blue;zz" gives red from ff0000, skips blue as a named color, and
			// ignores zz because it fails to parse, so the text ends up red.
			int c = 0xff666666; // default text color
			for (String s : cc) {
				// a named color is skipped and leaves the current color
				if (isNamedColor(s)) {
					continue;
				}
				try {
					c = Color.parseColor("#" + s);
				} catch (Exception e) {
				}
			}
			// This span is added even when no entry parsed; in that case it repeats the default
			// gray.
			spannable
					.setSpan(new ForegroundColorSpan(c), 0, text.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public static final boolean isNamedColor(final String color) {
		// Matching ignores case, and empty input never counts as a named color.
		if (!StringUtil.isEmpty(color)) {
			String[] namedStrings = { "black", "darkgray", "gray", "lightgray",
					"white", "red", "green", "blue", "yellow", "cyan",
					"magenta" };
			for (String sc : namedStrings) {
				if (sc.equalsIgnoreCase(color))
					return true;
			}
		}
		return false;
	}
}
