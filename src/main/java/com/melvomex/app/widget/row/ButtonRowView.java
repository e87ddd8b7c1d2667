/*
 * Draws a button row. The label goes through showRow with no icon, no detail and no action flag.
 * Tapping the label view then runs the listener that reportTap builds for this descriptor.
 */
package com.melvomex.app.widget.row;

import android.content.Context;

import com.melvomex.app.R;

/**
 * 按钮行: 点击按钮报告 rowId
 */
public class ButtonRowView extends BaseRowView {

	public ButtonRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_button_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		ButtonRowDescriptor descriptor = (ButtonRowDescriptor) rowDescriptor;
		showRow(descriptor, 0, descriptor.label, null, false);
		findViewById(R.id.mWidgetRowLabel).setOnClickListener(reportTap(descriptor));
	}
}
