/*
 * Holds the table and column names of group_members for DbOpenHelper's create script. Saving and
 * looking up members are passed on to DemoDBManager, which the constructor first initialises with
 * the given context.
 */
package com.melvomex.app.db;

import android.content.Context;

import com.melvomex.applib.model.request.GroupUserModel;

import java.util.List;

public class GroupUserDao {
	public static final String TABLE_NAME = "group_members";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_MEM_ID = "memId";
	public static final String COLUMN_NAME_MEM_NAME = "memName";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_REMARK = "remark";
	public static final String COLUMN_NAME_HXID = "hxid";
	/**
	 * Only this column is the primary key; groupid and memId are plain TEXT columns.
	 */
	public static final String COLUMN_NAME_ID = "id";

	public GroupUserDao(Context context) {
		DemoDBManager.getInstance().onInit(context);
	}

	/**
	 * save group user list
	 * 
	 * @param groupUserList
	 */
	public void saveGroupUserList(List<GroupUserModel> groupUserList) {
		DemoDBManager.getInstance().saveGroupUserList(groupUserList);
	}

	public GroupUserModel getGroupUserByGroupIdAndUid(String groupId,
			String memId) {
		// The lookup needs both the group id and the member id.
		return DemoDBManager.getInstance().getGroupUserInfoById(groupId, memId);
	}
}
