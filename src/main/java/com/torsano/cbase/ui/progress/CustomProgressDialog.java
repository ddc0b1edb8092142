/*
 * Builds an Android Dialog around an inflated progress layout as soon as it is constructed: a
 * message, a looping frame animation and an optional container background. An empty message falls
 * back to a string resource and a zero theme to a default style. show() only displays the dialog
 * that the constructor already built.
 */
package com.torsano.cbase.ui.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cbase.R;

/**
 * 弹出自定义Progress
 */

public class CustomProgressDialog {

	public Dialog dialog;

	/**
	 * 进度条播放动画
	 */
	private AnimationDrawable animationDrawable = null;

	public CustomProgressDialog(Context context, String message, boolean cancelable, int background, @StyleRes int theme) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_progress_custom, null);
		View viewConainer = view.findViewById(R.id.ll_progress_custom_container);
		// Zero means no background was given, so the layout's own background is kept.
		if (background != 0) {
			viewConainer.setBackgroundResource(background);
		}
		TextView tvMessage = (TextView) view.findViewById(R.id.tv_progress_message);
		String displayMsg ;
		// TextUtils.isEmpty treats both null and "" as empty, so either one shows the default wait
		// text.
		if (TextUtils.isEmpty(message)) {
			displayMsg = context.getResources().getString(R.string.msg_wait);
		}else {
			displayMsg = message;
		}
		tvMessage.setText(displayMsg);

        /* 初始化动画 */
		ImageView img = (ImageView) view
				.findViewById(R.id.progress_view);
		img.setImageResource(R.drawable.header_refresh);
		// The cast requires the header_refresh drawable to be a frame animation; setOneShot(false)
		// makes it loop for as long as the dialog is visible.
		animationDrawable = (AnimationDrawable) img.getDrawable();
		if (animationDrawable != null) {
			animationDrawable.setOneShot(false);
			animationDrawable.start();
		}

		/* 未指定主题时使用默认样式 */
		if (theme == 0) {
			theme = R.style.Dialog;
		}

		dialog = new Dialog(context, theme);
		dialog.setCancelable(cancelable);
		dialog.setContentView(view);
		// The same flag controls both the back key and touches outside the dialog.
		dialog.setCanceledOnTouchOutside(cancelable);
	}

	// 显示弹出窗体
	public void show() {
		dialog.show();
	}

	public Dialog getDialog() {
		return dialog;
	}
	
}
