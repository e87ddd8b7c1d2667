/*
 * Draws the profile row: label and detail go through showRow with icon resource 0 and the action
 * flag always true, and the avatar image is set separately afterwards.
 */
package com.melvomex.app.widget.row;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melvomex.app.Constant;
import com.melvomex.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 资料行: 头像, 名字和详情; 点击报告 rowId
 */
public class ProfileRowView extends BaseRowView {

	public ProfileRowView(Context context) {
		super(context);
		inflateRow(R.layout.widget_profile_row);
	}

	@Override
	public void notifyDataChanged(BaseRowDescriptor rowDescriptor) {
		ProfileRowDescriptor descriptor = (ProfileRowDescriptor) rowDescriptor;
		showRow(descriptor, 0, descriptor.label, descriptor.detailLabel, true);
		ImageView icon = (ImageView) findViewById(R.id.mWidgetRowIconImg);
		// This runs after showRow, so the avatar set here is the one that stays. A null or empty
		// URL shows the bundled default avatar; any other URL is loaded by the image loader with
		// the shared display options.
		if (TextUtils.isEmpty(descriptor.iconResUrl)) {
			icon.setImageResource(R.drawable.default_avatar);
		} else {
			ImageLoader.getInstance().displayImage(descriptor.iconResUrl, icon, Constant.imageOptions);
		}
	}
}
