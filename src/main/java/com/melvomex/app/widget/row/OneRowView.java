package com.melvomex.app.widget.row;

import android.content.Context;
import android.util.AttributeSet;

import com.melvomex.app.R;

public class OneRowView extends BaseRowView {

	public OneRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_one_row);
	}

	public OneRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateRow(R.layout.widget_one_row);
	}

	public OneRowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateRow(R.layout.widget_one_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		OneRowDescriptor descriptor = (OneRowDescriptor) rowDescriptor;
		showRow(descriptor, descriptor.iconResId, descriptor.label, descriptor.detailLabel, descriptor.hasAction);
	}
}
