// Stand-in for the legacy AdMob SDK: a banner view that loads no ad (an empty View).
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View implements Ad {
    private final String mAdUnitId;

    public AdView(Activity pActivity, AdSize pSize, String pAdUnitId) {
        super(pActivity);
        this.mAdUnitId = pAdUnitId;
    }

    public void loadAd(AdRequest pRequest) {
        Log.d("AdView", "no ad for " + this.mAdUnitId);
    }

    public void destroy() {
    }
}
