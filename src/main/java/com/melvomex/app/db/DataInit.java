/*
 * Builds the two pages of sport-type grid menu entries. Each entry pairs a drawable, a numeric id
 * and a Chinese label. The first method gives ids 1 to 8 and the second continues with 9 to 16, so
 * no id repeats across the two pages. Each call fills a new list, so a caller can change its copy
 * without affecting later calls.
 */
package com.melvomex.app.db;

import com.melvomex.app.R;
import com.melvomex.app.domain.GridMenu;

import java.util.ArrayList;

/**
 * 初始化运动类型菜单数据
 * */
public class DataInit {
	// 运动类型
	public static ArrayList<GridMenu> initFirstSportType(){
		// Eight entries per page; the ids follow the order they are added in.
		ArrayList<GridMenu> menuList = new ArrayList<GridMenu>();
		menuList.add(new GridMenu(R.drawable.ic_running, 1, "跑步"));
		menuList.add(new GridMenu(R.drawable.ic_bodybuilding, 2, "健身"));
		menuList.add(new GridMenu(R.drawable.ic_wwimming, 3, "游泳"));
		menuList.add(new GridMenu(R.drawable.ic_badminton, 4, "羽毛球"));
		menuList.add(new GridMenu(R.drawable.ic_basketball, 5, "篮球"));
		menuList.add(new GridMenu(R.drawable.ic_football, 6, "足球"));
		menuList.add(new GridMenu(R.drawable.ic_table_tennis, 7, "乒乓球"));
		menuList.add(new GridMenu(R.drawable.ic_tennis, 8, "网球"));
		return menuList;
	}
	
	// 运动类型
	public static ArrayList<GridMenu> initSecSportType(){
		// Ids pick up at 9, where the first page stopped at 8.
		ArrayList<GridMenu> menuList = new ArrayList<GridMenu>();
		menuList.add(new GridMenu(R.drawable.ic_dance, 9, "舞蹈"));
		menuList.add(new GridMenu(R.drawable.ic_billiards, 10, "台球"));
		menuList.add(new GridMenu(R.drawable.ic_golf, 11, "高尔夫"));
		menuList.add(new GridMenu(R.drawable.ic_riding, 12, "骑行"));
		menuList.add(new GridMenu(R.drawable.ic_yoga, 13, "瑜伽"));
		menuList.add(new GridMenu(R.drawable.ic_wushu, 14, "武术"));
		menuList.add(new GridMenu(R.drawable.ic_horsemanship, 15, "马术"));
		menuList.add(new GridMenu(R.drawable.ic_skating, 16, "溜冰"));
		return menuList;
	}
}
