/*
 * Attaches an AdView SDK layout to the activity's ad container and toggles the container's
 * visibility on the application's handler; init must be called first and leaves the ad hidden.
 */
package com.cyvelix.bubblegame.advertisement;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.kyview.AdViewLayout;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.shooter.saga.apus.R;

public class AdviewAd implements Advertisement {
	private LinearLayout mLayout;
	private final String mId = "YOUR_ADVIEW_SDK_KEY";


	@Override
	public void init(Activity pActivity) {
		mLayout = (LinearLayout) pActivity.findViewById(R.id.AdLinearLayout);
		AdViewLayout adLayout = new AdViewLayout(pActivity, mId);
		mLayout.addView(adLayout);
		hideAd();
	}

	@Override
	public void showAd() {
		// Posts on every call without checking the current state; setting the same visibility
		// again has no further visible effect.
		BubbleApplication.getInstance().getHandler().post(new Runnable(){
			@Override
			public void run() {
				mLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void hideAd() {
		BubbleApplication.getInstance().getHandler().post(new Runnable(){
			@Override
			public void run() {
				mLayout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void recyle() {
		
	}

	@Override
	public boolean isShowing() {
		return mLayout.getVisibility() == View.VISIBLE;
	}
}
