/*
 * Lays out a vertical white card that turns a GroupDescriptor's list of row descriptors into row
 * views, separated by 1px divider lines. Callers first hand over the data and row listener through
 * initializeData, then call notifyDataChanged() to build the rows. The two overloads that take a
 * row id later update a single existing row, which they find by view id. A null or empty list
 * hides the whole group instead.
 */
package com.melvomex.app.widget.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvomex.app.R;

import java.util.ArrayList;

/**
 * 组视图
 */
@SuppressLint("NewApi")
public class GroupView extends LinearLayout
{
	private Context context;
	private OnRowChangedListener listener;
	/**
	 * Screen density used to turn dp into pixels; at density 3.0, for example, 10dp is 30px.
	 */
	private float density;
	private ArrayList<BaseRowDescriptor> descriptors;
	private String title;
	private int padding, padding_vertical;

	public GroupView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public GroupView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initializeView(context);
	}

	public GroupView(Context context)
	{
		super(context);
		initializeView(context);
	}

	private void initializeView(Context context)
	{
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(android.R.color.transparent);
		this.density = context.getResources().getDisplayMetrics().density;
		// Converts 10dp to pixels, with the cast truncating: density 1.5 gives 15, and 2.75 gives
		// 27.
		this.padding = (int) (10.0f * density);
		this.padding_vertical = this.padding;
	}

	/**
	 * Only stores the descriptors, title and listener; no rows are built until notifyDataChanged()
	 * is called.
	 */
	public void initializeData(GroupDescriptor descriptor, OnRowChangedListener listener)
	{
		this.descriptors = descriptor.descriptors;
		this.title = descriptor.title;
		this.listener = listener;
	}

	/**
	 * Picks a row view class from each descriptor's runtime type and appends the rows in list
	 * order. Existing children are kept, so each call appends another full set of rows.
	 */
	public void notifyDataChanged()
	{
		if (descriptors != null && descriptors.size() > 0)
		{
			int line_rgb = getResources().getColor(R.color.line_color);
			for (int i = 0; i < descriptors.size(); i++)
			{
				// Each divider is 1px high and inset 10dp from the left by default.
				LayoutParams params = new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);
				params.leftMargin = (int) (10 * this.density);
				int rowPadding = padding;
				final BaseRowDescriptor descriptor = descriptors.get(i);
				final BaseRowView rowView;
				if (descriptor instanceof NormalRowDescriptor)
				{
					rowView = new NormalRowView(context);
				} else if (descriptor instanceof ToggleRowDescriptor)
				{
					rowView = new ToggleRowView(context);
				} else if (descriptor instanceof OneRowDescriptor)
				{
					rowView = new OneRowView(context);
				} else if (descriptor instanceof ButtonRowDescriptor)
				{
					rowView = new ButtonRowView(context);
				} else if (descriptor instanceof ProfileRowDescriptor)
				{
					rowView = new ProfileRowView(context);
				} else if (descriptor instanceof HeaderRowDescriptor)
				{
					// The divider after a header row has no left inset, and the header row itself
					// gets no padding.
					params.leftMargin = 0;
					rowPadding = 0;
					rowView = new HeaderRowView(context);
				} else if (descriptor instanceof FriendRowDescriptor)
				{
					// A friend row keeps its padding, but the divider after it spans the full
					// width.
					params.leftMargin = 0;
					rowView = new FriendRowView(context);
				} else
				{
					// A descriptor type with no branch here fails at once, and the message names
					// its class.
					throw new IllegalArgumentException(
							"you forget to initialize the right RowView with "
									+ descriptor.getClass().getSimpleName());
				}

				// rowId is stored as the tag only. The rowId overloads below find a row only if
				// its view has set its own id, as HeaderRowView does for positive ids.
				rowView.setTag(descriptor.rowId);
				rowView.notifyDataChanged(descriptor);
				rowView.setOnRowChangedListener(listener);
				rowView.setPadding(rowPadding, rowPadding, rowPadding, rowPadding);
				addView(rowView);
				// Dividers go only between rows, so n rows add n-1 lines; for example, 3 rows add
				// 2 lines.
				if (i != descriptors.size() - 1)
				{
					View line = new View(context);
					line.setBackgroundColor(line_rgb);
					addView(line, params);
				}
			}
			// The white background is set only once rows exist.
			this.setBackgroundColor(Color.WHITE);
		} else
		{
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新指定行的文字
	 * 
	 * @param rowId
	 * @param content
	 */
	public void notifyDataChanged(int rowId, String content)
	{
		// Works only after notifyDataChanged() has built the rows and the row view has set its id
		// to rowId; otherwise findViewById returns null and the next call throws a
		// NullPointerException.
		BaseRowView rowView = (BaseRowView) this.findViewById(rowId);
		rowView.notifyDataChanged(content);
	}

	/**
	 * 局部视图更新
	 * 
	 * @param rowId
	 * @param descriptor
	 */
	public void notifyDataChanged(int rowId, BaseRowDescriptor descriptor)
	{
		// Uses the same lookup, then the row view replaces its descriptor and redraws from it.
		BaseRowView rowView = (BaseRowView) this.findViewById(rowId);
		rowView.notifyDataChanged(descriptor);
	}
}
