/*
 * Row data with a label, an optional icon resource and an action flag; the constructor without a
 * row id uses -1.
 */
package com.melvomex.app.widget.row;

public class NormalRowDescriptor extends BaseRowDescriptor
{
	public String label;
	public int iconResId;
	public boolean hasAction;

	public NormalRowDescriptor(int iconResId, String label)
	{
		super(-1);
		this.iconResId = iconResId;
		this.label = label;
		this.hasAction = false;
	}

	/**
	 * hasAction keeps its default of false here.
	 */
	public NormalRowDescriptor(int rowId, int iconResId, String label)
	{
		super(rowId);
		this.iconResId = iconResId;
		this.label = label;
	}

	/**
	 * iconResId is left at 0 here.
	 */
	public NormalRowDescriptor(int rowId, String label, boolean hasAction)
	{
		super(rowId);
		this.label = label;
		this.hasAction = hasAction;
	}

	public NormalRowDescriptor(int rowId, int iconResId, String label,
			boolean hasAction)
	{
		super(rowId);
		this.iconResId = iconResId;
		this.label = label;
		this.hasAction = hasAction;
	}
}
