package com.cyvelix.bubblegame.billing;

import android.content.pm.PackageManager;

import com.cyvelix.bubblegame.BubbleApplication;

public class BillingFacade {
	private static Billing sBilling;

	/**
	 * Created on first use from the class named by the manifest meta-data "billing_class", then
	 * kept for the process lifetime.
	 */
	public static Billing getBilling() {
		if (sBilling == null) {
			String className = "";
			try {
				className = BubbleApplication.getInstance().getPackageManager().getApplicationInfo(BubbleApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("billing_class");
				sBilling = (Billing) Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Can not initial Billing by class name " + className, e);
			}
		}
		return sBilling;
	}
}
