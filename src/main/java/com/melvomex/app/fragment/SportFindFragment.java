/*
 * Shows a two-page pager of sport-type grids with a row of dot indicators, above a list of groups
 * fetched from the server. When the host activity is ready, it builds the pager and the dots. It
 * then posts a request tagged with the current location; the request's callback computes each
 * group's distance from that location, sorts the list and hands it to the list adapter. Tapping a
 * group opens its detail screen. The dot array, the page list and the list adapter are fields
 * shared between the setup methods and the listeners registered on them.
 */
package com.melvomex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.melvomex.app.LocationTracker;
import com.melvomex.app.R;
import com.melvomex.app.activity.GroupDetailActivity;
import com.melvomex.app.adapter.FindGroupAdapter;
import com.melvomex.app.db.DataInit;
import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.RequestHelper;
import com.melvomex.applib.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SportFindFragment extends Fragment implements View.OnClickListener{

	private Activity activity;
	private ViewPager mSportTypePager = null;
	private LinearLayout mViewGroup = null;
	/**
	 * One dot per pager page, indexed like the pages, so a page position is also a dot index.
	 */
	private ImageView[] imageViews = null;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Backing list for the pager adapter, whose count and items are read straight from it.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	
	private ListView groupListView;
	private FindGroupAdapter groupAdapter;	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sport_find, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When restored state carries isConflict set to true, all setup is skipped, so the views,
		// adapters and activity stay null and refresh does nothing.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
		// Must be assigned before the two init calls, because the dot views are built with it and
		// the request callbacks use it for toasts.
		activity = getActivity();
		View view = getView();
		initViewPager(view);
		initData(view);
	}

	private void initViewPager(View view) {
		
		// Each page gets its own grid list from DataInit, passed through the constructor that also
		// stores it in the page's arguments.
		SportTypeFragment tab01 = new SportTypeFragment(DataInit.initFirstSportType());
		SportTypeFragment tab02 = new SportTypeFragment(DataInit.initSecSportType());
		
		// Cleared first, so the pager only ever holds the two pages added here.
		mFragments.clear();
		mFragments.add(tab01);
		mFragments.add(tab02);
		
		int pageCount = mFragments.size();
		ViewGroup group = (ViewGroup) view.findViewById(R.id.mViewGroup);
		imageViews = new ImageView[pageCount];
		
		// With two pages this makes dots 0 and 1; dot 0 starts focused because the pager opens on
		// page 0.
		for(int i=0; i<pageCount; i++) {
			ImageView imageView = new ImageView(activity);
			// Sizes here are raw pixels, not density-scaled.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(5, 5, 5, 5);
			imageViews[i] = imageView;
			if (i == 0) {  
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);  
			} else {
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);  
			}
			group.addView(imageViews[i]);
		}
		
		// 初始化Adapter
		mSportTypePager = (ViewPager) view.findViewById(R.id.mSportTypePager);
        // Uses the child fragment manager because the pages live inside this fragment.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mSportTypePager.setAdapter(mAdapter);
        mSportTypePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Marks the selected dot focused and every other dot blurred; selecting page 1
				// leaves dot 1 focused and dot 0 blurred.
				for (int i = 0; i < imageViews.length; i++) {  
					imageViews[position].setBackgroundResource(R.drawable.banner_dian_focus);  
                    if (position != i) 
                    	imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);  
                }
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
        	  
		});
	}
	
	private void initData(View view) {
		// The request starts before groupAdapter is assigned below; onSuccess dereferences
		// groupAdapter, so it relies on the assignment having happened by the time the response
		// arrives.
		getGroupList();
		groupListView = (ListView) view.findViewById(R.id.list);
		// Starts with no data; the request callback supplies the list through setData.
		groupAdapter = new FindGroupAdapter(activity, null);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter returns a plain Object, so the cast assumes every row holds a
				// GroupModel.
				GroupModel group = (GroupModel) groupAdapter.getItem(position);
				Intent intent = new Intent(activity, GroupDetailActivity.class);
                // The group is passed both as its id and name and as the whole model, so
                // GroupModel must be storable as an extra.
                intent.putExtra("chatType", 2);
                intent.putExtra("groupId", group.getGroupId());
                intent.putExtra("groupName", group.getGroupName());
				intent.putExtra("fromSource", 0);
                intent.putExtra("group", group);
				startActivity(intent);
			}
		});
	}

	/**
	 * Only acts once initData has run; before that, or after a skipped setup, both fields are null
	 * and nothing happens.
	 */
	public void refresh(){
		if(groupListView != null && groupAdapter != null){
			groupListView.setAdapter(groupAdapter);
			groupAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {

	}
	
	private void getGroupList(){
		final JSONObject json = new JSONObject();
		try {
			// Without a known location, the coordinates are left out and the request body is an
			// empty JSON object.
			LatLng loc = LocationTracker.getInstance().getCurLoc();
			if(loc != null){
				json.put("longitude", loc.longitude);
				json.put("latitude", loc.latitude);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Request request = RequestHelper.getRequestForPost("getGroupListByHot",json);
			
		request.setCallback(new JsonCallback<ResultModel<ArrayList<GroupModel>>>(){

			@Override
			public void onSuccess(ResultModel<ArrayList<GroupModel>> result) {
				if(result != null){
					Log.i("GET_GROUP_LIST_BY_HOT", result.toString());
					ArrayList<GroupModel> dataList = result.getData();
					List<GroupModel> groupList = new ArrayList<GroupModel>();
					if(dataList != null){
						for(int i=0;i<dataList.size();i++){
							GroupModel model = dataList.get(i);
							LatLng loc = new LatLng(model.getLatitude(),model.getLongitude());
							// Each group gets its straight-line distance to the current location,
							// computed through Baidu's DistanceUtil from the group's stored
							// coordinates.
							model.distance = DistanceUtil.getDistance(loc, LocationTracker.getInstance().getCurLoc());
						}
						try{
							// Sorts by GroupModel's natural order; any exception is swallowed, so
							// the list is still shown in whatever order it then has.
							Collections.sort(dataList);
						}catch(Exception ex){
						}
					}
					
					// Reached even when the server returned no list, in which case the adapter
					// receives null.
					groupAdapter.setData(dataList);
					groupAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(AppException e) {
				Log.e("GET_GROUP_LIST_BY_HOT","+++++++++++++++"+e.getMessage());
				// On failure the list keeps its previous contents and the server's message is
				// shown as a toast.
				Utils.showToast(activity, e.getMessage());
			}
		});
		RequestManager.getInstance().performRequest(request);
	}

}
