/*
 * Draws a row from the icon, label, detail label and action flag of a OneRowDescriptor, all taken
 * unchanged. Passing another descriptor type makes the cast throw.
 */
package com.melvomex.app.widget.row;

import android.content.Context;

import com.melvomex.app.R;

public class OneRowView extends BaseRowView {

	public OneRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_one_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		OneRowDescriptor descriptor = (OneRowDescriptor) rowDescriptor;
		showRow(descriptor, descriptor.iconResId, descriptor.label, descriptor.detailLabel, descriptor.hasAction);
	}
}
