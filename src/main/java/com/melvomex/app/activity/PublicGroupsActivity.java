/*
 * Lists groups from the "getGroupListByHot" endpoint in a FindGroupAdapter and opens
 * GroupDetailActivity with the tapped GroupModel. onCreate calls getListTitle and putQuery before
 * building the request, so subclasses change the title and add query fields by overriding them.
 */
package com.melvomex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.melvomex.app.R;
import com.melvomex.app.adapter.FindGroupAdapter;
import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.RequestHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公开群组; 点击进入群组详情
 */
public class PublicGroupsActivity extends BaseActivity {
	private FindGroupAdapter groupAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);
		((TextView) findViewById(R.id.title)).setText(getListTitle());
		// A tapped row's GroupModel is sent as a serializable extra under "group", the key
		// GroupDetailActivity reads.
		ListView listView = (ListView) findViewById(R.id.list);
		groupAdapter = new FindGroupAdapter(this);
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PublicGroupsActivity.this, GroupDetailActivity.class);
				intent.putExtra("group", (GroupModel) groupAdapter.getItem(position));
				startActivity(intent);
			}
		});
		JSONObject data = new JSONObject();
		try {
			// This is a hook for subclasses. Here it adds nothing, so the request body is an empty
			// object.
			putQuery(data);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		Request request = RequestHelper.getRequestForPost("getGroupListByHot", data);
		request.setCallback(new JsonCallback<ResultModel<ArrayList<GroupModel>>>() {
			@Override
			public void onSuccess(ResultModel<ArrayList<GroupModel>> result) {
				// Each successful response replaces the whole list with its data.
				groupAdapter.setData(result.getData());
				groupAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(AppException e) {
				showToast(e.getMessage());
			}
		});
		RequestManager.getInstance().performRequest(request);
	}

	/**
	 * Overridable title. The default is the public_groups string.
	 */
	protected String getListTitle() {
		return getString(R.string.public_groups);
	}

	/**
	 * 查询条件
	 */
	protected void putQuery(JSONObject data) throws JSONException {
	}
}
