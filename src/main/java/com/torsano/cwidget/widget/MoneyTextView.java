/*
 * Restyles the text already shown so that digits before the first decimal point use
 * integerTextSize and the fractional part uses unitTextSize, both in sp, and also handles ranges
 * written with ~ and a trailing 元 or ). formatText must be called after setText, and again after
 * setTextSizes, since the sizes are read only when it runs. Text without a dot is left untouched.
 */
package com.torsano.cwidget.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class MoneyTextView extends TextView {

    public MoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * hasDecimal and decimalIndex are rewritten on each formatText call and used only inside it.
     */
    private boolean hasDecimal;//有无小数点
    private int integerTextSize = 14;//sp
    private int unitTextSize = 10;// sp
    private int decimalIndex;// 小数点的Indx

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyTextView(Context context) {
        super(context);
    }

    /**
     * 设置字体大小和字体单位大小
     *
     * @param integerSize 字体大小
     * @param unitSize    字体单位大小
     */
    public void setTextSizes(int integerSize, int unitSize) {
        this.integerTextSize = integerSize;
        this.unitTextSize = unitSize;
    }

    public void formatText() {
        String s = getText().toString();
        hasDecimal = s.toString().contains(".");
        if (hasDecimal) {
            decimalIndex = s.toString().indexOf(".");
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            // The span from 0 to the first dot always gets the large size, whichever case follows.
            AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(integerTextSize, true);
            builder.setSpan(unitSizeSpan, 0, decimalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For 1.50~2.00 this gives i = 6 and start = 4, and the spans come out as 0-1 large,
            // 1-4 small, 4-6 large and 6-9 small.
            int i = indexOfSecondDot(s);//第二个小数点的位置
            int start = s.indexOf("~");//~的位置
            String endChar = String.valueOf(s.charAt(s.length() - 1));//结尾元素
            String secondEndChar = "";
            // secondEndChar stays empty for strings of two characters or fewer, so the ) after 元
            // case cannot match them.
            if (s.length() > 2) {
                secondEndChar = String.valueOf(s.charAt(s.length() - 2));
            }

            //先处理有两个小数点且带~的
            if (i != -1 && start != -1) {
                AbsoluteSizeSpan until = new AbsoluteSizeSpan(unitTextSize, true);
                builder.setSpan(until, decimalIndex, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan integer = new AbsoluteSizeSpan(integerTextSize, true);
                builder.setSpan(integer, start, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A trailing 元 or ) is left out of the small span and keeps the view's own text
                // size.
                if (endChar.equals("元") || endChar.equals(")")) {
                    AbsoluteSizeSpan until2 = new AbsoluteSizeSpan(unitTextSize, true);
                    builder.setSpan(until2, i, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    AbsoluteSizeSpan until2 = new AbsoluteSizeSpan(unitTextSize, true);
                    builder.setSpan(until2, i, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (start != -1 && start > decimalIndex) {//~在小数点之后
                AbsoluteSizeSpan until = new AbsoluteSizeSpan(unitTextSize, true);
                builder.setSpan(until, decimalIndex, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan integer = new AbsoluteSizeSpan(integerTextSize, true);
                builder.setSpan(integer, start, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (start != -1 && start < decimalIndex) {
                AbsoluteSizeSpan integer = new AbsoluteSizeSpan(integerTextSize, true);
                builder.setSpan(integer, start, decimalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan until = new AbsoluteSizeSpan(unitTextSize, true);
                builder.setSpan(until, decimalIndex, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // For 12.50元), length 7, the small span covers 2-5, that is .50, and both trailing
                // characters keep the default size; the early return sets the text itself.
                if (endChar.equals(")") && secondEndChar.equals("元")) {
                    //没有~的带括号带元
                    AbsoluteSizeSpan until2 = new AbsoluteSizeSpan(unitTextSize, true);
                    builder.setSpan(until2, decimalIndex, s.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    setText(builder);
                    return;
                }
                if (endChar.equals("元") || endChar.equals(")")) {
                    //没有~的，以元或)结尾
                    AbsoluteSizeSpan until2 = new AbsoluteSizeSpan(unitTextSize, true);
                    // For 12.50元, length 6, the small span is 2-5.
                    builder.setSpan(until2, decimalIndex, s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    //没有~的没带元
                    AbsoluteSizeSpan until2 = new AbsoluteSizeSpan(unitTextSize, true);
                    builder.setSpan(until2, decimalIndex, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(builder);
        }
    }

    /**
     * Returns the index of the second . or -1 when there are fewer than two; e.g. 1.50~2.00 gives
     * 6 and 12.50 gives -1.
     */
    public int indexOfSecondDot(String string) {
        int index = -1;
        int count = 0;
        for (int i = 0; i < string.length(); i++) {
            String ch = String.valueOf(string.charAt(i));
            if (ch.equals(".")) {
                count++;
            }
            if (count == 2) {
                index = i;
                return index;
            } else {
                index = -1;
            }
        }
        return index;
    }
}
