/*
 * Form for creating a group: a name, a sport type from a spinner, an address and a remark, plus
 * the current location when one is known. save posts these to "createGroup" with the current
 * user's id. On success it returns RESULT_OK to the caller and closes.
 */
package com.melvomex.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.baidu.mapapi.model.LatLng;
import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.melvomex.app.Constant;
import com.melvomex.app.LocationTracker;
import com.melvomex.app.MyCache;
import com.melvomex.app.R;
import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建群组 (管理员)
 */
public class NewGroupActivity extends BaseActivity {
	private EditText groupNameEditText;
	private Spinner groupTypeSpinner;
	private EditText addressEditText;
	private EditText remarkEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		groupNameEditText = (EditText) findViewById(R.id.mGroupName);
		groupTypeSpinner = (Spinner) findViewById(R.id.mGroupType);
		addressEditText = (EditText) findViewById(R.id.mAddress);
		remarkEditText = (EditText) findViewById(R.id.mRemark);
		// Spinner positions follow the SPORT_TYPE_LIST order, and save relies on this to compute
		// the type id.
		groupTypeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				Constant.SPORT_TYPE_LIST));
	}

	/**
	 * 创建群组
	 */
	public void save(View view) {
		// Only the name is required. Address and remark may be sent empty.
		String groupName = groupNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(groupName)) {
			showToast(getString(R.string.Group_name_cannot_be_empty));
			return;
		}
		JSONObject data = new JSONObject();
		try {
			// MyCache must hold a logged-in user here.
			data.put("uid", MyCache.getInstance().getCurrUser().getUserId());
			data.put("groupName", groupName);
			// Position plus one gives the 1-based sport id. For example, the first entry at
			// position 0 becomes type 1, matching Constant.getSportTypeName.
			data.put("groupType", groupTypeSpinner.getSelectedItemPosition() + 1);
			data.put("address", addressEditText.getText().toString().trim());
			data.put("remark", remarkEditText.getText().toString().trim());
			LatLng loc = LocationTracker.getInstance().getCurLoc();
			// If no location is known, longitude and latitude are left out rather than sent as
			// zero.
			if (loc != null) {
				data.put("longitude", loc.longitude);
				data.put("latitude", loc.latitude);
			}
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		Request request = RequestHelper.getRequestForPost("createGroup", data);
		request.setCallback(new JsonCallback<ResultModel<GroupModel>>() {
			@Override
			public void onSuccess(ResultModel<GroupModel> result) {
				// Only code "1" closes the form. Otherwise the server message is shown and the
				// input stays for another try.
				if ("1".equals(result.getResult())) {
					// Tells the launching screen that a group was created.
					setResult(RESULT_OK);
					finish();
				} else {
					showToast(result.getMsg());
				}
			}

			@Override
			public void onFailure(AppException e) {
				showToast(e.getMessage());
			}
		});
		RequestManager.getInstance().performRequest(request);
	}
}
