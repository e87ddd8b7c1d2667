/*
 * Checks the shared helpers the screens depend on: RequestHelper's builders against the test
 * server, the JsonCallback round trip through RequestManager, and failure delivery. It also covers
 * User's display rules, the phone pattern and LocationTracker's distance text. RequestManager
 * parses on a worker thread and posts the callback to the main looper. The network tests therefore
 * wait with waitFor until the callback has recorded something.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.component.http.Request;
import com.component.http.RequestManager;
import com.component.http.error.AppException;
import com.melvomex.app.domain.User;
import com.melvomex.app.utils.CommonUtils;
import com.melvomex.applib.model.request.GroupModel;
import com.melvomex.applib.model.request.ResultModel;
import com.melvomex.applib.utils.GsonUtil;
import com.melvomex.applib.utils.JsonCallback;
import com.melvomex.applib.utils.RequestHelper;
import com.melvomex.applib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

/** The request builders and the rules the screens rest on. */
public class RulesTest extends AppTestCase {

	@Test
	public void requestBuilders() throws Exception {
		JSONObject data = new JSONObject().put("uid", "1");
		String host = "http://127.0.0.1:" + server.getPort();
		Request get = RequestHelper.getRequest("getGroupListByHot", new JSONObject().put("groupType", 1));
		final List<ResultModel<ArrayList<GroupModel>>> answers = new ArrayList<ResultModel<ArrayList<GroupModel>>>();
		// Successful replies are collected in answers; onFailure turns any failure into an
		// AssertionError carrying the failure's message.
		get.setCallback(new JsonCallback<ResultModel<ArrayList<GroupModel>>>() {
			@Override
			public void onSuccess(ResultModel<ArrayList<GroupModel>> result) {
				answers.add(result);
			}

			@Override
			public void onFailure(AppException e) {
				throw new AssertionError(e.getMessage());
			}
		});
		RequestManager.getInstance().performRequest(get);
		waitFor(() -> answers.size() == 1);
		assertEquals("1", answers.get(0).getResult());
		assertEquals(1, answers.get(0).getData().size());
		assertEquals("天安门晨跑团", answers.get(0).getData().get(0).groupName);
		Request post = RequestHelper.getRequestForPost("login", data);
		assertEquals(host + "/apicenter", post.url);
		// The body form-encodes the call name as code and the JSON as data. For example,
		// {"uid":"1"} becomes %7B%22uid%22%3A%221%22%7D, with braces, quotes and colon
		// percent-escaped.
		assertEquals("code=login&data=%7B%22uid%22%3A%221%22%7D", post.content);
		assertEquals(host + "/upload.jsp?uid=7", RequestHelper.getUploadRequestForPost("7").url);
		assertTrue(RequestHelper.getWxRequestToken("c").content.endsWith("&code=c&grant_type=authorization_code"));
		assertEquals("access_token=t&openid=o", RequestHelper.getWxRequestUser("t", "o").content);
		// MEMBER is parsed, written back to JSON and parsed again, so the nickname must survive a
		// full Gson round trip.
		User user = GsonUtil.toObject(GsonUtil.toJson(GsonUtil.toObject(MEMBER, User.class)), User.class);
		assertEquals("小明", user.getNickName());
	}

	@Test
	public void unreadableReplyAndRefusedConnectionReachOnFailure() throws Exception {
		final List<String> failures = new ArrayList<String>();
		JsonCallback<ResultModel<User>> callback = new JsonCallback<ResultModel<User>>() {
			@Override
			public void onSuccess(ResultModel<User> result) {
				failures.add("success");
			}

			@Override
			public void onFailure(AppException e) {
				failures.add(e.getMessage());
			}
		};
		// The reply of this path can't become a ResultModel, and the test expects port 1 on
		// loopback to refuse the connection. Both must reach onFailure.
		Request unreadable = new Request("http://127.0.0.1:" + server.getPort() + "/avatar/none", Request.RequestMethod.GET);
		unreadable.setCallback(callback);
		RequestManager.getInstance().performRequest(unreadable);
		Request refused = new Request("http://127.0.0.1:1/apicenter", Request.RequestMethod.POST);
		refused.content = "code=login&data={}";
		refused.setCallback(callback);
		RequestManager.getInstance().performRequest(refused);
		// Both requests share one callback, and onSuccess also adds an entry, so a success can't
		// hide behind the count of two.
		waitFor(() -> failures.size() == 2);
		assertFalse(failures.contains("success"));
	}

	@Test
	public void userSportAndPhoneRules() {
		// The likes codes come back in their given order: 16 gives 溜冰 and 1 gives 跑步, joined by a
		// comma.
		User user = GsonUtil.toObject("{\"sex\":2,\"likes\":\"16,1\"}", User.class);
		assertEquals("女", user.getSexName());
		assertEquals("溜冰,跑步", user.getLikesName());
		// A fresh User shows 未填写 for sex and an empty likes text.
		assertEquals("未填写", new User().getSexName());
		assertEquals("", new User().getLikesName());
		// The sport list has 16 entries; code 16 is named above, while 17 gives an empty name.
		assertEquals("", Constant.getSportTypeName(17));
		assertEquals(Constant.SPORT_TYPE_LIST.length, 16);
		// A number starting 139 matches the pattern, while one starting 129 does not.
		assertTrue(Utils.isMatchPhone("13912345678"));
		assertFalse(Utils.isMatchPhone("12912345678"));
		// Text that isn't a number falls back to the given default, 7.
		assertEquals(7, CommonUtils.parseToInt("x", 7));
	}

	@Test
	public void distanceTextFromDeviceLocation() {
		LatLng target = new LatLng(39.90, 116.40);
		// This runs before any last known location is set, and then the distance text is empty.
		assertEquals("", LocationTracker.getInstance().getDistance(target));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.90);
		here.setLongitude(116.404);
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// Worked number: 0.004° of longitude at 39.9° latitude is about 111195 m × 0.004 × cos
		// 39.9° ≈ 444.8 × 0.767 ≈ 341 m, shown in whole metres. Adding 0.01° of latitude (≈1112 m)
		// gives √(1112² + 341²) ≈ 1163 m, shown as 1.2km.
		assertEquals("341m", LocationTracker.getInstance().getDistance(target));
		assertEquals("1.2km", LocationTracker.getInstance().getDistance(new LatLng(39.91, 116.40)));
	}
}
