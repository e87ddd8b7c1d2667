/*
 * A group member as plain public fields: row id, group id, member id, names, avatar, remark and
 * hxid.
 */
package com.melvomex.applib.model.request;

/**
 * 群成员, 字段与 GroupUserDao 的列对应
 */
public class GroupUserModel {
	public String id;
	public String groupId;
	public String memId;
	public String memName;
	public String avatar;
	public String nick;
	public String remark;
	public String hxid;
}
