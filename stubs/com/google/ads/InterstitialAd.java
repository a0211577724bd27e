// Stand-in for the legacy AdMob SDK: a full-screen ad that never receives an ad.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    private AdListener mListener;

    public InterstitialAd(Activity pActivity, String pAdUnitId) {
    }

    public void setAdListener(AdListener pListener) {
        this.mListener = pListener;
    }

    public void loadAd(AdRequest pRequest) {
        if (this.mListener != null) {
            this.mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
        }
    }

    /** Nothing was received, so there is nothing to show. */
    public void show() {
    }
}
