/*
 * Reports the device's last known position, preferring GPS over the network provider, and formats
 * straight-line distances from it. init must run first, and the application does this in onCreate.
 * Until then lookups return null or an empty string.
 */
package com.melvomex.app;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 当前位置: 设备最后一次已知的位置
 */
public class LocationTracker {
	private static LocationTracker instance = new LocationTracker();
	private LocationManager locationManager;

	public static LocationTracker getInstance() {
		return instance;
	}

	public void init(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public LatLng getCurLoc() {
		if (locationManager == null) {
			return null;
		}
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// The network fix is used only when GPS has none.
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
	}

	/**
	 * 与当前位置的距离, 如 "350m", "1.2km"; 没有当前位置时为空
	 */
	public String getDistance(LatLng latLng) {
		LatLng cur = getCurLoc();
		if (cur == null) {
			return "";
		}
		double distance = DistanceUtil.getDistance(cur, latLng);
		// Below 1000 m the metres are truncated, so 350.9 gives "350m". Otherwise the value is
		// shown in km with one decimal, so 1234 gives "1.2km".
		if (distance < 1000) {
			return (int) distance + "m";
		}
		return String.format("%.1fkm", distance / 1000);
	}
}
