/*
 * Tests the groups screen for an admin and for a member. The header rows differ by role, group
 * rows come from the test server and are saved locally, and each row starts the matching screen.
 * Pull to refresh empties and refills the list. The tests also create a group, list public groups,
 * and name a group chat from the local database.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvomex.app.activity.ChatActivity;
import com.melvomex.app.activity.GroupDetailActivity;
import com.melvomex.app.activity.GroupsActivity;
import com.melvomex.app.activity.NewGroupActivity;
import com.melvomex.app.activity.PublicGroupsActivity;
import com.melvomex.app.db.GroupDao;
import com.melvomex.app.utils.UserUtils;
import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.utils.PrefInfoUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My groups, new group, public groups, group chat. */
public class GroupsTest extends AppTestCase {

	private static List<String> rowNames(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Builds every row view fresh from the adapter and reads its name field, so header
			// rows are included in the result.
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	/**
	 * Returns the short class name of the started activity, plus the groupId extra when present,
	 * e.g. .activity.ChatActivity:1.
	 */
	private static String clickRow(GroupsActivity host, ListView list, int position) {
		list.performItemClick(null, position, position);
		Intent next = shadowOf(host).getNextStartedActivity();
		return next.getComponent().getShortClassName() + (next.hasExtra("groupId") ? ":" + next.getStringExtra("groupId") : "");
	}

	@Test
	public void adminGroupsAreFetchedSavedAndOpened() throws Exception {
		signIn(ADMIN);
		GroupsActivity host = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		final ListView list = (ListView) host.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() >= 5);
		// The admin sees three header rows (title, new group, public groups) before the groups
		// themselves.
		assertEquals(List.of("我的群组", "新建群组", "公开群组", "天安门晨跑团", "王府井篮球群"), rowNames(list).subList(0, 5));
		// The title row is disabled, so tapping it does nothing.
		assertFalse(list.getAdapter().isEnabled(0));
		assertEquals(View.GONE, host.findViewById(R.id.progress_bar).getVisibility());
		// Fetched groups are also written to the user's local database, which lets group 2 be read
		// back by id.
		assertEquals("王府井篮球群", new GroupDao(host).getGroupInfoById("2").getGroupName());
		assertEquals(".activity.NewGroupActivity", clickRow(host, list, 1));
		assertEquals(".activity.PublicGroupsActivity", clickRow(host, list, 2));
		assertEquals(".activity.ChatActivity:1", clickRow(host, list, 3));
	}

	@Test
	public void memberRowsAndPullToRefresh() throws Exception {
		// Saved and loaded without signIn, so no chat login happens and groups are not marked as
		// synced; the list must still load.
		PrefInfoUtil.setUserInfo(app(), MEMBER);
		UserUtils.getUserInfo(app()); // not logged in to chat yet: groups not synced
		GroupsActivity host = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		final ListView list = (ListView) host.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() >= 3);
		assertEquals(View.GONE, host.findViewById(R.id.progress_bar).getVisibility());
		// A member has no new-group row, so public groups sits at position 1 and the first group
		// at position 2.
		assertEquals(List.of("我的群组", "公开群组", "王府井篮球群"), rowNames(list).subList(0, 3));
		assertEquals(".activity.PublicGroupsActivity", clickRow(host, list, 1));
		assertEquals(".activity.ChatActivity:2", clickRow(host, list, 2));

		SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.findViewById(R.id.swipe_layout);
		// SwipeRefreshLayout keeps its refresh listener in a private field, so reflection fetches
		// it and onRefresh is called the way a pull would call it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		swipe.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		// Right after onRefresh only the two header rows remain. The group rows return once the
		// reply arrives, and refreshing then stops.
		assertEquals(2, list.getAdapter().getCount());
		waitFor(() -> list.getAdapter().getCount() >= 3 && !swipe.isRefreshing());
	}

	@Test
	public void adminCreatesGroupThatListShowsOnReturn() throws Exception {
		signIn(ADMIN);
		final NewGroupActivity newGroup = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
		// With the name field empty, save only shows the empty-name toast.
		newGroup.save(null);
		assertEquals("群组名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) newGroup.findViewById(R.id.mGroupName)).setText("新建测试群");
		((EditText) newGroup.findViewById(R.id.mAddress)).setText("体育馆");
		newGroup.save(null);
		// A successful save finishes NewGroupActivity with RESULT_OK, and a freshly built
		// GroupsActivity then lists the new group.
		waitFor(newGroup::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(newGroup).getResultCode());

		GroupsActivity host = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		final ListView list = (ListView) host.findViewById(R.id.list);
		waitFor(() -> rowNames(list).contains("新建测试群"));
	}

	@Test
	public void publicGroupsListedAndTapOpensDetail() throws Exception {
		signIn(MEMBER);
		PublicGroupsActivity publicGroups = Robolectric.buildActivity(PublicGroupsActivity.class).setup().get();
		final ListView list = (ListView) publicGroups.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() >= 5);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(((GroupModel) list.getAdapter().getItem(i)).isPublic);
		}
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(publicGroups).getNextStartedActivity();
		assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((GroupModel) list.getAdapter().getItem(0)).getGroupName(),
				((GroupModel) detail.getSerializableExtra("group")).getGroupName());
	}

	@Test
	public void chatIsNamedFromLocalDatabase() {
		signIn(MEMBER);
		GroupModel group = new GroupModel();
		group.groupId = "77";
		group.groupName = "本地群";
		// Group 77 is saved to the local database, and the chat opened with chatType 2 and this
		// groupId must show its name.
		new GroupDao(app()).saveGroupList(List.of(group));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(app(), ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", "77")).setup().get();
		assertTrue(texts(chat.getWindow().getDecorView()).contains("本地群"));
	}
}
