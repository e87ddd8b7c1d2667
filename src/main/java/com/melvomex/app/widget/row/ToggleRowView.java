/*
 * Draws a toggle row whose checkbox follows the descriptor's checked and enable flags.
 */
package com.melvomex.app.widget.row;

import android.content.Context;
import android.widget.CheckBox;

import com.melvomex.app.R;

/**
 * 开关行: 显示 isChecked, enable 为 false 时不可用; 点击开关报告 rowId
 */
public class ToggleRowView extends BaseRowView {

	public ToggleRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_toggle_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		ToggleRowDescriptor descriptor = (ToggleRowDescriptor) rowDescriptor;
		showRow(descriptor, descriptor.iconResId, descriptor.label, null, false);
		CheckBox toggle = (CheckBox) findViewById(R.id.mWidgetRowToggle);
		// Checked state and enabled flag are reset from the descriptor on every refresh. The
		// reportTap listener goes on the checkbox itself, not on the row.
		toggle.setChecked(descriptor.isChecked);
		toggle.setEnabled(descriptor.enable);
		toggle.setOnClickListener(reportTap(descriptor));
	}
}
