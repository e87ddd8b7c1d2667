/*
 * Sets a fixed last-known GPS location and signs in the member before each test. The tests then
 * check the find tab: two pages of sport types with their page dots, the nearby list sorted by
 * distance, and the detail screen opened from a row. They also check the per-sport search list
 * reached by tapping a sport cell.
 */
package com.melvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvomex.app.activity.GroupDetailActivity;
import com.melvomex.app.activity.MainActivity;
import com.melvomex.app.activity.SearchGroupListActivity;
import com.melvomex.applib.model.request.GroupModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Find groups near the device, search by sport type, group detail. */
public class FindTest extends AppTestCase {

	@Before
	public void placeDevice() {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(39.90);
		location.setLongitude(116.40);
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// Only the last known GPS fix is set, at 39.90, 116.40; the expected distances such as
		// 344m are taken from this point.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		signIn(MEMBER);
	}

	private static int dot(ViewGroup dots, int i) {
		// Returns the drawable resource a dot's background was created from, which tells focused
		// and blurred dots apart.
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void findTabShowsSportPagesAndNearbyGroupsNearestFirst() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.mSportTypePager);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.mViewGroup);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(R.drawable.banner_dian_focus, dot(dots, 0));
		GridView firstPage = (GridView) main.findViewById(R.id.mGridView);
		assertEquals("跑步", ((TextView) firstPage.getAdapter().getView(0, null, firstPage).findViewById(R.id.mName)).getText());
		pager.setCurrentItem(1);
		// Idling lets the page-change callback run and swap the dots: the first turns blurred and
		// the second focused.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.banner_dian_blur, dot(dots, 0));
		assertEquals(R.drawable.banner_dian_focus, dot(dots, 1));

		final ListView list = (ListView) main.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() >= 5);
		// Starts below any distance so the first row always passes; every later row must be at
		// least as far, the order GroupModel.compareTo gives.
		double last = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			GroupModel group = (GroupModel) list.getAdapter().getItem(i);
			assertTrue(group.distance >= last);
			last = group.distance;
		}
		List<String> first = texts(list.getAdapter().getView(0, null, list));
		// A row shows name, sport, distance and address. The nearest group shows 344m in metres,
		// and the second, farther row shows its distance in km.
		assertEquals(List.of("天安门晨跑团", "跑步", "344m", "北京市东城区天安门广场东侧"), first);
		assertTrue(texts(list.getAdapter().getView(1, null, list)).get(2).endsWith("km"));

		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		GroupDetailActivity shown = Robolectric.buildActivity(GroupDetailActivity.class, detail).setup().get();
		assertTrue(texts(shown.getWindow().getDecorView()).containsAll(
				List.of("天安门晨跑团", "跑步", "北京市东城区天安门广场东侧", "成员 1 人", "每天早上六点半集合，慢跑五公里")));
	}

	@Test
	public void sportTypeTappedListsOnlyThatType() throws Exception {
		// recreate() rebuilds the activity once more, so the grid and its click handling are
		// checked on a recreated instance.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		GridView firstPage = (GridView) main.findViewById(R.id.mGridView);
		// The fifth cell, position 4, must carry sportType 5 and open a list titled 篮球 that holds
		// only type-5 groups.
		firstPage.performItemClick(null, 4, 4);
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(5, search.getIntExtra("sportType", 0));
		SearchGroupListActivity result = Robolectric.buildActivity(SearchGroupListActivity.class, search).setup().get();
		assertEquals("篮球", ((TextView) result.findViewById(R.id.title)).getText());
		final ListView list = (ListView) result.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() >= 2);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(5, ((GroupModel) list.getAdapter().getItem(i)).getGroupType());
		}
		list.performItemClick(null, 0, 0);
		assertEquals(GroupDetailActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}
}
