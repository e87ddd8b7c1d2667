/*
 * Row data with an optional icon resource, a label, a detail label and an action flag; each
 * constructor fills a different subset and leaves the rest at Java defaults.
 */
package com.melvomex.app.widget.row;

public class FriendRowDescriptor extends BaseRowDescriptor {
	public int iconResId;
	public String label, detailLabel;
	public boolean hasAction;

	/**
	 * With no row id given, rowId is -1 and hasAction is set to false explicitly.
	 */
	public FriendRowDescriptor(int iconResId, String label, String detailLabel) {
		super(-1);
		this.iconResId = iconResId;
		this.label = label;
		this.hasAction = false;
		this.detailLabel = detailLabel;
	}

	/**
	 * hasAction keeps its default of false here.
	 */
	public FriendRowDescriptor(int rowId, int iconResId, String label,
			String detailLabel) {
		super(rowId);
		this.iconResId = iconResId;
		this.label = label;
		this.detailLabel = detailLabel;
	}

	/**
	 * iconResId is left at 0 here.
	 */
	public FriendRowDescriptor(int rowId, String label, String detailLabel,
			boolean hasAction) {
		super(rowId);
		this.label = label;
		this.hasAction = hasAction;
		this.detailLabel = detailLabel;
	}

	public FriendRowDescriptor(int rowId, int iconResId, String label,
			String detailLabel, boolean hasAction) {
		super(rowId);
		this.iconResId = iconResId;
		this.label = label;
		this.hasAction = hasAction;
		this.detailLabel = detailLabel;
	}
}
