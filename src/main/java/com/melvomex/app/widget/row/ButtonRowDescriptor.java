/*
 * Row data holding only a row id and a button label.
 */
package com.melvomex.app.widget.row;

public class ButtonRowDescriptor extends BaseRowDescriptor{
	public String label;

	public ButtonRowDescriptor(int rowId, String label) {
		super(rowId);
		this.label = label;
	}
}
