/*
 * Builds an avatar row: it inflates a layout holding an image and a label, fills them from a
 * HeaderRowDescriptor, and reports taps on either one to the listener with the row's id.
 * notifyDataChanged(BaseRowDescriptor) must run before the text overload or any tap, because both
 * read the stored descriptor.
 */
package com.melvomex.app.widget.row;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.app.Constant;
import com.melvomex.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像行
 */
public class HeaderRowView extends BaseRowView implements View.OnClickListener {
	private HeaderRowDescriptor descriptor;
	private ImageView mWidgetRowIconImg;
	private TextView mWidgetRowLabel;
	private Context context;

	public HeaderRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initializeView();
	}

	public HeaderRowView(Context context) {
		super(context);
		this.context = context;
		initializeView();
	}

	public HeaderRowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initializeView();
	}

	/**
	 * Inflates into this view itself, so the label and image can be found by id right away, and
	 * both use this view as their click listener.
	 */
	private void initializeView() {
		LayoutInflater.from(context).inflate(R.layout.widget_header_row, this);
		mWidgetRowLabel = (TextView) findViewById(R.id.mWidgetRowLabel);
		mWidgetRowLabel.setOnClickListener(this);
		mWidgetRowIconImg = (ImageView) findViewById(R.id.mWidgetRowIconImg);
		mWidgetRowIconImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while no listener is set.
		if (listener != null) {
			listener.onRowChanged(descriptor.rowId);
		}
	}

	@Override
	public void notifyDataChanged(String content) {
		// Writes the new text into the descriptor too, so the descriptor and the shown label stay
		// in step.
		mWidgetRowLabel.setText(content);
		descriptor.label = content;
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		// Any other descriptor type throws a ClassCastException here, while null passes the cast
		// and hides the row.
		descriptor = (HeaderRowDescriptor) rowDescriptor;
		if (descriptor != null) {
			// Only positive ids become the view id, so a row built with -1 cannot be found by
			// GroupView's findViewById.
			if (descriptor.rowId > 0)
				setId(descriptor.rowId);
			// A null or empty URL falls back to the default avatar; otherwise the image loader
			// fetches the URL using the app's shared display options.
			if (TextUtils.isEmpty(descriptor.iconResUrl)) {
				mWidgetRowIconImg.setImageResource(R.drawable.default_avatar);
			} else {
				ImageLoader.getInstance().displayImage(descriptor.iconResUrl,
						mWidgetRowIconImg, Constant.imageOptions);
			}
			// The label and white background are applied only for a non-empty label; otherwise the
			// layout's own text and background stay.
			if (!TextUtils.isEmpty(descriptor.label)) {
				mWidgetRowLabel.setText(descriptor.label);
				this.setBackgroundColor(Color.WHITE);
			}
		} else {
			this.setVisibility(View.GONE);
		}
	}
}
