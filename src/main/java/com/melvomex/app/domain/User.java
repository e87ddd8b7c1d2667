/*
 * Holds a user's profile data. LoginActivity serializes it to JSON with GsonUtil and also keeps it
 * in MyCache. Two helpers turn the stored codes into display text: sex becomes a label, and likes
 * becomes sport names.
 */
package com.melvomex.app.domain;

import android.text.TextUtils;

import com.melvomex.app.Constant;

/**
 * 用户
 */
public class User {
	private String userId;
	private String loginName;
	private String headUrl;
	private String nickName;
	private String nick;
	private Integer sex;
	private Integer age;
	private String remark;
	// 喜欢的运动, 以逗号分隔的运动类型 id
	private String likes;

	public String getUserId() {
		return userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getSexName() {
		// Only 1 and 2 are known codes. 1 gives the male label and 2 the female label, while null
		// or any other value gives the not-filled-in label.
		if (sex == null || (sex != 1 && sex != 2)) {
			return "未填写";
		}
		return sex == 1 ? "男" : "女";
	}

	public String getLikesName() {
		if (TextUtils.isEmpty(likes)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// Each id is trimmed and mapped through Constant.getSportTypeName. For example, "1, 3"
		// gives the first and third sport names joined by a comma, and an id out of range adds an
		// empty name.
		for (String like : likes.split(",")) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(Constant.getSportTypeName(Integer.parseInt(like.trim())));
		}
		return builder.toString();
	}
}
