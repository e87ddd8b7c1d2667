/*
 * Tests the per-user SQLite database and the saved user. Groups and members saved for one chat id
 * read back, and they are absent after another user signs in. A version-1 file is upgraded, and
 * the user JSON is stored encoded in preferences and read back into MyCache.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvomex.app.db.GroupDao;
import com.melvomex.app.db.GroupUserDao;
import com.melvomex.app.utils.DesEnc;
import com.melvomex.app.utils.UserUtils;
import com.melvomex.applib.controller.HXSDKHelper;
import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.model.request.GroupUserModel;
import com.melvomex.applib.utils.PrefInfoUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** The per-user database and the saved user. */
public class LocalDataTest extends AppTestCase {

	@Test
	public void groupsAndMembersAreSavedPerChatIdAndReadBack() {
		signIn(MEMBER);
		GroupModel group = new GroupModel();
		group.groupId = "9";
		group.groupName = "夜跑";
		group.groupType = 1;
		group.latitude = 39.9;
		// Two picture URLs check that a list field comes back unchanged from the database.
		group.pics = List.of("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg");
		group.isPublic = true;
		new GroupDao(app()).saveGroupList(List.of(group));
		GroupUserModel member = new GroupUserModel();
		member.id = "9-2";
		member.groupId = "9";
		member.memId = "2";
		member.nick = "小明";
		GroupUserDao users = new GroupUserDao(app());
		users.saveGroupUserList(List.of(member));

		GroupModel read = new GroupDao(app()).getGroupList().get(0);
		assertEquals("夜跑", read.getGroupName());
		assertEquals(39.9, read.getLatitude(), 0);
		assertEquals(group.pics, read.getPics());
		assertTrue(read.isPublic);
		assertEquals("小明", users.getGroupUserByGroupIdAndUid("9", "2").nick);
		// A member that was never saved reads back as null.
		assertNull(users.getGroupUserByGroupIdAndUid("9", "3"));
		// The database file is named after the chat id, here userId 2.
		assertTrue(app().getDatabasePath("2_melvomex.db").exists());

		// After logout and sign-in as user 1, group 9 is not found, because that user has a
		// separate database.
		HXSDKHelper.getInstance().logout(false, null);
		signIn(ADMIN);
		assertNull(new GroupDao(app()).getGroupInfoById("9"));
	}

	@Test
	public void versionOneDatabaseIsUpgraded() {
		File file = app().getDatabasePath("2_melvomex.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Creates a version-1 file by hand with only this table; saving and reading a group must
		// still work once the app opens it.
		old.execSQL("CREATE TABLE uers (nick TEXT, username TEXT PRIMARY KEY);");
		old.setVersion(1);
		old.close();
		signIn(MEMBER);
		GroupModel group = new GroupModel();
		group.groupId = "5";
		group.groupName = "升级后";
		new GroupDao(app()).saveGroupList(List.of(group));
		assertEquals("升级后", new GroupDao(app()).getGroupInfoById("5").getGroupName());
	}

	@Test
	public void savedUserIsEncodedAndReadBack() {
		PrefInfoUtil.setUserInfo(app(), MEMBER);
		String stored = PrefInfoUtil.getValue(app(), PrefInfoUtil.KEY_USER_INFO, "");
		assertFalse(stored.contains("小明"));
		// The stored value does not contain the nickname, yet DesEnc.decode returns the exact
		// JSON, and getUserInfo also puts the user into MyCache.
		assertEquals(MEMBER, DesEnc.decode(stored));
		assertEquals("小明", UserUtils.getUserInfo(app()).getNickName());
		assertEquals("2", MyCache.getInstance().getCurrUser().getUserId());

		TextView nick = new TextView(app());
		// This JSON puts the nickname under nick, which setUserNick shows. Once the saved info is
		// empty, it shows the fallback.
		PrefInfoUtil.setUserInfo(app(), "{\"userId\":\"3\",\"nick\":\"阿三\"}");
		UserUtils.setUserNick(app(), "fallback", nick);
		assertEquals("阿三", nick.getText().toString());
		PrefInfoUtil.setUserInfo(app(), "");
		UserUtils.setUserNick(app(), "fallback", nick);
		assertEquals("fallback", nick.getText().toString());
		// With no saved user, setting the avatar only has to not throw.
		UserUtils.setUserAvatar(app(), "fallback", new ImageView(app()));
	}
}
