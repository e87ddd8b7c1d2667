/*
 * Profile row data: an image URL, a label and a detail label, plus two private final int ids,
 * iconId and userNameId, set once in the constructor.
 */
package com.melvomex.app.widget.row;

public class ProfileRowDescriptor extends BaseRowDescriptor
{

	private final int iconId, userNameId;
	public String label;
	public String detailLabel;
	public String iconResUrl;

	public ProfileRowDescriptor(int rowId, int iconId, int userNameId,
			String iconResUrl, String label, String detailLabel)
	{
		super(rowId);
		this.iconId = iconId;
		this.userNameId = userNameId;
		this.iconResUrl = iconResUrl;
		this.label = label;
		this.detailLabel = detailLabel;
	}
	
}
