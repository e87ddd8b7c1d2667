/*
 * Fills the group detail layout from the GroupModel sent as the serializable "group" extra.
 */
package com.melvomex.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.app.Constant;
import com.melvomex.app.R;
import com.melvomex.applib.model.request.GroupModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 群组详情, 显示 "group" 中的群组
 */
public class GroupDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		// The group must be present. Its name, sport type (an unknown id shows empty), address,
		// remark and member count fill the views below.
		GroupModel group = (GroupModel) getIntent().getSerializableExtra("group");
		((TextView) findViewById(R.id.name)).setText(group.getGroupName());
		((TextView) findViewById(R.id.mType)).setText(Constant.getSportTypeName(group.getGroupType()));
		((TextView) findViewById(R.id.mAddress)).setText(group.getAddress());
		((TextView) findViewById(R.id.mRemark)).setText(group.remark);
		((TextView) findViewById(R.id.mMemNum)).setText(getString(R.string.group_members, group.memNum));
		// Only the first picture is shown. With no pictures the avatar view keeps its layout
		// default.
		if (group.getPics() != null && group.getPics().size() > 0) {
			ImageLoader.getInstance().displayImage(group.getPics().get(0), (ImageView) findViewById(R.id.avatar),
					Constant.defaultGroupOptions);
		}
	}
}
