/*
 * Common base for the app's screens: a TAG from the runtime class name, a short-toast helper, and
 * a back handler that finishes the activity.
 */
package com.melvomex.app.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * 公用的Activity
 */
public class BaseActivity extends FragmentActivity {
	protected final String TAG = getClass().getSimpleName();

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 返回
	 */
	public void back(View view) {
		finish();
	}
}
