/*
 * Builds a title-less dialog with a transparent window background and the loading layout, and
 * keeps Back from closing it; all setup runs in the constructor.
 */
package com.melvomex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.melvomex.app.R;

public class LoadingDialog extends Dialog {
	private Context mContext = null;

	public LoadingDialog(Context context) {
		super(context);
		this.mContext = context;

		// The title feature has to be dropped before setContentView, because requesting window
		// features after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_loading);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is kept from the base Dialog key handling, where Back would start cancelling the
		// dialog; other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
