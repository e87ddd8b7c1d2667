/*
 * Sets up shared services when the process starts: the image loader with its default
 * configuration, the MelvoMexHXSDKHelper, and the location tracker, so every activity can use
 * them.
 */
package com.melvomex.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MelvoMexApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new MelvoMexHXSDKHelper().onInit(this);
		LocationTracker.getInstance().init(this);
	}
}
