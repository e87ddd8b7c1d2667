/*
 * Shows a grid of sport types for one pager page and opens a search screen for the tapped type.
 * The list arrives either through the constructor, which also stores it in the arguments, or
 * through setDataList. onActivityCreated falls back to the arguments when the field is empty, then
 * binds the grid through an inner adapter that keeps its own reference to the same list.
 */
package com.melvomex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.app.R;
import com.melvomex.app.activity.SearchGroupListActivity;
import com.melvomex.app.domain.GridMenu;

import java.util.ArrayList;

public class SportTypeFragment extends Fragment implements View.OnClickListener {
	
	private GridView mGridView;
	private GridViewAdapter adapter = null;
	private ArrayList<GridMenu> dataList;
	
	/**
	 * Used when the system recreates the fragment; dataList then comes only from the arguments.
	 */
	public SportTypeFragment() {}
	
	public SportTypeFragment(ArrayList<GridMenu> dataList) {
		this.dataList = dataList;
		// Kept in the arguments, so a fragment the system recreates with the empty constructor has it.
		Bundle args = new Bundle();
		args.putSerializable("dataList", dataList);
		setArguments(args);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sport_type, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
		// Restores the list from the arguments only when no list was set directly, so a list given
		// by setDataList before this point wins.
		if (dataList == null && getArguments() != null)
			dataList = (ArrayList<GridMenu>) getArguments().getSerializable("dataList");
		mGridView = (GridView)  getView().findViewById(R.id.mGridView);
		// The two ids go to ArrayAdapter's constructor, but getView below inflates its own layout,
		// so they are not used for drawing cells.
		adapter = new GridViewAdapter(getActivity(), R.id.rl_type, R.id.gridview, dataList);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the fragment's list rather than the adapter's; setDataList updates
				// both, which keeps positions matching.
				GridMenu menu = dataList.get(position);
				if(menu != null){
					Intent mIntent = new Intent(getActivity(), SearchGroupListActivity.class);
					mIntent.putExtra("sportType", menu.getSportType());
					mIntent.putExtra("sportName", menu.getName());
					startActivity(mIntent);
				}
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private class GridViewAdapter extends ArrayAdapter<GridMenu> {

		private ArrayList<GridMenu> datas;

		public GridViewAdapter(Context context, int resource,
				int textViewResourceId, ArrayList<GridMenu> dataList) {
			super(context, resource, textViewResourceId, dataList);
			this.setData(dataList);
		}

		public int getCount() {
			// A null list shows an empty grid instead of failing.
			return datas == null ? 0 : datas.size();
		}

		public void setData(ArrayList<GridMenu> dataList){
			this.datas=dataList;
		}

		public GridMenu getItem(int position) {
			return datas.get(position);
		}

		/**
		 * 获得Item对应的ID
		 */
		public long getItemId(int position) {
			// Positions double as ids, since the menu entries have no ids of their own.
			return position;
		}


		/**
		 * 获得View
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			GridMenu menu = datas.get(position);
	
			// A fresh holder is built on every call but only kept when a new cell view is
			// inflated; recycled views bring their own holder from the tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.gridview_item,null);
				holder.itemTxt = (TextView) convertView.findViewById(R.id.mName);
				holder.itemImg = (ImageView) convertView.findViewById(R.id.mImg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.itemTxt.setText(menu.getName());
			holder.itemImg.setImageResource(menu.getResId());
			return convertView;
		}
	}
	
	static class ViewHolder {
		TextView itemTxt;
		ImageView itemImg;
	}
	
	/**
	 * Before onActivityCreated the adapter is null, so only the field is set and binding picks it
	 * up later. The arguments are not updated, so a fragment recreated by the system returns to
	 * the constructor's list.
	 */
	public void setDataList(ArrayList<GridMenu> dataList) {
		this.dataList = dataList;
		if (this.adapter != null) {
			this.adapter.setData(dataList);
			this.adapter.notifyDataSetChanged();
		}
	}

}
