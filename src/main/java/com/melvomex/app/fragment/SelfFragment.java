/*
 * Shows the signed-in user's profile as grouped rows and lets the user edit it. initData builds
 * the row descriptors from the cached user, and ContainerView reports each tapped row to
 * onRowChanged, which opens a small dialog. Confirming the dialog calls saveUserInfo, which posts
 * a modifyUser request. On success it copies the changed fields into the cached user, stores them,
 * and calls an OnOperateListener that redraws the affected row. The avatar takes a longer path:
 * setHeadPic, a camera or album result, a crop, setPicToView, a background upload in
 * uploadUserAvatar, then saveUserInfo with the returned URL.
 */
package com.melvomex.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.melvomex.app.Constant;
import com.melvomex.app.MelvoMexHXSDKHelper;
import com.melvomex.app.MyCache;
import com.melvomex.app.R;
import com.melvomex.app.activity.LoginActivity;
import com.melvomex.app.activity.SetupActivity;
import com.melvomex.app.domain.User;
import com.melvomex.app.utils.CommonUtils;
import com.melvomex.app.widget.SelectHeadPicDialog;
import com.melvomex.app.widget.row.BaseRowDescriptor;
import com.melvomex.app.widget.row.ButtonRowDescriptor;
import com.melvomex.app.widget.row.ContainerView;
import com.melvomex.app.widget.row.GroupDescriptor;
import com.melvomex.app.widget.row.HeaderRowDescriptor;
import com.melvomex.app.widget.row.HeaderRowView;
import com.melvomex.app.widget.row.OnRowChangedListener;
import com.melvomex.app.widget.row.OneRowDescriptor;
import com.melvomex.app.widget.row.OneRowView;
import com.melvomex.applib.controller.HXSDKHelper;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.GsonUtil;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.PrefInfoUtil;
import com.melvomex.applib.utils.RequestHelper;
import com.melvomex.applib.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is keyed by the string resource id of its label. That id is what onRowChanged switches
 * on, and it is also the tag that findViewWithTag uses to find the row view again after a save.
 */
public class SelfFragment extends BaseFragment implements OnRowChangedListener {

	/**
	 * These three fields are assigned in onActivityCreated and are null before it, so every
	 * handler below assumes the activity has been created.
	 */
	private Activity activity;
	private View view;
	private ContainerView mSelfProfileContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_self, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		view = getView();
		// The cast requires the fragment_self layout to contain a ContainerView with this id.
		mSelfProfileContainer = (ContainerView) view
				.findViewById(R.id.mSelfProfileContainer);
		initData();
	}

	/**
	 * user is shared by every dialog and network callback, and saveUserInfo mutates it in place.
	 * uid stays "0" until initData finds a cached user; it is sent with every modifyUser request
	 * and also names the camera photo file.
	 */
	User user = null;
	String uid = "0";
	/**
	 * Builds three groups in order: the avatar header, the editable account rows, and a logout
	 * button. If there is no cached user, nothing is built and the container stays empty.
	 */
	private void initData() {
		user = MyCache.getInstance().getCurrUser();
		if (user != null) {
			uid = user.getUserId();
			ArrayList<GroupDescriptor> mContainerDescriptors = new ArrayList<GroupDescriptor>();
			if (user != null) {
				ArrayList<BaseRowDescriptor> mProfileRowDescriptors = new ArrayList<BaseRowDescriptor>();
				mProfileRowDescriptors.add(new HeaderRowDescriptor(
						R.string.setup_head, R.id.mWidgetRowIconImg,
						user.getHeadUrl(), ""));

				GroupDescriptor mProfileDescriptor = new GroupDescriptor(
						mProfileRowDescriptors);
				mContainerDescriptors.add(mProfileDescriptor);
			}

			ArrayList<BaseRowDescriptor> mAccountSafeRowDescriptors = new ArrayList<BaseRowDescriptor>();

			mAccountSafeRowDescriptors.add(new OneRowDescriptor(
					R.string.setup_nick, -1, getString(R.string.setup_nick),
					user.getNickName() == null ? "" : user.getNickName(), true));
			mAccountSafeRowDescriptors.add(new OneRowDescriptor(
					R.string.setup_sex, -1, getString(R.string.setup_sex), user
							.getSexName(), true));
			mAccountSafeRowDescriptors.add(new OneRowDescriptor(
					R.string.setup_age, -1, getString(R.string.setup_age),
					user.getAge() == null ? "未填写" : user.getAge() + "", true));
			mAccountSafeRowDescriptors.add(new OneRowDescriptor(
					R.string.setup_sign, -1, getString(R.string.setup_sign),
					user.getRemark(), true));
			mAccountSafeRowDescriptors.add(new OneRowDescriptor(
					R.string.setup_like, -1, getString(R.string.setup_like),
					user.getLikesName(), true));
			// The settings row carries no value; tapping it only opens SetupActivity.
			mAccountSafeRowDescriptors.add(new OneRowDescriptor(
					R.string.setup_set, -1, getString(R.string.setup_set), "",
					true));

			GroupDescriptor mAccountGroupDescriptor = new GroupDescriptor(
					mAccountSafeRowDescriptors);
			mContainerDescriptors.add(mAccountGroupDescriptor);

			if (user != null) {
				ArrayList<BaseRowDescriptor> mBtnRowDescriptors = new ArrayList<BaseRowDescriptor>();
				mBtnRowDescriptors.add(new ButtonRowDescriptor(
						R.string.btn_logout, getString(R.string.btn_logout)));
				GroupDescriptor mBtnDescriptor = new GroupDescriptor(
						mBtnRowDescriptors);
				mContainerDescriptors.add(mBtnDescriptor);
			}

			// The container gets the descriptors together with this fragment as its listener, and
			// only the notifyDataChanged call that follows draws the rows.
			mSelfProfileContainer.initializeData(mContainerDescriptors, this);

			mSelfProfileContainer.notifyDataChanged();
		}
	}

	public void refresh() {
	}
	@Override
	public void onRowChanged(int rowId) {
		switch (rowId) {
		case R.string.setup_head:
			setHeadPic();
			break;
		case R.string.setup_nick:
			final EditText editText = new EditText(activity);
			editText.setText(MyCache.getInstance().getCurrUser().getNickName());
			// Places the cursor after the current text.
			editText.setSelection(editText.getText().toString().length());
			new AlertDialog.Builder(activity)
					.setTitle(R.string.setting_nickname)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(editText)
					.setPositiveButton(R.string.dl_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									final String nickString = editText.getText()
											.toString();
									// An empty nickname is rejected with a toast. The dialog still
									// closes, because AlertDialog buttons dismiss it by default.
									if (TextUtils.isEmpty(nickString)) {
										Toast.makeText(
												activity,
												getString(R.string.toast_nick_not_isnull),
												Toast.LENGTH_SHORT).show();
										return;
									}
									saveUserInfo(nickString, null, null,
											null, null, null, R.string.setup_nick, new OnOperateListener() {
												@Override
												public void onSuccess(int rowId, User user) {
													OneRowView row = (OneRowView) mSelfProfileContainer.findViewWithTag(R.string.setup_nick);
													row.notifyDataChanged(new OneRowDescriptor(
															R.string.setup_nick, -1,
															getString(R.string.setup_nick), nickString, true));
												}
											});
								}
							}).setNegativeButton(R.string.dl_cancel, null)
					.show();
			break;
		case R.string.setup_sex:
			final RadioGroup radioGroup = new RadioGroup(activity);
			radioGroup.setOrientation(RadioGroup.HORIZONTAL);
			radioGroup.setGravity(Gravity.CENTER);

			RadioButton manButton = new RadioButton(activity);
			// The view ids 1 and 2 double as the sex values, because the checked id is sent to the
			// server unchanged.
			manButton.setId(1);
			manButton.setText("男");
			radioGroup.addView(manButton);
			RadioButton womanButton = new RadioButton(activity);
			womanButton.setId(2);
			womanButton.setText("女");

			// A value of 2 checks the second button, any other non-null value checks the first,
			// and null leaves both unchecked.
			Integer sex = MyCache.getInstance().getCurrUser().getSex();
			if (sex != null) {
				if (sex == 2) {
					womanButton.setChecked(true);
				} else {
					manButton.setChecked(true);
				}
			}
			radioGroup.addView(womanButton);
			new AlertDialog.Builder(activity)
					.setTitle("设置性别")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(radioGroup)
					.setPositiveButton(R.string.dl_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// getCheckedRadioButtonId returns -1 when neither button is
									// checked; then nothing is saved.
									int sex = radioGroup
											.getCheckedRadioButtonId();
									if (sex == -1) {
										return;
									}
									saveUserInfo(null, sex, null,
											null, null, null, R.string.setup_sex, new OnOperateListener() {
												@Override
												public void onSuccess(int rowId, User user) {
													OneRowView row = (OneRowView) mSelfProfileContainer.findViewWithTag(R.string.setup_sex);
													row.notifyDataChanged(new OneRowDescriptor(
															R.string.setup_sex, -1,
															getString(R.string.setup_sex), user.getSexName(), true));
												}
											});
								}
							}).setNegativeButton(R.string.dl_cancel, null)
					.show();

			break;
		case R.string.setup_age:
			final EditText ageText = new EditText(activity);
			ageText.setMaxLines(3);
			ageText.setText(user.getAge() == null ? "" : user.getAge() + "");
			// Limits the keyboard to digits. The field can still be left empty.
			ageText.setInputType(InputType.TYPE_CLASS_NUMBER);
			ageText.setSelection(ageText.getText().toString().length());
			new AlertDialog.Builder(activity)
					.setTitle("设置年龄")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(ageText)
					.setPositiveButton(R.string.dl_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String age = ageText.getText().toString();
									// ageInt is a primitive that is boxed when passed on, so the
									// request always carries an age field, even when the box was
									// left empty.
									int ageInt = CommonUtils.parseToInt(age, 0);
									saveUserInfo(null, null, ageInt, null,
											null, null, R.string.setup_sex,
											new OnOperateListener() {
												@Override
												public void onSuccess(
														int rowId, User user) {
													OneRowView row = (OneRowView) mSelfProfileContainer
															.findViewWithTag(R.string.setup_age);
													row.notifyDataChanged(new OneRowDescriptor(
															R.string.setup_age, -1,
															getString(R.string.setup_age),
															user.getAge() + "",
															true));
												}
											});
								}
							}).setNegativeButton(R.string.dl_cancel, null)
					.show();
			break;
		case R.string.setup_sign:
			final EditText signText = new EditText(activity);
			signText.setText(MyCache.getInstance().getCurrUser().getRemark());
			signText.setSelection(signText.getText().toString().length());
			new AlertDialog.Builder(activity)
					.setTitle("个性签名")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(signText)
					.setPositiveButton(R.string.dl_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									final String remarkStr = signText.getText()
											.toString();
									// An empty remark is dropped by saveUserInfo, so clearing the
									// signature sends no remark field and leaves the cached remark
									// as it was.
									saveUserInfo(null, null, null,
											remarkStr, null, null, R.string.setup_sex,
											new OnOperateListener() {
												@Override
												public void onSuccess(int rowId, User user) {
													OneRowView row = (OneRowView) mSelfProfileContainer.findViewWithTag(R.string.setup_sign);
													row.notifyDataChanged(new OneRowDescriptor(
															R.string.setup_sign, -1,
															getString(R.string.setup_sign), user.getRemark(), true));
												}
											});
								}
							}).setNegativeButton(R.string.dl_cancel, null)
					.show();
			break;
		case R.string.setup_like:
			// Likes are stored as comma-separated 1-based indexes into SPORT_TYPE_LIST. For
			// example, "1,3" checks the first and third boxes.
			final Set<String> likeSet = new HashSet<String>();
			if (user.getLikes() != null) {
				String[] likesArr = user.getLikes().split(",");
				if (likesArr != null) {
					for (String like : likesArr) {
						likeSet.add(like);
					}
				}
			}
			// The RadioGroup serves here as a vertical container for the CheckBoxes.
			final RadioGroup likeBoxes = new RadioGroup(activity);
			likeBoxes.setOrientation(RadioGroup.VERTICAL);
			int size = Constant.SPORT_TYPE_LIST.length;
			for (int i = 0; i < size; i++) {
				CheckBox chk = new CheckBox(activity);
				chk.setText(Constant.SPORT_TYPE_LIST[i]);
				// The tag holds the same 1-based value as the box's position, because the boxes
				// are added in array order.
				chk.setTag(i + 1);
				if (likeSet.contains((i + 1) + "")) {
					chk.setChecked(true);
				}
				likeBoxes.addView(chk);
			}
			new AlertDialog.Builder(activity)
					.setTitle("我喜欢")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(likeBoxes)
					.setPositiveButton(R.string.dl_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									final StringBuilder builder = new StringBuilder();
									final StringBuilder likes = new StringBuilder();
									// Child index i maps back to value i+1. builder collects
									// display names for the row, while likes collects the ids that
									// are sent. With boxes 1 and 3 checked, likes becomes "1,3,"
									// and builder becomes "name1,name3,".
									for (int i = 0; i < likeBoxes.getChildCount(); i++) {
										CheckBox chk = (CheckBox) likeBoxes
												.getChildAt(i);
										if (chk.isChecked()) {
											builder.append(Constant
													.getSportTypeName(i + 1));
											builder.append(",");
											likes.append(((i + 1) + "") + ",");
										}
									}
									// Removes the trailing comma, so "1,3," becomes "1,3".
									if (builder.length() > 0) {
										builder.delete(builder.length() - 1,
												builder.length());
									}
									// With no box checked, likes is empty and is sent so, which
									// clears them.
									if (likes.length() > 0) {
										likes.delete(likes.length() - 1,
												likes.length());
									}
									// The success handler in saveUserInfo copies likes to the
									// cached user.
									saveUserInfo(null, null, null,
											null, null, likes.toString(), R.string.setup_sex,
											new OnOperateListener() {
												@Override
												public void onSuccess(int rowId, User user) {
													OneRowView row = (OneRowView) mSelfProfileContainer.findViewWithTag(R.string.setup_like);
													row.notifyDataChanged(new OneRowDescriptor(
															R.string.setup_like, -1,
															getString(R.string.setup_like), builder.toString(), true));
												}
											});
								}
							}).setNegativeButton(R.string.dl_cancel, null)
					.show();
			break;
		case R.string.setup_set:
			startActivity(new Intent(activity, SetupActivity.class));
			break;
		case R.string.btn_logout:
			logout();
			break;

		default:
			break;
		}
	}

	public interface OnOperateListener{
		void onSuccess(int rowId, User user);
	}

	/**
	 * Sends a modifyUser request carrying only the fields that were given. Null or empty arguments
	 * are left out of the JSON, except empty likes, and uid is always sent.
	 */
	public void saveUserInfo(final String nickName, final Integer sex, final Integer age, final String remark,
			final String headUrl, final String likes, final int rowId, final OnOperateListener onOperateListener) {
		// Builds the body from the uid plus only the arguments the caller set. Callers pass null
		// for the fields they are not changing.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			if (!TextUtils.isEmpty(nickName)) {
				json.put("nickName", nickName);
			}
			if (sex != null) {
				json.put("sex", sex);
			}
			if (!TextUtils.isEmpty(headUrl)) {
				json.put("headUrl", headUrl);
			}
			if (age != null) {
				json.put("age", age);
			}
			if (!TextUtils.isEmpty(remark)) {
				json.put("remark", remark);
			}
			if (likes != null) {
				json.put("likes", likes);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The callback is attached before performRequest so that the response has somewhere to go.
		Request request = RequestHelper.getRequestForPost("modifyUser", json);
		request.setCallback(new JsonCallback<ResultModel<String>>() {
			// A null or refused result returns early, so the cached user, the stored preferences and
			// the listener are all left untouched.
			@Override
			public void onSuccess(ResultModel<String> result) {
				if (result == null) {
					return;
				}
				// A result value of "0" marks a refused change; the server's message is shown and
				// nothing local is updated.
				if ("0".equals(result.getResult())) {
					Utils.showToast(activity, result.getMsg());
					return;
				}
				Log.i("SelfFragment", result.toString());
				// A new nickname is written to both name fields of the user and also pushed to
				// EMChatManager, so the chat layer uses it too.
				if (!TextUtils.isEmpty(nickName)) {
					user.setNickName(nickName);
					user.setNick(nickName);
					EMChatManager.getInstance().updateCurrentUserNick(nickName);
				}
				if (!TextUtils.isEmpty(remark)) {
					user.setRemark(remark);
				}
				if (!TextUtils.isEmpty(headUrl)) {
					user.setHeadUrl(headUrl);
				}
				if (sex != null) {
					user.setSex(sex);
				}
				if (age != null) {
					user.setAge(age);
				}
				if (likes != null) {
					user.setLikes(likes);
				}

				// Puts the mutated user back into MyCache and stores it as JSON through
				// PrefInfoUtil. After that, the listener receives the updated user, and the
				// dialogs use it to redraw their row.
				MyCache.getInstance().setCurrUser(user);
				PrefInfoUtil.setUserInfo(activity, GsonUtil.toJson(user));
				if (onOperateListener != null) {
					onOperateListener.onSuccess(rowId, user);
				}
			}

			@Override
			public void onFailure(AppException e) {
				// On failure only a log line and a toast are produced. The cache, the preferences
				// and the visible rows keep their old values.
				Log.e("NewGroup", "+++++++++++++++" + e.getMessage());
				Utils.showToast(activity, e.getMessage());
			}
		});
		RequestManager.getInstance().performRequest(request);
	}

	/**
	 * Shows a progress dialog that an outside touch cannot dismiss, then asks the chat SDK helper
	 * to log out. The EMCallBack methods hop back to the UI thread before touching any views.
	 */
	public void logout() {
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage(getResources().getString(R.string.Are_logged_out));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		MelvoMexHXSDKHelper.getInstance().logout(true, new EMCallBack() {
			@Override
			public void onSuccess() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						// On success the host activity is finished and the login screen is
						// started.
						getActivity().finish();
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On error the progress dialog is closed and a toast is shown, and the
						// user stays on this screen.
						pd.dismiss();
						Toast.makeText(getActivity(), "unbind devicetokens failed",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}


	/**
	 * Offers two sources for a new avatar. The camera result arrives as request 10001 and the
	 * album pick as request 2; both are handled in onActivityResult, which sends the image on to
	 * cropping.
	 */
	private void setHeadPic() {
		final SelectHeadPicDialog setHeadpicDialog = new SelectHeadPicDialog(
				getContext());
		setHeadpicDialog.show();
		setHeadpicDialog
				.setHeadPicListener(new SelectHeadPicDialog.OnHeadPicBtnClick() {
					@Override
					public void takePicture() {
						try {
							Intent cameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(), "/" + uid + ".jpg")));
							startActivityForResult(cameraIntent, 10001);
						} catch (Exception e) {
							Toast.makeText(activity, getString(R.string.toast_updatephoto_fail),
									Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void chooseFromAlbum() {
						Intent albumIntent = new Intent(Intent.ACTION_PICK);
						albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(albumIntent, 2);
					}
				});

	}

	/**
	 * Asks a crop activity for a square 150 by 150 image. return-data asks for the result inside
	 * the reply Intent's extras, which setPicToView reads when request 3 returns.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * data holds the avatar bytes most recently passed to upload.
	 */
	byte[] data = null;

	/**
	 * A "picData" byte array takes priority. Otherwise the cropped bitmap is JPEG-compressed at
	 * quality 100. If neither is present, nothing is uploaded.
	 */
	private void setPicToView(Intent picdata) {

		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
			}

			if (picdata.getExtras().containsKey("picData")) {
				data = picdata.getExtras().getByteArray("picData");
			} else {
				data = bStream.toByteArray();
			}
			if (data != null && data.length > 0) {
				uploadUserAvatar(data);
			}
		}
	}
	/**
	 * This initializer runs when the fragment is constructed, while uid is still "0". That is why
	 * case 10001 rebuilds the path after initData has set the real uid.
	 */
	String headTmpPath = Environment.getExternalStorageDirectory() + "/" + uid + ".jpg";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 2 is an album pick, 10001 is the camera capture started in
		// setHeadPic, and 3 is the crop result.
		switch (requestCode) {
		case 2:
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case 10001:
			// Any result other than a cancel, such as RESULT_OK, moves on to cropping the saved
			// file.
			if (resultCode != Activity.RESULT_CANCELED) {
				headTmpPath = Environment.getExternalStorageDirectory() + "/" + uid + ".jpg";
				startPhotoZoom(Uri.fromFile(new File(headTmpPath)));
			}
			break;

		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
	}

	private ProgressDialog dialog = null;

	/**
	 * Shows a progress dialog, uploads the bytes on a new thread, and then returns to the UI
	 * thread. A null URL counts as a failure and produces a toast. Otherwise the URL is saved
	 * through saveUserInfo, and the header row is redrawn with the image.
	 */
	private void uploadUserAvatar(final byte[] data) {
		dialog = ProgressDialog.show(activity,
				getString(R.string.dl_update_photo),
				getString(R.string.dl_waiting));
		new Thread(new Runnable() {
			public void run() {
				final String avatarUrl = ((MelvoMexHXSDKHelper) HXSDKHelper
						.getInstance()).getUserProfileManager()
						.uploadUserAvatar(data);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						dialog.dismiss();
						if (avatarUrl != null) {
							// headUrl is set on the shared user before the save, so the value is
							// passed from the user object, and saveUserInfo sets it again on
							// success.
							user.setHeadUrl(avatarUrl);
							saveUserInfo(null, null, null, null,
									user.getHeadUrl(), null, R.string.setup_head, new OnOperateListener() {
										@Override
										public void onSuccess(int rowId, User user) {
											HeaderRowView row = (HeaderRowView) mSelfProfileContainer.findViewWithTag(R.string.setup_head);
											row.notifyDataChanged(new HeaderRowDescriptor(
													R.string.setup_head, R.id.mWidgetRowIconImg,
													user.getHeadUrl(), ""));
										}
									});
							
						} else {
							Toast.makeText(getActivity(),
									getString(R.string.toast_updatephoto_fail),
									Toast.LENGTH_SHORT).show();
						}

					}
				});
			}
		}).start();
		dialog.show();
	}

}
