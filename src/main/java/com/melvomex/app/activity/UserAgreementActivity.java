/*
 * Shows the agreement page bundled as an asset in a WebView that is built in code rather than from
 * a layout.
 */
package com.melvomex.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

public class UserAgreementActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("file:///android_asset/agreement.html");
	}
}
