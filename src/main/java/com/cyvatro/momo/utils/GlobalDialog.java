/*
 * Wraps a title-less, transparent-background Dialog that shows the loading layout. Its show and
 * dismiss do nothing when the dialog is already in the target state.
 */
package com.cyvatro.momo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.cyvatro.momo.R;

/** 全局加载 Dialog，使用 loading_dialog.xml */
public class GlobalDialog {
	private Dialog dialog;
	private final Context context;

	public GlobalDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// #00000000 is fully transparent, so only the inflated layout is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		View contentView = View.inflate(context, R.layout.loading_dialog, null);
		dialog.setContentView(contentView);
	}

	public void show() {
		if (dialog == null) return;
		// Skips showing over a finishing or destroyed Activity; for any non-Activity context the
		// check always passes.
		if (!isContextAlive()) return;
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog == null) return;
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private boolean isContextAlive() {
		if (!(context instanceof Activity)) return true;
		Activity activity = (Activity) context;
		if (activity.isFinishing()) return false;
		return !activity.isDestroyed();
	}
}
