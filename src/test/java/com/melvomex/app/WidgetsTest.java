/*
 * Checks LoadingDialog and the row widget kit. A ContainerView is given GroupDescriptors holding
 * BaseRowDescriptor subclasses plus a click listener. After notifyDataChanged it holds a GroupView
 * with one row view per descriptor. Each row view uses its descriptor's number as both view id and
 * tag, sends clicks of clickable rows to the listener, and can be updated in place. A descriptor
 * type the group doesn't know makes notifyDataChanged throw IllegalArgumentException.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.melvomex.app.widget.LoadingDialog;
import com.melvomex.app.widget.row.BaseRowDescriptor;
import com.melvomex.app.widget.row.BaseRowView;
import com.melvomex.app.widget.row.ButtonRowDescriptor;
import com.melvomex.app.widget.row.ContainerView;
import com.melvomex.app.widget.row.FriendRowDescriptor;
import com.melvomex.app.widget.row.GroupDescriptor;
import com.melvomex.app.widget.row.GroupView;
import com.melvomex.app.widget.row.HeaderRowDescriptor;
import com.melvomex.app.widget.row.NormalRowDescriptor;
import com.melvomex.app.widget.row.OneRowDescriptor;
import com.melvomex.app.widget.row.ProfileRowDescriptor;
import com.melvomex.app.widget.row.ToggleRowDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The loading dialog; the row widgets. */
public class WidgetsTest extends AppTestCase {

	@Test
	public void loadingDialogShowsAndIgnoresBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("加载中…"));
		// The back key is swallowed, so the dialog is still showing afterwards.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void everyDescriptorBuildsItsRowFoundByIdAndTag() {
		final List<Integer> taps = new ArrayList<Integer>();
		ArrayList<BaseRowDescriptor> rows = new ArrayList<BaseRowDescriptor>();
		// Rows are numbered 11 to 17; these numbers become each row's id and tag and are what the
		// listener receives.
		rows.add(new HeaderRowDescriptor(11, R.id.mWidgetRowIconImg, "", "头像"));
		rows.add(new NormalRowDescriptor(12, R.drawable.ic_golf, "普通", true));
		rows.add(new OneRowDescriptor(13, "一行", "详情", false));
		rows.add(new FriendRowDescriptor(14, "朋友", "在线", true));
		rows.add(new ProfileRowDescriptor(15, 0, 0, "", "资料", "签名"));
		rows.add(new ToggleRowDescriptor(16, "开关", true, false));
		rows.add(new ButtonRowDescriptor(17, "按钮"));
		ArrayList<GroupDescriptor> groups = new ArrayList<GroupDescriptor>();
		groups.add(new GroupDescriptor(rows));
		ContainerView container = new ContainerView(app(), null);
		container.initializeData(groups, taps::add);
		container.notifyDataChanged();

		GroupView group = (GroupView) container.getChildAt(0);
		// Texts come out in row order, with a row's label before its detail.
		assertEquals(List.of("头像", "普通", "一行", "详情", "朋友", "在线", "资料", "签名", "开关", "按钮"), texts(group));
		for (int id = 11; id <= 17; id++) {
			// Each row's id equals its tag, so both lookups reach the same view.
			assertEquals(container.findViewById(id), container.findViewWithTag(id));
		}
		// Updating by id with a string replaces only row 13's detail, while a descriptor replaces
		// row 12's content.
		group.notifyDataChanged(13, "新详情");
		group.notifyDataChanged(12, new NormalRowDescriptor(12, "新普通", true));
		assertTrue(texts(group).containsAll(List.of("新详情", "新普通")));

		// Clicking rows 11 to 15 reports only 12, 14 and 15: the header row and row 13, built with
		// false, send nothing.
		for (int id = 11; id <= 15; id++) {
			container.findViewById(id).performClick();
		}
		CheckBox toggle = (CheckBox) container.findViewById(16).findViewById(R.id.mWidgetRowToggle);
		assertTrue(toggle.isChecked());
		// The toggle built with true and false is checked but disabled, so it can't report a click
		// yet.
		assertFalse(toggle.isEnabled());
		// The button row reports through its label view.
		container.findViewById(17).findViewById(R.id.mWidgetRowLabel).performClick();
		assertEquals(List.of(12, 14, 15, 17), taps);
		((BaseRowView) container.findViewById(16)).notifyDataChanged(new ToggleRowDescriptor(16, "开关", false, true));
		toggle.performClick();
		assertEquals(List.of(12, 14, 15, 17, 16), taps);
	}

	@Test
	public void unknownDescriptorIsRefused() {
		ArrayList<BaseRowDescriptor> rows = new ArrayList<BaseRowDescriptor>();
		rows.add(new BaseRowDescriptor(1) {
		});
		GroupView group = new GroupView(app());
		// No listener is needed because nothing is clicked. The exception comes from
		// notifyDataChanged, not from initializeData.
		group.initializeData(new GroupDescriptor(rows), null);
		try {
			group.notifyDataChanged();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
