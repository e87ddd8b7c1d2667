/*
 * Singleton store for groups and group members, kept in SQLite through DbOpenHelper. onInit must
 * run before any other call, since every method uses the helper it sets. Writes use replace, which
 * overwrites a row whose unique key already exists instead of failing. Reads rebuild GroupModel
 * and GroupUserModel from the columns named by GroupDao and GroupUserDao. All public methods are
 * synchronized on the single instance, so they never run at the same time.
 */
package com.melvomex.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.model.request.GroupUserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地数据库的读写, 打开的是当前用户的库 (DbOpenHelper)
 */
public class DemoDBManager {
	/**
	 * Created eagerly, and getInstance always returns this same object.
	 */
	private static DemoDBManager dbMgr = new DemoDBManager();
	private DbOpenHelper dbHelper;

	public static DemoDBManager getInstance() {
		return dbMgr;
	}

	public synchronized void onInit(Context context) {
		// Calling this again just swaps in whatever helper DbOpenHelper.getInstance returns for
		// the given context.
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * Each group becomes one replace call, so an empty list writes nothing.
	 */
	public synchronized void saveGroupList(List<GroupModel> groupList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (GroupModel group : groupList) {
			ContentValues values = new ContentValues();
			values.put(GroupDao.COLUMN_NAME_ID, group.groupId);
			values.put(GroupDao.COLUMN_NAME_NAME, group.groupName);
			values.put(GroupDao.COLUMN_NAME_AVATAR, group.avatar);
			values.put(GroupDao.COLUMN_NAME_ADDRESS, group.address);
			values.put(GroupDao.COLUMN_NAME_TEL, group.tel);
			values.put(GroupDao.COLUMN_NAME_REMARK, group.remark);
			values.put(GroupDao.COLUMN_NAME_GROUP_TYPE, group.groupType);
			values.put(GroupDao.COLUMN_NAME_LONGITUDE, group.longitude);
			values.put(GroupDao.COLUMN_NAME_LATITUDE, group.latitude);
			values.put(GroupDao.COLUMN_NAME_GUID, group.guid);
			// The pics list is stored as one comma-joined string, so [a.jpg, b.jpg] becomes
			// "a.jpg,b.jpg". A null list is stored as empty, which queryGroups reads back as an
			// empty list.
			values.put(GroupDao.COLUMN_NAME_PICS, group.pics == null ? "" : TextUtils.join(",", group.pics));
			// Boolean fields are stored through ContentValues and read back in queryGroups as
			// integers compared with 1.
			values.put(GroupDao.COLUMN_NAME_IS_PUBLIC, group.isPublic);
			values.put(GroupDao.COLUMN_NAME_ALLOW_INVITES, group.allowInvites);
			values.put(GroupDao.COLUMN_NAME_MAX_NUM, group.maxNum);
			values.put(GroupDao.COLUMN_NAME_MEM_NUM, group.memNum);
			db.replace(GroupDao.TABLE_NAME, null, values);
		}
	}

	public synchronized ArrayList<GroupModel> getGroupList() {
		// A null selection and null arguments return every stored group.
		return queryGroups(null, null);
	}

	public synchronized GroupModel getGroupInfoById(String groupId) {
		// A missing id gives null. If more than one row matched, the first one is returned.
		ArrayList<GroupModel> list = queryGroups(GroupDao.COLUMN_NAME_ID + " = ?", new String[] { groupId });
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<GroupModel> queryGroups(String selection, String[] args) {
		ArrayList<GroupModel> list = new ArrayList<GroupModel>();
		// Null columns selects every column, so each getColumnIndex lookup below finds its column.
		Cursor cursor = dbHelper.getReadableDatabase().query(GroupDao.TABLE_NAME, null, selection, args, null, null, null);
		while (cursor.moveToNext()) {
			GroupModel group = new GroupModel();
			group.groupId = getString(cursor, GroupDao.COLUMN_NAME_ID);
			group.groupName = getString(cursor, GroupDao.COLUMN_NAME_NAME);
			group.avatar = getString(cursor, GroupDao.COLUMN_NAME_AVATAR);
			group.address = getString(cursor, GroupDao.COLUMN_NAME_ADDRESS);
			group.tel = getString(cursor, GroupDao.COLUMN_NAME_TEL);
			group.remark = getString(cursor, GroupDao.COLUMN_NAME_REMARK);
			group.groupType = cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_NAME_GROUP_TYPE));
			group.longitude = cursor.getDouble(cursor.getColumnIndex(GroupDao.COLUMN_NAME_LONGITUDE));
			group.latitude = cursor.getDouble(cursor.getColumnIndex(GroupDao.COLUMN_NAME_LATITUDE));
			group.guid = getString(cursor, GroupDao.COLUMN_NAME_GUID);
			String pics = getString(cursor, GroupDao.COLUMN_NAME_PICS);
			// Splits the stored string back into URLs, so "a.jpg,b.jpg" gives two entries. An
			// empty or null value gives a new empty list.
			group.pics = TextUtils.isEmpty(pics) ? new ArrayList<String>() : Arrays.asList(pics.split(","));
			// Booleans come back as integers, and only 1 counts as true.
			group.isPublic = cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_NAME_IS_PUBLIC)) == 1;
			group.allowInvites = cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_NAME_ALLOW_INVITES)) == 1;
			group.maxNum = cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_NAME_MAX_NUM));
			group.memNum = cursor.getInt(cursor.getColumnIndex(GroupDao.COLUMN_NAME_MEM_NUM));
			list.add(group);
		}
		// Closed once the loop ends, so the cursor's resources are released before the list is
		// returned.
		cursor.close();
		return list;
	}

	/**
	 * Uses the same one-replace-per-row write as saveGroupList, here for member rows.
	 */
	public synchronized void saveGroupUserList(List<GroupUserModel> groupUserList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (GroupUserModel groupUser : groupUserList) {
			ContentValues values = new ContentValues();
			values.put(GroupUserDao.COLUMN_NAME_ID, groupUser.id);
			values.put(GroupUserDao.COLUMN_NAME_GROUP_ID, groupUser.groupId);
			values.put(GroupUserDao.COLUMN_NAME_MEM_ID, groupUser.memId);
			values.put(GroupUserDao.COLUMN_NAME_MEM_NAME, groupUser.memName);
			values.put(GroupUserDao.COLUMN_NAME_AVATAR, groupUser.avatar);
			values.put(GroupUserDao.COLUMN_NAME_NICK, groupUser.nick);
			values.put(GroupUserDao.COLUMN_NAME_REMARK, groupUser.remark);
			values.put(GroupUserDao.COLUMN_NAME_HXID, groupUser.hxid);
			db.replace(GroupUserDao.TABLE_NAME, null, values);
		}
	}

	public synchronized GroupUserModel getGroupUserInfoById(String groupId, String memId) {
		// Matches on both the group id and the member id. The first row found is used, and null is
		// returned when nothing matches.
		Cursor cursor = dbHelper.getReadableDatabase().query(GroupUserDao.TABLE_NAME, null,
				GroupUserDao.COLUMN_NAME_GROUP_ID + " = ? AND " + GroupUserDao.COLUMN_NAME_MEM_ID + " = ?",
				new String[] { groupId, memId }, null, null, null);
		GroupUserModel groupUser = null;
		if (cursor.moveToFirst()) {
			groupUser = new GroupUserModel();
			groupUser.id = getString(cursor, GroupUserDao.COLUMN_NAME_ID);
			groupUser.groupId = getString(cursor, GroupUserDao.COLUMN_NAME_GROUP_ID);
			groupUser.memId = getString(cursor, GroupUserDao.COLUMN_NAME_MEM_ID);
			groupUser.memName = getString(cursor, GroupUserDao.COLUMN_NAME_MEM_NAME);
			groupUser.avatar = getString(cursor, GroupUserDao.COLUMN_NAME_AVATAR);
			groupUser.nick = getString(cursor, GroupUserDao.COLUMN_NAME_NICK);
			groupUser.remark = getString(cursor, GroupUserDao.COLUMN_NAME_REMARK);
			groupUser.hxid = getString(cursor, GroupUserDao.COLUMN_NAME_HXID);
		}
		cursor.close();
		return groupUser;
	}

	/**
	 * Reads a text column by its name. A NULL value in the column comes back as null.
	 */
	private static String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndex(column));
	}
}
