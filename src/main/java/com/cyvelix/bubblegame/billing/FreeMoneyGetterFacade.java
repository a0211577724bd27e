/*
 * Lazily builds one shared free-money provider and returns that same provider on later calls. When
 * the online flag is on, the class named in the manifest meta-data is created reflectively through
 * its no-argument constructor. Otherwise a NoFreeMoney provider is used.
 */
package com.cyvelix.bubblegame.billing;

import android.content.pm.PackageManager;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.freemoney.NoFreeMoney;

public class FreeMoneyGetterFacade {
	private static FreeMoneyGetter sFreeMoneyGetter;
	
	public static FreeMoneyGetter getFreeMoneyGetter() {
		// The choice is made once; later changes to the online flag do not replace the cached
		// provider.
		if (sFreeMoneyGetter == null) {
			sFreeMoneyGetter = createFreeMoneyGetter();
		}
		return sFreeMoneyGetter;
	}
	
	private final static FreeMoneyGetter createFreeMoneyGetter() {
		boolean showFreeMoney = Boolean.parseBoolean(BubbleApplication.getInstance().getOnlineParameter().getParams("final_show_free_money"));
		if (showFreeMoney) {
			String packagename = BubbleApplication.getInstance().getPackageName();
			String className = "";
			// the implementing class is named in the application's manifest meta-data
			try
			{
				className = BubbleApplication.getInstance().getPackageManager().getApplicationInfo(packagename, PackageManager.GET_META_DATA).metaData.getString("free_money_class");
				
			} catch (PackageManager.NameNotFoundException e1) {
				// If the lookup fails, className stays empty, so Class.forName below fails and the
				// method ends in the RuntimeException.
				e1.printStackTrace();
			}
			
			try {
				return (FreeMoneyGetter) Class.forName(className).newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// Reached only after a reflective failure, so a bad class name surfaces as an
			// unchecked error instead of falling back to NoFreeMoney.
			throw new RuntimeException("Can not initial FreeMoneyGetter by class name " + className);
		}
		else
		{
			return new NoFreeMoney();
		}
	}
}
