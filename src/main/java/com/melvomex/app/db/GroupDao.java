/*
 * Holds the table and column names of the groups table, which DbOpenHelper uses to build its
 * create script. Reads and writes of group data are passed on to DemoDBManager's shared instance.
 * The constructor first calls onInit on that manager with the given context.
 */
package com.melvomex.app.db;

import android.content.Context;

import com.melvomex.applib.model.request.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class GroupDao {
	public static final String TABLE_NAME = "groups";
	public static final String COLUMN_NAME_NAME = "name";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_ADDRESS = "address";
	public static final String COLUMN_NAME_TEL = "tel";
	public static final String COLUMN_NAME_REMARK = "remark";
	public static final String COLUMN_NAME_GROUP_TYPE = "groupType";
	public static final String COLUMN_NAME_LONGITUDE = "longitude";
	public static final String COLUMN_NAME_LATITUDE = "latitude";
	public static final String COLUMN_NAME_GUID = "guid";
	public static final String COLUMN_NAME_PICS = "pics";
	public static final String COLUMN_NAME_IS_PUBLIC = "isPublic";
	public static final String COLUMN_NAME_ALLOW_INVITES = "allowInvites";
	public static final String COLUMN_NAME_MAX_NUM = "maxNum";
	public static final String COLUMN_NAME_MEM_NUM = "memNum";
	/**
	 * This column is the primary key in the create script; every other column is TEXT without
	 * constraints.
	 */
	public static final String COLUMN_NAME_ID = "id";

	public GroupDao(Context context) {
		DemoDBManager.getInstance().onInit(context);
	}

	/**
	 * save group list
	 * 
	 * @param groupList
	 */
	public void saveGroupList(List<GroupModel> groupList) {
		// Storage is left to DemoDBManager; this method adds no checks of its own.
		DemoDBManager.getInstance().saveGroupList(groupList);
	}

	/**
	 * get groupList
	 */
	public ArrayList<GroupModel> getGroupList() {
		return DemoDBManager.getInstance().getGroupList();
	}

	/**
	 * Returns whatever DemoDBManager gives for this id, null included.
	 */
	public GroupModel getGroupInfoById(String groupId) {
		return DemoDBManager.getInstance().getGroupInfoById(groupId);
	}
}
