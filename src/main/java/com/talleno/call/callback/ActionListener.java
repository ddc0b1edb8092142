/*
 * Single no-argument callback that a calling notification Session fires when it is dismissed.
 */
package com.talleno.call.callback;

public interface ActionListener {
	public void onAction();
}
