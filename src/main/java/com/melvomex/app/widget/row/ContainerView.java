/*
 * Shows one GroupView per GroupDescriptor, stacked vertically, and every group gets the same
 * row-change listener. initializeData only stores the list and the listener. Nothing is drawn
 * until notifyDataChanged runs, and it must run again after either one changes.
 */
package com.melvomex.app.widget.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 容器视图: 每组一个 GroupView
 */
public class ContainerView extends LinearLayout {
	private ArrayList<GroupDescriptor> groupDescriptors;
	private OnRowChangedListener listener;

	public ContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void initializeData(ArrayList<GroupDescriptor> groupDescriptors, OnRowChangedListener listener) {
		this.groupDescriptors = groupDescriptors;
		this.listener = listener;
	}

	public void notifyDataChanged() {
		// Every call clears the container and rebuilds it, so repeated calls never add duplicate
		// groups. A null list leaves the container empty.
		removeAllViews();
		if (groupDescriptors == null) {
			return;
		}
		// 10 dp in pixels, e.g. 20 px at density 2.0; every group gets this top margin, the first
		// one included.
		int margin = (int) (10 * getResources().getDisplayMetrics().density);
		for (GroupDescriptor descriptor : groupDescriptors) {
			GroupView groupView = new GroupView(getContext());
			groupView.initializeData(descriptor, listener);
			groupView.notifyDataChanged();
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = margin;
			addView(groupView, params);
		}
	}
}
