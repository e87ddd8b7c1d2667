/*
 * Base for row widgets that inflate a layout into themselves and share fixed child ids for the
 * icon, the label and an optional detail text. Subclasses render a descriptor through showRow,
 * which sets the view id, the texts and tap handling. A tap reports the descriptor's rowId to the
 * registered OnRowChangedListener. notifyDataChanged(String) later updates one text without
 * rebuilding the row.
 */
package com.melvomex.app.widget.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvomex.app.R;

/**
 * 行视图的基类; 行的控件使用相同的 id (mWidgetRowIconImg, mWidgetRowLabel, mWidgetRowDetailLabel)
 */
public abstract class BaseRowView extends LinearLayout {
	protected OnRowChangedListener listener;

	public BaseRowView(Context context) {
		super(context);
	}

	public BaseRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnRowChangedListener(OnRowChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 更新行的文字: 有详情的行更新详情, 否则更新标题
	 */
	public void notifyDataChanged(String content) {
		TextView text = (TextView) findViewById(R.id.mWidgetRowDetailLabel);
		if (text == null) {
			text = (TextView) findViewById(R.id.mWidgetRowLabel);
		}
		text.setText(content);
	}

	public abstract void notifyDataChanged(BaseRowDescriptor descriptor);

	protected void inflateRow(int layoutId) {
		// The inflated children are attached directly to this LinearLayout, so the findViewById
		// lookups in this class search them.
		LayoutInflater.from(getContext()).inflate(layoutId, this);
	}

	/**
	 * 显示描述的内容; hasAction 时点击整行报告 rowId
	 */
	protected void showRow(BaseRowDescriptor descriptor, int iconResId, String label, String detailLabel,
			boolean hasAction) {
		// Only a positive rowId becomes the view id. Zero or a negative value leaves the existing
		// id.
		if (descriptor.rowId > 0) {
			setId(descriptor.rowId);
		}
		ImageView icon = (ImageView) findViewById(R.id.mWidgetRowIconImg);
		// If the layout has no icon, or iconResId is 0, the current image is kept.
		if (icon != null && iconResId > 0) {
			icon.setImageResource(iconResId);
		}
		((TextView) findViewById(R.id.mWidgetRowLabel)).setText(label);
		TextView detail = (TextView) findViewById(R.id.mWidgetRowDetailLabel);
		if (detail != null) {
			detail.setText(detailLabel);
		}
		// Without an action the listener is cleared and the row is made unclickable, so a reused
		// row loses its old tap handler.
		setOnClickListener(hasAction ? reportTap(descriptor) : null);
		setClickable(hasAction);
	}

	/**
	 * 点击时把 rowId 报告给 listener
	 */
	protected View.OnClickListener reportTap(final BaseRowDescriptor descriptor) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before a listener is set are ignored. The listener field is read at tap
				// time, so a listener set later still receives the taps.
				if (listener != null) {
					listener.onRowChanged(descriptor.rowId);
				}
			}
		};
	}
}
