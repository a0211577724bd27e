package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.content.pm.PackageManager;

import com.cyvelix.bubblegame.BubbleApplication;

public class FullScreenAdFacade {
	private static FullScreenAd sFullScreenAd;

	/**
	 * Created on first use from the class named by the manifest meta-data "full_screen_ad_class",
	 * then kept for the process lifetime.
	 */
	public static FullScreenAd getFullScreenAd() {
		if (sFullScreenAd == null) {
			String className = "";
			try {
				className = BubbleApplication.getInstance().getPackageManager().getApplicationInfo(BubbleApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("full_screen_ad_class");
				sFullScreenAd = (FullScreenAd) Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Can not initial FullScreenAd by class name " + className, e);
			}
		}
		return sFullScreenAd;
	}
}
