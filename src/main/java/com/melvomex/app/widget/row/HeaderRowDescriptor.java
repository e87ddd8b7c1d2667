/*
 * Avatar row data: a label, an image URL and a private final iconId set once in the constructor.
 */
package com.melvomex.app.widget.row;

/**
 * 头像行描述
 */
public class HeaderRowDescriptor extends BaseRowDescriptor {
	public String label;
	/**
	 * A null or empty URL makes HeaderRowView show the bundled default avatar.
	 */
	public String iconResUrl;
	private final int iconId;

	public HeaderRowDescriptor(int rowId, int iconId, String iconResUrl,
			String label) {
		super(rowId);
		this.iconId = iconId;
		this.iconResUrl = iconResUrl;
		this.label = label;
	}
}
