/*
 * Shows a banner ad in the activity's ad container, gated by an online flag that is read once at
 * construction. init must run before any other call, since it looks up the layout and creates the
 * ad view that the other methods use. Showing and hiding only post visibility changes to the
 * application's handler.
 */
package com.cyvelix.bubblegame.advertisement;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.cyvelix.bubblegame.AdIdManager;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.AndLog;

public class AdMob implements Advertisement {
	private static final String TAG = AdMob.class.getSimpleName();
	
	private AdView mAd;
	private LinearLayout mLayout;
	private final boolean mShowAd;
	
	public AdMob() {
		// Fixed for this object's lifetime, so later changes to the online flag are not seen.
		this.mShowAd = isShowAd();
	}
	
	@Override
	public void init(Activity pActivity) {
		mLayout = (LinearLayout) pActivity.findViewById(R.id.AdLinearLayout);
		boolean isPad = BubbleApplication.getInstance().isPad();
		AdSize size;
		// Tablets get the larger IAB banner size.
		if (isPad) {
			size = AdSize.IAB_BANNER;
		} else {
			size = AdSize.BANNER;
		}
		if (AndLog.ON) {
			AndLog.d(TAG, "id=" + AdIdManager.getInstance().getBannerId());
		}
		mAd = new AdView(pActivity, size, AdIdManager.getInstance().getBannerId());
		mLayout.addView(mAd);
		// An ad is requested even when the flag is off; the container is then hidden right after.
		loadRequest();
		
		if (!mShowAd) {
			hideAd();
		}
	}
	
	@Override
	public void showAd() {
		if (mShowAd) {
			// Each switch from hidden to shown requests a fresh ad before making the container
			// visible.
			if (!isShowing()) {
				BubbleApplication.getInstance().getHandler().post(new Runnable(){
					@Override
					public void run() {
						loadRequest();
						mLayout.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	@Override
	public void hideAd() {
		if (isShowing()) {
			BubbleApplication.getInstance().getHandler().post(new Runnable(){
				@Override
				public void run() {
					mLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void recyle() {
		mAd.destroy();
	}

	@Override
	public boolean isShowing() {
		return mLayout.getVisibility() == View.VISIBLE;
	}
	
	private void loadRequest() {
		AdRequest adRequest = new AdRequest();
		mAd.loadAd(adRequest);
	}
	
	private static boolean isShowAd()
	{
		// Boolean.parseBoolean returns false for a missing value or any text other than "true"
		// (ignoring case), so the banner stays hidden unless the flag is set.
		return Boolean.parseBoolean(BubbleApplication.getInstance().getOnlineParameter().getParams("new_final_show_banner"));
	}
}
