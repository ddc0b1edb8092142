package com.torsano.visitor.callback;

import com.torsano.visitor.model.bean.SoftKeyboardKey;

/**
 * Told by SoftKeyboardAdapter when a key of the custom keypad is pressed.
 */
public interface KeyboardListener {
    void onKeyPressed(SoftKeyboardKey key);
}
