/*
 * Builds spannable strings in which consecutive text pieces each carry their own text appearance
 * style, and sets them on text views. getStyleText joins all the pieces, then spans each one over
 * its own character range. The setSpeText overloads wrap two or three text/style pairs into
 * TextStyleItems and set the result. getMoneyStyleText runs the same algorithm as getStyleText.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextViewUtils {
    public static SpannableString getStyleText(Context context, List<TextStyleItem> list) {
        // First pass: concatenate the pieces in list order; span offsets in the second pass follow
        // the same order.
        String txt = "";
        Iterator<TextStyleItem> iterator = list.iterator();
        while (iterator.hasNext()){
            txt += iterator.next().text;
        }

        SpannableString spannableString = new SpannableString(txt);

        // Running offset: with "Total: " (7 chars) then "42", the spans cover [0,7) and [7,9).
        int length = 0;
        iterator = list.iterator();
        while (iterator.hasNext()){
            TextStyleItem item = iterator.next();
            int begin = length;
            int end = length + item.text.length();
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of a piece does
            // not pick up that piece's style.
            spannableString.setSpan(new TextAppearanceSpan(context, item.style),
                    begin, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            length = end;
        }
        return spannableString;
    }

    public static void setSpeText(Context context, TextView textView, String text1, int style1
            , String text2, int style2) {
        List<TextStyleItem> list = new ArrayList<>();
        list.add(new TextStyleItem(style1, text1));
        list.add(new TextStyleItem(style2, text2));

        // SPANNABLE buffer type keeps the text's spans changeable after it is set.
        textView.setText(TextViewUtils.getStyleText(context, list), TextView.BufferType.SPANNABLE);
    }

    public static void setSpeText(Context context, TextView textView, String text1, int style1
            , String text2, int style2, String text3, int style3) {
        List<TextStyleItem> list = new ArrayList<>();
        list.add(new TextStyleItem(style1, text1));
        list.add(new TextStyleItem(style2, text2));
        list.add(new TextStyleItem(style3, text3));

        textView.setText(TextViewUtils.getStyleText(context, list), TextView.BufferType.SPANNABLE);
    }

    public static void setSpeText(Context context, TextView textView, String text1, int style1
            , String text2, int style2, String text3, int style3, boolean b) {
        List<TextStyleItem> list = new ArrayList<>();
        list.add(new TextStyleItem(style1, text1));
        list.add(new TextStyleItem(style2, text2));
        list.add(new TextStyleItem(style3, text3));
        // When b is false, nothing is set and the text view keeps its previous text.
        if(b) {
            textView.setText(TextViewUtils.getMoneyStyleText(context, list), TextView.BufferType.SPANNABLE);
        }

    }

    /**
     * Same two-pass concatenate-then-span algorithm as getStyleText, giving the same result for
     * the same list.
     */
    public static SpannableString getMoneyStyleText(Context context, List<TextStyleItem> list) {
        String txt = "";
        Iterator<TextStyleItem> iterator = list.iterator();
        while (iterator.hasNext()){
            txt += iterator.next().text;
        }

        SpannableString spannableString = new SpannableString(txt);

        // The offset again advances by each piece's length, so every style stays aligned to its
        // own text.
        int length = 0;
        iterator = list.iterator();
        while (iterator.hasNext()){
            TextStyleItem item = iterator.next();
            int begin = length;
            int end = length + item.text.length();
            spannableString.setSpan(new TextAppearanceSpan(context, item.style),
                    begin, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            length = end;
        }
        return spannableString;
    }
}
