/*
 * Builds its view in code as one centred text: the app name followed by the package's versionName.
 */
package com.melvomex.app.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.melvomex.app.R;

/**
 * 关于: 应用名称和版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		textView.setText(getString(R.string.app_name) + " " + version);
		setContentView(textView);
	}
}
