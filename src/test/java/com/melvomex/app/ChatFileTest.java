/*
 * Opens ShowNormalFileActivity on a FileMessageBody holding a local path and a remote URL, and
 * checks both outcomes. A file uploaded to the test server is downloaded, saved byte for byte and
 * handed to a viewer. A missing URL removes the stale local file and shows a failure toast. It
 * also checks that the manifest exports WXEntryActivity and that the activity sets up.
 */
package com.melvomex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.component.http.Request;
import com.component.http.RequestManager;
import com.easemob.chat.FileMessageBody;
import com.melvomex.app.activity.ShowNormalFileActivity;
import com.melvomex.app.wxapi.WXEntryActivity;
import com.melvomex.applib.utils.RequestHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A chat file downloaded and opened; the WeChat callback. */
public class ChatFileTest extends AppTestCase {

	private ShowNormalFileActivity show(File local, String remoteUrl) {
		Intent intent = new Intent(app(), ShowNormalFileActivity.class)
				.putExtra("msgbody", new FileMessageBody(local.getPath(), remoteUrl, "secret"));
		return Robolectric.buildActivity(ShowNormalFileActivity.class, intent).setup().get();
	}

	@Test
	public void fileIsDownloadedAndOpened() throws Exception {
		byte[] bytes = "file bytes".getBytes();
		Request upload = RequestHelper.getUploadRequestForPost("9");
		upload.data = bytes;
		// The reply is raw JSON; the regex keeps only the string value of its data field, the URL
		// of the stored file.
		String reply = RequestManager.getInstance().execute(upload);
		String url = reply.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
		File local = new File(app().getCacheDir(), "chat/photo.jpg");
		final ShowNormalFileActivity activity = show(local, url);
		// The activity finishes itself when the download ends, so finishing is the signal to
		// inspect the file and the started intent.
		waitFor(activity::isFinishing);
		assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("image/jpeg", open.getType());
	}

	@Test
	public void failedDownloadRemovesPartialFile() throws Exception {
		File local = new File(app().getCacheDir(), "partial.pdf");
		// A two-byte file already sits at the target path, so the test shows that a failed
		// download deletes it instead of leaving it behind.
		Files.write(local.toPath(), new byte[] { 1, 2 });
		final ShowNormalFileActivity activity = show(local, "http://127.0.0.1:" + server.getPort() + "/avatar/none.pdf");
		waitFor(activity::isFinishing);
		assertFalse(local.exists());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载文件失败："));
	}

	@Test
	public void weChatCallbackIsRegistered() throws Exception {
		ComponentName name = new ComponentName(app(), WXEntryActivity.class);
		assertTrue(app().getPackageManager().getActivityInfo(name, 0).exported);
		Robolectric.buildActivity(WXEntryActivity.class).setup();
	}
}
