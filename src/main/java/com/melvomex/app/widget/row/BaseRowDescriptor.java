/*
 * Base class for row data. rowId becomes the row view's tag and is the value passed to row click
 * listeners.
 */
package com.melvomex.app.widget.row;

public abstract class BaseRowDescriptor {
	public int rowId;

	public BaseRowDescriptor(int rowId) {
		this.rowId = rowId;
	}
}
