/*
 * Holds the row descriptors of one group and a title; the constructor leaves the title null.
 */
package com.melvomex.app.widget.row;

import java.util.ArrayList;

/**
 * 一组行的描述
 */
public class GroupDescriptor {
	public String title;
	public ArrayList<BaseRowDescriptor> descriptors;

	public GroupDescriptor(ArrayList<BaseRowDescriptor> descriptors) {
		this.descriptors = descriptors;
	}
}
