/*
 * Plain holder for one video's title, file path, duration, size and id.
 */
package com.melvomex.app.domain;

public class VideoEntity {
	public String title;
	public int duration; // 持续时间
	public int size; // 文件大小
	public String filePath;
	public int ID;
}
