/*
 * Callback that receives the tapped row's rowId, or -1 for rows built without one.
 */
package com.melvomex.app.widget.row;

/**
 * Row发生变化时，需要传递点击的RowId
 */
public interface OnRowChangedListener
{
	void onRowChanged(int rowId);
}
