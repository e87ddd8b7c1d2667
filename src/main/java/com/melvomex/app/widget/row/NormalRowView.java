package com.melvomex.app.widget.row;

import android.content.Context;
import android.util.AttributeSet;

import com.melvomex.app.R;

public class NormalRowView extends BaseRowView {

	public NormalRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_normal_row);
	}

	public NormalRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateRow(R.layout.widget_normal_row);
	}

	public NormalRowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateRow(R.layout.widget_normal_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		NormalRowDescriptor descriptor = (NormalRowDescriptor) rowDescriptor;
		showRow(descriptor, descriptor.iconResId, descriptor.label, null, descriptor.hasAction);
	}
}
