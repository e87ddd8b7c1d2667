/*
 * Reuses the public-group list, titled with the "sportName" extra and filtered by sending the
 * "sportType" extra as groupType, which is 0 when the extra is absent.
 */
package com.melvomex.app.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按运动类型 (sportType) 查找群组, 以 sportName 为标题
 */
public class SearchGroupListActivity extends PublicGroupsActivity {

	@Override
	protected String getListTitle() {
		return getIntent().getStringExtra("sportName");
	}

	@Override
	protected void putQuery(JSONObject data) throws JSONException {
		data.put("groupType", getIntent().getIntExtra("sportType", 0));
	}
}
