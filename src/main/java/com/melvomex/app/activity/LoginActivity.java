/*
 * Login screen. It checks the typed phone and password, then posts them to the "login" endpoint
 * with the password passed through DesEnc. On success it stores the returned user as JSON in
 * preferences and in MyCache, then opens MainActivity. A register button opens RegisterActivity,
 * and onResume refills the name field from preferences.
 */
package com.melvomex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.melvomex.app.MyCache;
import com.melvomex.app.R;
import com.melvomex.app.domain.User;
import com.melvomex.app.utils.DesEnc;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.GsonUtil;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.PrefInfoUtil;
import com.melvomex.applib.utils.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameEditText;
	private EditText passwordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		findViewById(R.id.mLoginBtn).setOnClickListener(this);
		findViewById(R.id.mRegister).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 注册成功后保存的账号
		usernameEditText.setText(PrefInfoUtil.getLoginName(this));
	}

	@Override
	public void onClick(View v) {
		// Any other click, which here means the login button, starts a login.
		if (v.getId() == R.id.mRegister) {
			startActivity(new Intent(this, RegisterActivity.class));
		} else {
			login();
		}
	}

	public void login() {
		String username = usernameEditText.getText().toString().trim();
		String pwd = passwordEditText.getText().toString().trim();
		// Both fields are trimmed first, so input made only of spaces counts as empty and no
		// request is sent.
		if (TextUtils.isEmpty(username)) {
			showToast(getString(R.string.User_name_cannot_be_empty));
			return;
		} else if (TextUtils.isEmpty(pwd)) {
			showToast(getString(R.string.Password_cannot_be_empty));
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("tel", username);
			// The typed name is sent as tel, and the password is sent only in its DesEnc-encoded
			// form.
			data.put("pwd", DesEnc.encode(pwd));
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		Request request = RequestHelper.getRequestForPost("login", data);
		request.setCallback(new JsonCallback<ResultModel<User>>() {
			@Override
			public void onSuccess(ResultModel<User> result) {
				// Result code "1" means success. Any other code shows the server message and
				// leaves the user on this screen.
				if ("1".equals(result.getResult())) {
					User user = result.getData();
					// The user is saved before MainActivity starts because MainActivity sends the
					// user back here whenever UserUtils.getUserInfo returns null.
					PrefInfoUtil.setUserInfo(LoginActivity.this, GsonUtil.toJson(user));
					MyCache.getInstance().setCurrUser(user);
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					// Removes the login screen from the back stack.
					finish();
				} else {
					showToast(result.getMsg());
				}
			}

			@Override
			public void onFailure(AppException e) {
				showToast(e.getMessage());
			}
		});
		RequestManager.getInstance().performRequest(request);
	}
}
