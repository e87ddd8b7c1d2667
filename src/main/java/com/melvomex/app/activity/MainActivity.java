/*
 * Main screen with three tabs (find, my groups, self) that are swapped into one container. It
 * needs a user from UserUtils.getUserInfo. Without one it opens login and ends before inflating
 * any layout.
 */
package com.melvomex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melvomex.app.R;
import com.melvomex.app.domain.User;
import com.melvomex.app.fragment.GroupListFragment;
import com.melvomex.app.fragment.SelfFragment;
import com.melvomex.app.fragment.SportFindFragment;
import com.melvomex.app.utils.UserUtils;
import com.melvomex.applib.controller.HXSDKHelper;

/**
 * 主页: 发现, 我的群组, 我; 没有保存的用户时进入登录
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		User user = UserUtils.getUserInfo(this);
		if (user == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			// Returning here skips both the helper login and the layout.
			return;
		}
		// Logs the helper in with the user's id before any tab is shown.
		HXSDKHelper.getInstance().login(user.getUserId());
		setContentView(R.layout.activity_main);
		findViewById(R.id.mTabFind).setOnClickListener(this);
		findViewById(R.id.mTabGroups).setOnClickListener(this);
		findViewById(R.id.mTabSelf).setOnClickListener(this);
		// The find tab is the default only on a fresh start. After a recreation the fragment
		// manager restores the last tab.
		if (savedInstanceState == null) {
			showTab(new SportFindFragment());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTabFind:
			showTab(new SportFindFragment());
			break;
		case R.id.mTabGroups:
			showTab(new GroupListFragment());
			break;
		case R.id.mTabSelf:
			showTab(new SelfFragment());
			break;
		default:
			break;
		}
	}

	private void showTab(Fragment fragment) {
		// replace drops the current tab without a back-stack entry. Each click builds a new
		// fragment, so switching tabs does not keep a tab's state.
		getSupportFragmentManager().beginTransaction().replace(R.id.mContainer, fragment).commit();
	}
}
