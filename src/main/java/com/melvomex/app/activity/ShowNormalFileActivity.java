/*
 * Downloads a file attached to a chat message and opens it. The message body arrives as the
 * parcelable extra "msgbody" and supplies the remote URL, the local path and an optional secret.
 * While the download runs, progress updates drive the bar. On success the file is opened with
 * FileUtils and the screen closes. On error any file at the local path is deleted, a toast shows
 * the error and the screen closes. Every callback switches to the UI thread with runOnUiThread
 * before touching views.
 */
package com.melvomex.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.melvomex.app.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity {
	
	private ProgressBar progressBar;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		FileMessageBody messageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		
		file = new File(messageBody.getLocalUrl());
		Map<String, String> headers = new HashMap<String, String>();
		// The share-secret header is sent only when the body carries a non-empty secret.
		if(!TextUtils.isEmpty(messageBody.getSecret())){
			headers.put("share-secret", messageBody.getSecret());
		}
		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), headers
		, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						FileUtils.openFile(file, ShowNormalFileActivity.this);
						finish();
					}
				});
			}

			@Override
			public void onProgress(final int progress,   String status) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress(progress);
					}
				});
			}

			@Override
			public void onError(int errorCode, final String error) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Deletes whatever was written at the local path so a failed download
						// leaves no file there.
						if(file!=null && file.exists() && file.isFile()){
							file.delete();
						}
						Toast.makeText(ShowNormalFileActivity.this,
								getResources().getString(R.string.Failed_to_download_file) + error,
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}
		});		
	}
}
