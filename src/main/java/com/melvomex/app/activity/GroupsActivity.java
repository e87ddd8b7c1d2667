/*
 * Hosts GroupListFragment as the whole content view.
 */
package com.melvomex.app.activity;

import android.os.Bundle;

import com.melvomex.app.fragment.GroupListFragment;

/**
 * 单独显示我的群组
 */
public class GroupsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation. After a recreation the fragment manager
		// restores it, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GroupListFragment())
					.commit();
		}
	}
}
