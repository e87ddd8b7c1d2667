/*
 * Hosts SelfFragment inside GroupsActivity and edits the profile rows through their dialogs. Each
 * edit must show in the row's detail label, persist in the saved user and MyCache, and reach the
 * server. An unknown user's edit is refused and keeps the old value. The avatar goes from album
 * pick through crop to upload.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.component.http.RequestManager;
import com.google.gson.reflect.TypeToken;
import com.melvomex.app.activity.GroupsActivity;
import com.melvomex.app.domain.User;
import com.melvomex.app.fragment.SelfFragment;
import com.melvomex.app.utils.DesEnc;
import com.melvomex.app.utils.UserUtils;
import com.melvomex.app.widget.row.ContainerView;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.GsonUtil;
import com.melvomex.applib.utils.RequestHelper;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile rows saved with modifyUser; the avatar picked, cropped and uploaded. */
public class ProfileTest extends AppTestCase {
	private GroupsActivity host;
	private SelfFragment self;
	private ContainerView rows;

	@Before
	public void signInMember() {
		signIn(MEMBER);
		showProfile();
	}

	private void showProfile() {
		host = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		self = new SelfFragment();
		// commitNow attaches the fragment synchronously, so its view and the profile container
		// exist as soon as this call returns.
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, self).commitNow();
		rows = (ContainerView) self.getView().findViewById(R.id.mSelfProfileContainer);
	}

	private String detail(int rowId) {
		// Each row is tagged with the string resource id of its title, so findViewWithTag finds a
		// row by that id.
		return ((TextView) rows.findViewWithTag(rowId).findViewById(R.id.mWidgetRowDetailLabel)).getText().toString();
	}

	/** Taps the row, lets the test fill its dialog, then presses OK. */
	private AlertDialog edit(int rowId) {
		rows.findViewWithTag(rowId).performClick();
		// The tap opens the row's edit dialog; the newest alert dialog is returned so the test can
		// fill it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs work that the OK button posted to the main looper; server replies still need
		// waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileEditsAreSavedAndShown() throws Exception {
		AlertDialog dialog = edit(R.string.setup_nick);
		((EditText) shadowOf(dialog).getView()).setText("");
		// An empty nickname is refused with a toast.
		ok(dialog);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

		dialog = edit(R.string.setup_nick);
		((EditText) shadowOf(dialog).getView()).setText("阿明");
		ok(dialog);
		waitFor(() -> detail(R.string.setup_nick).equals("阿明"));

		// Radio id 2 shows 女 and is saved as sex 2.
		dialog = edit(R.string.setup_sex);
		((RadioGroup) shadowOf(dialog).getView()).check(2);
		ok(dialog);
		waitFor(() -> detail(R.string.setup_sex).equals("女"));

		dialog = edit(R.string.setup_age);
		((EditText) shadowOf(dialog).getView()).setText("28");
		ok(dialog);
		waitFor(() -> detail(R.string.setup_age).equals("28"));

		// The sign contains + and &, and the remark must come back unchanged in the saved user and
		// from the server.
		dialog = edit(R.string.setup_sign);
		((EditText) shadowOf(dialog).getView()).setText("篮球+足球 & 跑步");
		ok(dialog);
		waitFor(() -> detail(R.string.setup_sign).equals("篮球+足球 & 跑步"));

		dialog = edit(R.string.setup_like);
		RadioGroup likes = (RadioGroup) shadowOf(dialog).getView();
		// Children 0 and 4 select 跑步 and 篮球; they are stored as the ids 1,5 and shown by name.
		likes.getChildAt(0).performClick();
		likes.getChildAt(4).performClick();
		ok(dialog);
		waitFor(() -> detail(R.string.setup_like).equals("跑步,篮球"));

		User saved = UserUtils.getUserInfo(app());
		assertEquals("阿明", saved.getNickName());
		assertEquals(Integer.valueOf(2), saved.getSex());
		assertEquals(Integer.valueOf(28), saved.getAge());
		assertEquals("篮球+足球 & 跑步", saved.getRemark());
		assertEquals("1,5", saved.getLikes());
		assertEquals("跑步,篮球", MyCache.getInstance().getCurrUser().getLikesName());

		dialog = edit(R.string.setup_like);
		likes = (RadioGroup) shadowOf(dialog).getView();
		// Clicking the same two children again clears both, so the detail turns empty and the
		// server stores an empty likes string.
		likes.getChildAt(0).performClick();
		likes.getChildAt(4).performClick();
		ok(dialog);
		waitFor(() -> detail(R.string.setup_like).isEmpty());
		// Logs in directly against the test server to read the server's copy of the user, not the
		// local preferences.
		String login = RequestManager.getInstance().execute(RequestHelper.getRequestForPost("login",
				new JSONObject().put("tel", "13900000000").put("pwd", DesEnc.encode("123456"))));
		User onServer = GsonUtil.<ResultModel<User>>toObject(login, new TypeToken<ResultModel<User>>() {
		}.getType()).getData();
		assertEquals("篮球+足球 & 跑步", onServer.getRemark());
		assertEquals("", onServer.getLikes());
	}

	@Test
	public void refusedSaveKeepsOldValue() throws Exception {
		// User 99 is unknown to the server, so the save is refused with 用户不存在, and both the row
		// and the saved user keep 无此人.
		signIn("{\"userId\":\"99\",\"nickName\":\"无此人\"}");
		showProfile();
		AlertDialog dialog = edit(R.string.setup_nick);
		((EditText) shadowOf(dialog).getView()).setText("阿明");
		ok(dialog);
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("无此人", detail(R.string.setup_nick));
		assertEquals("无此人", UserUtils.getUserInfo(app()).getNickName());
	}

	@Test
	public void avatarFromAlbumIsCroppedUploadedAndSaved() throws Exception {
		// The avatar is changed by tapping the row's icon, which opens a chooser dialog with an
		// album option.
		rows.findViewWithTag(R.string.setup_head).findViewById(R.id.mWidgetRowIconImg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.choosefromalbum).performClick();
		Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// Request code 2 is the album pick, and its result must start the crop intent.
		self.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());

		Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// Request code 3 returns the cropped bitmap in the data extra. The upload runs on another
		// thread, and the saved head URL is set when it succeeds.
		self.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		waitFor(() -> UserUtils.getUserInfo(app()).getHeadUrl() != null);
		String url = UserUtils.getUserInfo(app()).getHeadUrl();
		// The uploaded avatar's URL lies under the server's avatar path and starts with the user
		// id 2.
		assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/avatar/2_"));
		assertEquals(url, MyCache.getInstance().getCurrUser().getHeadUrl());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, rows.findViewWithTag(R.string.setup_head).getVisibility());
	}
}
