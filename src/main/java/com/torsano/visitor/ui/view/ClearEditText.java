/*
 * Edit text with a right-side clear icon that shows only while the field has focus and text. A tap
 * on the icon clears everything; in delete mode a short tap removes one character and a hold of
 * 500 ms or more clears all. With byCustomKeyboard, deletion works on a separate sourceInput
 * buffer and displays it through the optional StringMapper. An android maxLength attribute is
 * enforced by a filter that truncates input and shows a toast, and text changes go to an optional
 * TextChangeListener.
 */
package com.torsano.visitor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.R;
import com.torsano.visitor.timer.WeakTask;
import com.torsano.visitor.callback.StringMapper;

import java.util.List;
import java.util.regex.Pattern;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;

    /**
     * When true, deleteLast edits sourceInput instead of the displayed text, so the display may be
     * a mapped form of what was typed.
     */
    private boolean byCustomKeyboard;

    public void setByCustomKeyboard(boolean byCustomKeyboard) {
        this.byCustomKeyboard = byCustomKeyboard;
    }

    /**
     * Turns the icon into a backspace key: short taps delete one character and long presses clear.
     */
    boolean deleteEnabled;
    public void setDelete(boolean enabled){
        this.deleteEnabled = enabled;
    }
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;
    private String lengthHint = "";
    private Boolean lengthHintVisible = true;

    final int longPressDelay = 500;

    private List<Pattern> patterns;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能在XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        applyMaxLength(attrs, context);
    }

    /**
     * Raw typed characters for the custom keyboard; the setter installs the caller's builder,
     * which deleteLast and clearAll then edit in place.
     */
    private StringBuilder sourceInput = new StringBuilder();
    public StringBuilder getSourceInputSb() {
        return sourceInput;
    }

    public void setSourceInputSb(StringBuilder sourceInput){
        this.sourceInput = sourceInput;
    }

    /**
     * 初始化
     */
    private void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.ic_et_clear);
        }

        // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the bounds the drawable already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    boolean touchInClear;
    long lastTouchTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //判断触摸点是否在水平范围内
            if (getCompoundDrawables()[2] != null) {
                // The hit band runs from space10 left of the icon's padding edge to space10 past
                // the inner right padding edge, so taps slightly outside the icon still count.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight() - getResources().getDimension(R.dimen.space10))) &&
                        (event.getX() < ((getWidth() - getPaddingRight()) + getResources().getDimension(R.dimen.space10)));
                touchInClear = isInnerWidth;
                if (touchInClear) {
                    if(deleteEnabled) {
                        lastTouchTime = System.currentTimeMillis();
                        // If the finger stays down, this clears the display after 500 ms, even
                        // before release.
                        postDelayed(deleteRunnable, longPressDelay);
                    }
                }
            }
            EasyLog.debug("clearTouch ACTION_DOWN touchInClearBtn = " + touchInClear);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Cancels the pending long-press clear. Example: down at 1000 ms and up at 1300 ms
            // gives 300 < 500, so one character is deleted. Up at 1600 ms clears all; the delayed
            // runnable already emptied the display at 1500 ms.
            removeCallbacks(deleteRunnable);
            EasyLog.debug("clearTouch ACTION_UP touchInClearBtn = " + touchInClear);
            if(touchInClear) {
                if(deleteEnabled) {
                    if (System.currentTimeMillis() - lastTouchTime >= longPressDelay) {
                        clearAll();
                    } else {
                        deleteLast();
                    }
                }else{
                    clearAll();
                }
                touchInClear = false;
            }
            lastTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(deleteRunnable);
            touchInClear = false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Empties only the displayed text; sourceInput is emptied by clearAll on the following
     * release.
     */
    WeakTask<ClearEditText> deleteRunnable = new WeakTask<ClearEditText>(this) {
        @Override
        public void execute() {
            setText("");
        }
    };
    private void deleteLast() {
        if(byCustomKeyboard){
            EasyLog.debug("clearTouch doDelete sourceInputSb.length = " + sourceInput.length() + "; str = " + sourceInput.toString());

            if (sourceInput.length() > 0) {
                // Example: sourceInput "1234" becomes "123", and the display shows "123" or its
                // mapped form; an empty buffer leaves everything unchanged.
                sourceInput.delete(sourceInput.length() - 1, sourceInput.length());
                EasyLog.debug("clearTouch doDelete sourceInputSb.length 222 = " + sourceInput.length() + "; str = " + sourceInput.toString());
                setText(inputParser == null ?
                        sourceInput.toString() : inputParser.map(sourceInput.toString()));
            }
        }else {
            // Without the custom keyboard, the last visible character is removed and the rest
            // passes through the mapper again when one is set.
            String str = getText() == null ? null : getText().toString();
            if (str != null && str.length() > 0) {
                str = str.substring(0, str.length() - 1);
                setText(inputParser != null ? inputParser.map(str) : str);
            }
        }
    }

    private void clearAll() {
        setText("");
        sourceInput.delete(0, sourceInput.length());
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

        // Padding is a third of the icon's minimum width, so 48 px gives 16 px; it is applied even
        // when the icon is hidden.
        setCompoundDrawablePadding(clearDrawable.getMinimumWidth() / 3);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // The icon follows the text length only while the field is focused, so changes to an
        // unfocused field leave it hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }

        if (listener != null) {
            listener.onChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.onBeforeChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onAfterChanged(s);
        }
    }

    TextChangeListener listener;

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public interface TextChangeListener {
        public void onBeforeChanged(CharSequence s);

        public void onChanged(CharSequence s);

        public void onAfterChanged(Editable s);
    }

    private void applyMaxLength(AttributeSet attrs, Context context) {
        if (attrs == null) {
            return;
        }
        // Reads the standard android maxLength attribute, where -1 means it is absent; setFilters
        // replaces any filters set earlier.
        int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        if (maxLength > -1) {
            setFilters(new InputFilter[]{new MaxLengthFilter(maxLength, context)});
        }
    }

    class MaxLengthFilter implements InputFilter {
        private final int maxLength;

        public MaxLengthFilter(int max, Context context) {
            this.maxLength = max;
            filterContext = context;
        }

        private Context filterContext;
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is how many new characters fit once the replaced range is removed. Example:
            // with maxLength 6 and dest "12345", inserting "678" at the end gives keep = 6 - 5 =
            // 1, so only "6" is accepted.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                // When nothing fits, the input is rejected. If hints are enabled, a toast names
                // the limit, prefixed by lengthHint when it is set or using a fixed default
                // message otherwise.
                if (lengthHintVisible) {
                    if (TextUtils.isEmpty(lengthHint)) {
                        Toast.makeText(filterContext, "密码最多" + maxLength + "位", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(filterContext, lengthHint + "最多" + maxLength + "位", Toast.LENGTH_SHORT).show();
                    }
                }
                return "";
            } else if (keep >= end - start) {
                // Returning null accepts the source unchanged.
                return null;
            } else {
                int dend1 = keep + start;
                // The cut moves back one char if it would split a surrogate pair; if that leaves
                // nothing, the input is dropped.
                if (Character.isHighSurrogate(source.charAt(dend1 - 1))) {
                    --dend1;
                    if (dend1 == start) {
                        return "";
                    }
                }
                return source.subSequence(start, dend1);
            }
        }
    }

    public void setLengthHint(String str) {
        lengthHint = str;
    }

    public void setLengthHintVisible(boolean visible) {
        lengthHintVisible = visible;
    }


    StringMapper inputParser;
    public void setInputParse(StringMapper parse){
        inputParser = parse;
    }

    public boolean matchesInputRules(String em) {
        // A null or empty pattern list accepts any string. Null entries are skipped, and the first
        // pattern that does not match the whole string rejects it.
        if (patterns == null || patterns.size() <= 0) return true;
        for (Pattern pattern : patterns) {
            if (pattern != null) {
                if (!pattern.matcher(em).matches()) {
                    return false;
                }
            }
        }
        return true;
    }
}
