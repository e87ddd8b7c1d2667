/*
 * Fixed menu entry that pairs an icon resource id with a sport type id and its display name. It is
 * Serializable so it can be passed in an Intent or Bundle.
 */
package com.melvomex.app.domain;

import java.io.Serializable;

/**
 * 运动类型菜单项
 */
public class GridMenu implements Serializable {
	private int resId;
	private int sportType;
	private String name;

	public GridMenu(int resId, int sportType, String name) {
		this.resId = resId;
		this.sportType = sportType;
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public int getSportType() {
		return sportType;
	}

	public String getName() {
		return name;
	}
}
