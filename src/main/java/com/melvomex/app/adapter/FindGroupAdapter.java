/*
 * Supplies rows for a list of groups: name, sport type name, address, first picture as avatar and
 * the distance from the current location. Data comes from the constructor or setData and may be
 * null, in which case the list is empty. getView reuses recycled rows through a ViewHolder stored
 * in the view tag.
 */
package com.melvomex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.melvomex.app.Constant;
import com.melvomex.app.LocationTracker;
import com.melvomex.app.R;
import com.melvomex.applib.model.request.GroupModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindGroupAdapter extends BaseAdapter {
	private Context mContext;
	private List<GroupModel> mDataList;

	public FindGroupAdapter() {
	}

	public FindGroupAdapter(Context context) {
		mContext = context;
	}

	public FindGroupAdapter(Context context, List<GroupModel> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows until data is set.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids have no meaning beyond list order.
		return position;
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
	 * to refresh the list.
	 */
	public void setData(List<GroupModel> dataList) {
		mDataList = dataList;
	}

	public List<GroupModel> getData() {
		return mDataList;
	}

	static class ViewHolder {
		public TextView textName;
		public ImageView imageAvatar;
		public TextView textDistance;
		public TextView textAddress;
		public TextView textType;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is supplied; its child views are looked
		// up once and cached in the holder.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.row_group_find, null);
			holder.textName = (TextView) view.findViewById(R.id.name);
			holder.textDistance = (TextView) view.findViewById(R.id.mDistance);
			holder.textAddress = (TextView) view.findViewById(R.id.mAddress);
			holder.textType = (TextView) view.findViewById(R.id.mType);
			holder.imageAvatar = (ImageView) view.findViewById(R.id.avatar);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		GroupModel group = mDataList.get(index);
		if (group != null) {
			holder.textName.setText(group.getGroupName());
			// The numeric group type is turned into display text through
			// Constant.getSportTypeName.
			holder.textType.setText(Constant.getSportTypeName(group.getGroupType()));
			holder.textAddress.setText(group.getAddress());

			// Only the first picture is used, and only when the list exists and is non-empty.
			if (group.getPics() != null && group.getPics().size() > 0) {
				String url = group.getPics().get(0);
				ImageLoader.getInstance().displayImage(url, holder.imageAvatar, Constant.defaultGroupOptions);
			}

			double lng = group.getLongitude();
			double lat = group.getLatitude();

			// LatLng takes latitude first, so the values read as longitude and latitude are passed
			// in swapped order; LocationTracker returns the distance already formatted as text.
			String distance = LocationTracker.getInstance().getDistance(new LatLng(lat, lng));
			holder.textDistance.setText(distance);
		}

		return view;
	}
}
