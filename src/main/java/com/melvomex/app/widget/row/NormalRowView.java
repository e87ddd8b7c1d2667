/*
 * Draws a normal row from the icon, label and action flag of a NormalRowDescriptor. It has no
 * detail text, so showRow always receives null for the detail.
 */
package com.melvomex.app.widget.row;

import android.content.Context;

import com.melvomex.app.R;

public class NormalRowView extends BaseRowView {

	public NormalRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_normal_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		NormalRowDescriptor descriptor = (NormalRowDescriptor) rowDescriptor;
		showRow(descriptor, descriptor.iconResId, descriptor.label, null, descriptor.hasAction);
	}
}
