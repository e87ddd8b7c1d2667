/*
 * Draws a friend row by passing the icon, label, detail label and action flag of a
 * FriendRowDescriptor unchanged to showRow. Any other descriptor type makes the cast throw.
 */
package com.melvomex.app.widget.row;

import android.content.Context;

import com.melvomex.app.R;

public class FriendRowView extends BaseRowView {

	public FriendRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_friend_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		FriendRowDescriptor descriptor = (FriendRowDescriptor) rowDescriptor;
		showRow(descriptor, descriptor.iconResId, descriptor.label, descriptor.detailLabel, descriptor.hasAction);
	}
}
