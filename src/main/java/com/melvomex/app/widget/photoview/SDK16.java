package com.melvomex.app.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Calls View.postOnAnimation, which is available from API level 16.
 */
@TargetApi(16)
public class SDK16 {

	/**
	 * Callers must check that the API level is at least 16 before calling this.
	 */
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}

}
