/*
 * Shows one centred title for the group passed as the "groupId" extra, looked up in the local
 * database.
 */
package com.melvomex.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.melvomex.app.db.GroupDao;
import com.melvomex.applib.model.request.GroupModel;

/**
 * 群聊页面, 以本地数据库中的群名为标题
 */
public class ChatActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String groupId = getIntent().getStringExtra("groupId");
		GroupModel group = new GroupDao(this).getGroupInfoById(groupId);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		// If the group is not stored locally, the raw id is used as the title.
		title.setText(group == null ? groupId : group.getGroupName());
		setContentView(title);
	}
}
