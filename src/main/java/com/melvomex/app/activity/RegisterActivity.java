/*
 * Registration screen: the user enters a phone number as the user name, a password and a
 * verification code. The code button validates the number, posts a "sendCode" request, and on
 * success starts a one-second countdown that locks the button until it runs out. The register
 * button checks the three fields and posts a "register" request carrying the password after
 * DesEnc.encode. The timer thread and the main-thread handler share waitTime and the button state,
 * and onDestroy cancels the timer.
 */
package com.melvomex.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.melvomex.app.Constant;
import com.melvomex.app.R;
import com.melvomex.app.domain.User;
import com.melvomex.app.utils.DesEnc;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.PrefInfoUtil;
import com.melvomex.applib.utils.RequestHelper;
import com.melvomex.applib.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText userNameEditText;
	private EditText passwordEditText;

	/**
	 * The timer and its task are shared by countDown and onDestroy. waitTime holds the seconds
	 * left. The timer thread decrements it, the handler reads it on the main thread, and it is
	 * reset to Constant.TIMER_DEFAULT_TIME when it reaches zero, so the next countdown starts
	 * full.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private int  waitTime = Constant.TIMER_DEFAULT_TIME ;
	private EditText codeEditText;
	private Button mCodeBtn;

	private Button mRegisterBtn;
	private TextView agreementText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		userNameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
	    codeEditText = (EditText) findViewById(R.id.mCode);
	    mCodeBtn = (Button) findViewById(R.id.mCodeBtn);
	    agreementText = (TextView) findViewById(R.id.mAgreement);
	    agreementText.setOnClickListener(this);
	    mCodeBtn.setOnClickListener(this);

		mRegisterBtn = (Button) findViewById(R.id.mRegisterBtn);
		mRegisterBtn.setOnClickListener(this);
	}


	/**
	 * 注册
	 */
	public void register() {
		// The fields are trimmed and then checked in order: user name, password, code. The first
		// empty one gets a toast and focus, and nothing is sent.
		final String username = userNameEditText.getText().toString().trim();
		final String pwd = passwordEditText.getText().toString().trim();
		final String mCode = codeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
		    Toast.makeText(this, getResources().getString(R.string.User_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
		    userNameEditText.requestFocus();
		    return;
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, getResources().getString(R.string.Password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			passwordEditText.requestFocus();
		    return;
		} else if (TextUtils.isEmpty(mCode)) {
			Toast.makeText(this, getResources().getString(R.string.Confirm_password_cannot_be_empty), Toast.LENGTH_SHORT).show();
			codeEditText.requestFocus();
		    return;
		}

		if (!TextUtils.isEmpty(username)) {
		    if (!TextUtils.isEmpty(pwd)) {
				// The dialog is dismissed in both callbacks. If onSuccess gets a null result, the
				// dialog closes without any toast.
				final ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage(getResources().getString(R.string.Is_the_registered));
				pd.show();
				
				JSONObject data=new JSONObject();
				// A JSONException is only logged, and the request is still sent with whichever
				// fields were put.
				try {
					data.put("tel", username);
					data.put("pwd", DesEnc.encode(pwd));
					data.put("code", mCode);
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
				}
				Request request = RequestHelper.getRequestForPost("register",
						data);
				request.setCallback(new JsonCallback<ResultModel<User>>() {
					@Override
					public void onSuccess(ResultModel<User> result) {
						pd.dismiss();
						if (result!=null) {
							Log.i("",result.toString());
							// A result of "0" counts as failure; any other value counts as
							// success. On success the user name is saved as the login name before
							// the screen closes.
							if(result.getResult().equals("0")){
								showToast("注册失败");
							}else{
								showToast("注册成功");
								PrefInfoUtil.setLoginName(RegisterActivity.this, username);
								finish();
								return;
							}
						}
					}
					@Override
					public void onFailure(AppException e) {
						Log.e(TAG, e.getMessage());
						pd.dismiss();
						showToast("注册失败");
					}
				});
				RequestManager.getInstance().performRequest(request);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the timer thread from posting to the handler after the activity is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.mRegisterBtn:
	            register();
	            break;
	        case R.id.mCodeBtn:
	            // Unlike register, this text is not trimmed, so the raw value must pass
	            // Utils.isMatchPhone before sendCode runs.
	            String tel = userNameEditText.getText().toString();
	            if (TextUtils.isEmpty(tel)) {
	                showToast("请输入手机号");
	            } else if (!Utils.isMatchPhone(tel)) {
	                showToast("请输入正确的手机号");
	            } else {
	                sendCode(tel);
	            }
	            break;
	        case R.id.mAgreement:
	            startActivity(new Intent(RegisterActivity.this, UserAgreementActivity.class));
	            break;

            default:
                break;
        }
	}

	public void sendCode(String tel) {
	    JSONObject data=new JSONObject();
        try {
            data.put("tel", tel);
            data.put("codeType", 1);
        } catch (JSONException e) {
            Log.e(TAG,e.getMessage());
        }
        Request request = RequestHelper.getRequestForPost("sendCode", data);
        request.setCallback(new JsonCallback<ResultModel<String>>() {
            @Override
            public void onSuccess(ResultModel<String> result) {
                if (result!=null) {
                    Log.i("",result.toString());
                    // On failure the server's own message is shown. onFailure below only logs, so
                    // the button stays enabled and no countdown starts.
                    if(result.getResult().equals("0")){
                        //失败提示
                        showToast(result.getMsg());
                    }else{
                        //成功提示
                        showToast("发送验证成功");
                        countDown();
                    }
                }
            }
            @Override
            public void onFailure(AppException e) {
                Log.e(TAG, e.getMessage());
            }
        });
        RequestManager.getInstance().performRequest(request);
    }
	
	 /**
	  * The button is disabled and labelled with the full wait time. Any earlier timer is cancelled
	  * so that two tasks never decrement waitTime together. Ticks start after one second and
	  * repeat every second. For example, with 60, the tick at 1 s sets 59 and posts -1. The tick
	  * at 60 s hits 0, resets the counter, cancels the timer and posts 0.
	  */
	 public void countDown(){
         enableSendCode(false,waitTime+"秒");
         if (timer != null) {
             timer.cancel();
         }
         timer=new Timer();
         timerTask = new TimerTask() {
            @Override
            public void run() {
                waitTime--;
                if(waitTime==0){
                    waitTime=Constant.TIMER_DEFAULT_TIME;
                    timer.cancel();
                    handler.sendEmptyMessage(0);
                }else{
                    handler.sendEmptyMessage(-1);
                }
                
            }
         };
         timer.schedule(timerTask, 1000, 1000);
    }
    
    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there. It is the only path by which timer ticks reach mCodeBtn: -1 shows the seconds
     * left, and 0 restores the button.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
              case -1:
                  mCodeBtn.setText(waitTime+"秒");
                   break;
               case  0:
                   enableSendCode(true,"重获验证码");
                   break;
               default:
                   break;
              }
            
       };
    };
    
    /**
     * Switches the button's background, text colour and clickability together. An empty text
     * leaves the current label in place.
     */
    private void enableSendCode(boolean isEnable,String text){
        if(isEnable){
            mCodeBtn.setBackgroundResource(R.drawable.round_corner_button_blue);
            mCodeBtn.setTextColor(this.getResources().getColor(R.color.white));
            mCodeBtn.setClickable(true);
        }else{
            mCodeBtn.setBackgroundResource(R.drawable.round_corner_button_gray);
            mCodeBtn.setTextColor(this.getResources().getColor(R.color.gray));
            mCodeBtn.setClickable(false);
        }
        if(!TextUtils.isEmpty(text)){
            mCodeBtn.setText(text);
        }
    }

}
