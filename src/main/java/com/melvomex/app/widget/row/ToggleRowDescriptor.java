/*
 * Toggle row data: a label, an optional icon, a checked state and an enable flag. Each constructor
 * sets a different subset, so anything left unset keeps its default: isChecked false, iconResId 0,
 * enable true.
 */
package com.melvomex.app.widget.row;

public class ToggleRowDescriptor extends BaseRowDescriptor {
	public int iconResId;
	public boolean isChecked;
	public String label;
	/**
	 * Starts as true, so constructors without an enable argument give an enabled toggle.
	 */
	public boolean enable = true;

	public ToggleRowDescriptor(int rowId, int iconResId, String label) {
		super(rowId);
		this.iconResId = iconResId;
		this.label = label;
	}

	public ToggleRowDescriptor(int rowId, int iconResId, String label,
			boolean enable) {
		super(rowId);
		this.iconResId = iconResId;
		this.label = label;
		this.enable = enable;
	}

	public ToggleRowDescriptor(int rowId, int iconResId, String label,
			boolean isChecked, boolean enable) {
		super(rowId);
		this.iconResId = iconResId;
		this.label = label;
		this.isChecked = isChecked;
		this.enable = enable;
	}

	/**
	 * The parameter order differs from the constructors that start with rowId, iconResId, label.
	 * Here label comes before iconResId, and the boolean is the checked state, not enable.
	 */
	public ToggleRowDescriptor(int rowId, String label, int iconResId,
			boolean isChecked) {
		super(rowId);
		this.label = label;
		this.isChecked = isChecked;
		this.iconResId = iconResId;
	}

	/**
	 * Leaves iconResId at 0 and enable at true.
	 */
	public ToggleRowDescriptor(int rowId, String label, boolean isChecked) {
		super(rowId);
		this.label = label;
		this.isChecked = isChecked;
	}

	public ToggleRowDescriptor(int rowId, String label, boolean isChecked,
			boolean enable) {
		super(rowId);
		this.label = label;
		this.isChecked = isChecked;
		this.enable = enable;
	}
}
