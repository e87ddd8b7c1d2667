/*
 * Shows the current user's groups in a list that can be refreshed by a swipe. Each fetch posts the
 * user id to the fetchUserGroupList endpoint. postRequest saves non-null data through GroupDao,
 * and onSuccess hands the list to the adapter and hides the spinner. onActivityCreated wires the
 * views and listeners once; onResume and refresh each start a new fetch and replace the adapter
 * with a fresh one over groupList. Positions 1 and 2 are fixed entries whose targets depend on
 * whether the user logs in under the admin name. Later positions map to groups by subtracting
 * count.
 */
package com.melvomex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.melvomex.app.Constant;
import com.melvomex.app.MyCache;
import com.melvomex.app.R;
import com.melvomex.app.activity.ChatActivity;
import com.melvomex.app.activity.GroupsActivity;
import com.melvomex.app.activity.NewGroupActivity;
import com.melvomex.app.activity.PublicGroupsActivity;
import com.melvomex.app.adapter.GroupAdapter;
import com.melvomex.app.db.GroupDao;
import com.melvomex.applib.controller.HXSDKHelper;
import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.RequestHelper;
import com.melvomex.applib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListFragment extends Fragment {
	public static final String TAG = "GroupListFragment";
	protected List<GroupModel> groupList = new ArrayList<GroupModel>();

	private ListView groupListView;
	private Activity activity;
	private View progressBar;
	private InputMethodManager inputMethodManager;
	public static GroupsActivity instance;
	private GroupAdapter groupAdapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View view;
	
	Handler handler = new Handler();
	
	/**
	 * Offset from a list position to an adapter index: 3 for the admin login name, 2 otherwise
	 * (set below). For example, a non-admin tapping position 2 opens adapter item 0.
	 */
	int count = 3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_group_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		view = getView(); 

		// After a conflict the list, its listeners, count and the progress bar are left unset, and
		// no request is sent.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		fetchGroupList();
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		groupListView = (ListView) view.findViewById(R.id.list);
		
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
		
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			@Override
			public void onRefresh() {
				refresh();
				// setRefreshing(false) is posted right after refresh starts a fetch, so the swipe
				// indicator clears without waiting for the response.
				handler.post(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				});
			}
		});
		
		if(!Constant.ADMIN_LOGIN_NAME.equals(MyCache.getInstance().getCurrUser().getLoginName())){
			count = 2;
		}
		
		groupAdapter = new GroupAdapter(activity, 1, groupList);
		groupListView.setAdapter(groupAdapter);

		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 1){
					// 新建群组
					if(Constant.ADMIN_LOGIN_NAME.equals(MyCache.getInstance().getCurrUser().getLoginName())){
						startActivityForResult(new Intent(activity, NewGroupActivity.class), 0);	
					}else{
						startActivityForResult(new Intent(activity, PublicGroupsActivity.class), 0);
					}
					
				}else if(position == 2){
					// 公开群聊
					if(Constant.ADMIN_LOGIN_NAME.equals(MyCache.getInstance().getCurrUser().getLoginName())){
						startActivityForResult(new Intent(activity, PublicGroupsActivity.class), 0);
					}else{
						// For a non-admin, count is 2, so position 2 is the first group (item 0).
						String groupId = groupAdapter.getItem(position - count).getGroupId();
						startToGroup(groupId);
					}
				}else{
					// 进入群聊
					String groupId = groupAdapter.getItem(position - count).getGroupId();
					// For an admin, position 3 minus count 3 gives item 0.
					startToGroup(groupId);
				}
			}

		});
		groupListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the list hides the keyboard unless the window's soft input mode is
				// already the hidden state.
				if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (activity.getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Returning false lets the list still handle the touch for scrolling and clicks.
				return false;
			}
		});

		progressBar = view.findViewById(R.id.progress_bar);
		
		// The spinner shows while the chat SDK reports that groups are not yet synced with the
		// server, until the group list arrives.
		if (!HXSDKHelper.getInstance().isGroupsSyncedWithServer()) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		
		// groupListView and groupAdapter are both set by now, so this refresh sends another
		// request and swaps in a new adapter.
		refresh();
		
	}

	public void fetchGroupList(){
		JSONObject json = new JSONObject();
		try {
			// A JSONException is only printed, and the request is still sent without uid.
			json.put("uid", MyCache.getInstance().getCurrUser().getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Request request = RequestHelper.getRequestForPost("fetchUserGroupList", json);
		request.setCallback(new JsonCallback<ResultModel<List<GroupModel>>>(){

			@Override
			public void onSuccess(ResultModel<List<GroupModel>> result) {
				// A null result leaves the adapter unchanged, but the spinner is still hidden.
				if(result != null){
					Log.i(TAG, result.toString());
					List<GroupModel> list = result.getData();
					// groupAdapter is read when the callback runs, so the data goes to whichever
					// adapter is current at that time.
					groupAdapter.setData(list);
				}
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(AppException e) {
				Log.e("NewGroup", "+++++++++++++++"+e.getMessage());
				progressBar.setVisibility(View.GONE);
				Utils.showToast(activity, e.getMessage());
			}

			@Override
			public ResultModel<List<GroupModel>> postRequest(ResultModel<List<GroupModel>> t) {
				// Only non-null data is saved, so an empty or failed response leaves the stored
				// groups as they were. Each save builds a new GroupDao, which calls
				// DemoDBManager.onInit with the activity.
				if (t != null && t.getData() != null) {	
					GroupDao dao = new GroupDao(activity);
					dao.saveGroupList(t.getData());
				}
				return super.postRequest(t);
			}
		});
		RequestManager.getInstance().performRequest(request);
	}
	
	/**
	 * 进入群聊页
	 * */
	public void startToGroup(final String groupId){
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", groupId);
		startActivityForResult(intent, 0);
	}

	public void onPublicGroups(View view){
		startActivity(new Intent(activity, PublicGroupsActivity.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing was set up after a conflict.
		if (groupListView == null)
			return;
		// Unlike refresh, this checks only groupListView, because both fields are set together in
		// onActivityCreated.
		fetchGroupList();
		groupAdapter = new GroupAdapter(activity, 1, groupList);
		groupListView.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
		
	}



	/**
	 * 刷新页面
	 */
	public void refresh() {
		// Before onActivityCreated has wired the list, or after a conflict, refresh does nothing.
		if( groupListView != null && groupAdapter != null){
			fetchGroupList();
			// The new adapter starts from groupList, which this class never fills; the groups
			// arrive later through setData.
			groupAdapter = new GroupAdapter(activity, 1, groupList);
			groupListView.setAdapter(groupAdapter);
			groupAdapter.notifyDataSetChanged();
		}
	}

}
