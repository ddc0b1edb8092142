/*
 * Blocks emoji typed into an EditText. check attaches a TextWatcher whose onTextChanged passes
 * each insertion to recoverEmotionChar. That method scans only the inserted characters with
 * containsEmoji and, on a match, shows a toast, removes the insertion and restores the cursor.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

/**
 * 功能描述:检测用户是否输入emoji 表情
 */
public class CheckEmoticonUtils {

    public static void check(final EditText editText, Context mContext) {
        final Context context = mContext;
        editText.addTextChangedListener(new TextWatcher() {
            private boolean isCoveringText = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the range start to start + count, the characters just inserted, is
                // examined.
                if (!isCoveringText && recoverEmotionChar(context, editText, s, start, before, count)) {
                    isCoveringText = true;
                }
                isCoveringText = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Deletions and replacements that insert nothing (count < 1) are ignored. It returns true only
     * when the text was rebuilt.
     */
    public static boolean recoverEmotionChar(Context context, EditText editText, CharSequence s, int start, int before, int count) {
        // EditText 表情过滤
        if (count < 1) return false;
        String subContent = s.subSequence(start, start + count).toString();
        if (CheckEmoticonUtils.containsEmoji(subContent)) {
            int selectionStart = start;
            ScreenUtils.showToastText(context, context.getResources().getString(R.string.msg_error_char));
            // The text is rebuilt without the inserted span. For example, inserting "xy" at 2 into
            // "abcd" gives "ab" + "cd" again. The cursor then moves back to start.
            editText.setText(s.subSequence(0, selectionStart).toString() + s.subSequence(selectionStart + count, s.length()));
            CharSequence charSequence = editText.getText();
            // The selection is only restored when the new text is Spannable.
            if (charSequence instanceof Spannable) {
                Selection.setSelection((Spannable) charSequence, selectionStart);
            }
            return true;
        }
        return false;
    }

    /**
     * 判断是否包含表情
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // The check is inverted: a character outside the ordinary ranges counts as emoji and
            // ends the scan at once.
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
            // These two values lie inside the ordinary range 0x20 to 0xD7FF, so they are flagged
            // by name.
            if (codePoint == 0x2764 || codePoint == 0x263a)
                return true;
        }
        return false;
    }

    /**
     * 判断是否为普通字符（非 emoji 表情）
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // A char is 16 bits, so characters above 0xFFFF arrive as surrogate pairs in 0xD800 to
        // 0xDFFF, which no range here accepts; such pairs, 0xFFFE, 0xFFFF and control codes other
        // than tab, LF, CR and NUL are therefore reported as emoji.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
