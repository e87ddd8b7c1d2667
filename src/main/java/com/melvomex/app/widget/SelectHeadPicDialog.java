/*
 * Shows a dialog anchored to the bottom of the screen with two buttons, take a picture or choose
 * from album. A tap calls the matching method on the listener given to setHeadPicListener, then
 * dismisses the dialog. The listener must be set before the user taps, since onClick calls it
 * without checking for null.
 */
package com.melvomex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melvomex.app.R;

// 选择头像弹出框
public class SelectHeadPicDialog extends Dialog implements View.OnClickListener {
	/**
	 * Holds the callback for both choices; it stays null until setHeadPicListener is called.
	 */
	private OnHeadPicBtnClick onDialogBtnClick;
	private Button takepicture, choosefromalbum;

	public SelectHeadPicDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_setheadpicture);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		takepicture = (Button) findViewById(R.id.takepicture);
		choosefromalbum = (Button) findViewById(R.id.choosefromalbum);
		takepicture.setOnClickListener(this);
		choosefromalbum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The buttons are told apart by view id, and each case calls the listener before
		// dismissing; taps on other views do nothing.
		switch (v.getId()) {
		case R.id.takepicture: {
			onDialogBtnClick.takePicture();
			dismiss();
			break;
		}
		case R.id.choosefromalbum: {
			onDialogBtnClick.chooseFromAlbum();
			dismiss();
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Returns this so the call can be chained, e.g. new
	 * SelectHeadPicDialog(ctx).setHeadPicListener(l).show().
	 */
	public SelectHeadPicDialog setHeadPicListener(
			OnHeadPicBtnClick onDialogBtnClick) {
		this.onDialogBtnClick = onDialogBtnClick;
		return this;
	}

	public interface OnHeadPicBtnClick {
		public void takePicture();

		public void chooseFromAlbum();
	}
}
