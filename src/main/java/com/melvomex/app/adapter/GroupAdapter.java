/*
 * List adapter for the groups screen. Positions below fixedRows.length show fixed string rows, and
 * later positions map into groupList after subtracting that count. A user whose login name equals
 * ADMIN_LOGIN_NAME gets an extra new-group row, so the offset is 3 instead of 2.
 */
package com.melvomex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.app.Constant;
import com.melvomex.app.MyCache;
import com.melvomex.app.R;
import com.melvomex.applib.model.request.GroupModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的群组: 先是固定的行 (标题; 管理员的新建群组; 公开群组), 然后每个群组一行
 */
public class GroupAdapter extends BaseAdapter {
	private Context context;
	private List<GroupModel> groupList;
	/**
	 * String resource ids of the fixed rows. Index 0 is always the my_groups header.
	 */
	private int[] fixedRows;

	/**
	 * MyCache must hold a user when the adapter is built, because the admin check reads that
	 * user's login name.
	 */
	public GroupAdapter(Context context, int res, List<GroupModel> groups) {
		this.context = context;
		this.groupList = groups;
		if (Constant.ADMIN_LOGIN_NAME.equals(MyCache.getInstance().getCurrUser().getLoginName())) {
			fixedRows = new int[] { R.string.my_groups, R.string.new_group, R.string.public_groups };
		} else {
			fixedRows = new int[] { R.string.my_groups, R.string.public_groups };
		}
	}

	/**
	 * The list may be null, in which case getCount counts only the fixed rows.
	 */
	public void setData(List<GroupModel> groups) {
		this.groupList = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, a non-admin with 5 groups gives 2 + 5 = 7 rows.
		return fixedRows.length + (groupList == null ? 0 : groupList.size());
	}

	/**
	 * 第 position 个群组 (不含固定的行)
	 */
	@Override
	public GroupModel getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	// 标题行不可点击
	@Override
	public boolean isEnabled(int position) {
		// Only the header at position 0 is disabled. The fixed action rows stay clickable.
		return position != 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_group_find, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		// The icon is reset to the default first, because a recycled view may still show an
		// earlier group's picture.
		avatar.setImageResource(R.drawable.default_avatar);
		if (position < fixedRows.length) {
			name.setText(fixedRows[position]);
			// The header row hides its icon, and the fixed action rows show it.
			avatar.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		} else {
			// For an admin, position 3 maps to group 0. For other users, position 2 does.
			GroupModel group = getItem(position - fixedRows.length);
			name.setText(group.getGroupName());
			avatar.setVisibility(View.VISIBLE);
			if (group.getPics() != null && group.getPics().size() > 0) {
				ImageLoader.getInstance().displayImage(group.getPics().get(0), avatar, Constant.defaultGroupOptions);
			}
		}
		return convertView;
	}
}
