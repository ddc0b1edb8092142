/*
 * Numeric keypad drawn as a RecyclerView grid of three columns that types into a target TextView.
 * init builds the adapter with twelve keys (1 to 9, *, 0, #) and this view as listener, and the
 * adapter is attached only after inflation. Each tap reaches onKeyPressed, which rebuilds the
 * target's text in a StringBuilder, applies the optional length limit and StringMapper, and writes
 * the result back. Presses do nothing until setTargetView has been called.
 */
package com.torsano.visitor.ui.view.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torsano.visitor.callback.KeyboardListener;
import com.torsano.visitor.callback.StringMapper;
import com.torsano.visitor.model.bean.SoftKeyboardKey;
import com.torsano.visitor.ui.view.ClearEditText;
import com.torsano.visitor.ui.view.decoration.KeyboardItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CustomSoftKeyboard extends RecyclerView implements KeyboardListener {

  SoftKeyboardAdapter adapter;
  //输入目标 ClearEditText or TextView
  TextView targetView;
  //输入最大长度
  int maxLength;
  //输入解析字符串
  StringMapper inputParser;

  public CustomSoftKeyboard(Context context) {
    super(context);
    init(context);
  }

  public CustomSoftKeyboard(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CustomSoftKeyboard(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    // With three columns, the twelve keys form four rows: 1-2-3, 4-5-6, 7-8-9, *-0-#.
    setLayoutManager(new GridLayoutManager(context, 3));
    addItemDecoration(new KeyboardItemDecoration(context));
    // The adapter is created here but attached in onFinishInflate, which runs only when the view
    // is inflated from XML.
    adapter = new SoftKeyboardAdapter(buildKeys(), this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    setAdapter(adapter);
  }

  private List<SoftKeyboardKey> buildKeys() {

    List<SoftKeyboardKey> keys = new ArrayList<>(12);
    SoftKeyboardKey key;

    key = new SoftKeyboardKey();

    key = new SoftKeyboardKey();
    key.setName("1");
    key.setValue("1");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("2");
    key.setValue("2");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("3");
    key.setValue("3");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("4");
    key.setValue("4");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("5");
    key.setValue("5");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("6");
    key.setValue("6");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("7");
    key.setValue("7");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("8");
    key.setValue("8");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("9");
    key.setValue("9");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("*");
    key.setValue("*");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("0");
    key.setValue("0");
    keys.add(key);

    key = new SoftKeyboardKey();
    key.setName("#");
    key.setValue("#");
    keys.add(key);

    return keys;
  }

  /**
   * Both overloads store the same field; onKeyPressed checks the runtime type of the target, not
   * which overload was called.
   */
  public void setTargetView(ClearEditText targetView) {
    this.targetView = targetView;
  }

  public void setTargetView(TextView targetView) {
    this.targetView = targetView;
  }

  @Override
  public void onKeyPressed(SoftKeyboardKey key) {
    if (key == null) {
      return;
    }
    String value = key.getValue();
    if (TextUtils.isEmpty(value)) {
      return;
    }
    if (targetView == null) {
      return;
    }
    // A ClearEditText can refuse a value through matchesInputRules; a plain TextView accepts every
    // value.
    if (targetView instanceof ClearEditText && !((ClearEditText) targetView).matchesInputRules(value)) {
      return;
    }
    // For a ClearEditText the builder comes from getSourceInputSb. For a plain TextView it is a
    // new builder seeded with the displayed text, so with a mapper set, the mapped text is what
    // the next key edits.
    StringBuilder sb = targetView instanceof ClearEditText
        ? ((ClearEditText) targetView).getSourceInputSb() : new StringBuilder(targetView.getText());
    // The value "x" acts as backspace: it removes the last character, and does nothing when the
    // text is empty.
    if (value.equals("x")) {
      if (TextUtils.isEmpty(sb)) {
        return;
      }
      sb = sb.deleteCharAt(sb.length() - 1);
    } else {
      // A maxLength of zero or less means no limit; with maxLength 4 and "1234" already typed, a
      // fifth digit is ignored.
      if (maxLength > 0 && sb.length() >= maxLength) {
        return;
      }
      sb.append(value);
    }
    String text = null;
    if (inputParser == null) {
      text = sb.toString();
    } else {
      // The mapper receives the whole raw string after every key, and its result replaces the
      // entire displayed text.
      text = inputParser.map(sb.toString());
    }
    targetView.setText(text);
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

  public void setInputParse(StringMapper inputParser) {
    this.inputParser = inputParser;
  }
}
