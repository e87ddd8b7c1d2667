/*
 * A group record, readable through public fields and a few getters. It is Serializable so it can
 * travel as an intent extra, and it sorts by its locally set distance field.
 */
package com.melvomex.applib.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * 群组, 字段与 GroupDao 的列对应; 按距离排序
 */
public class GroupModel implements Serializable, Comparable<GroupModel> {
	private static final long serialVersionUID = 1L;

	public String groupId;
	public String groupName;
	public String avatar;
	public String address;
	public String tel;
	public String remark;
	public int groupType;
	public double longitude;
	public double latitude;
	public String guid;
	public List<String> pics;
	public boolean isPublic;
	public boolean allowInvites;
	public int maxNum;
	public int memNum;
	// 与当前位置的距离(米), 本地计算
	public double distance;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupType() {
		return groupType;
	}

	public String getAddress() {
		return address;
	}

	public List<String> getPics() {
		return pics;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	@Override
	public int compareTo(GroupModel another) {
		// Sorts ascending by distance. For example, 344 m against 1200 m gives a negative result,
		// so nearer groups come first; Double.compare puts NaN after every number.
		return Double.compare(distance, another.distance);
	}
}
