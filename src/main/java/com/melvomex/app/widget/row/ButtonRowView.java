package com.melvomex.app.widget.row;

import android.content.Context;
import android.util.AttributeSet;

import com.melvomex.app.R;

/**
 * 按钮行: 点击按钮报告 rowId
 */
public class ButtonRowView extends BaseRowView {

	public ButtonRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_button_row);
	}

	public ButtonRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateRow(R.layout.widget_button_row);
	}

	public ButtonRowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateRow(R.layout.widget_button_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		ButtonRowDescriptor descriptor = (ButtonRowDescriptor) rowDescriptor;
		showRow(descriptor, 0, descriptor.label, null, false);
		findViewById(R.id.mWidgetRowLabel).setOnClickListener(reportTap(descriptor));
	}
}
