// Stand-in for the AdView aggregator SDK: a banner layout that loads no ad (an empty View).
package com.kyview;

import android.app.Activity;
import android.view.View;

public class AdViewLayout extends View {

    public AdViewLayout(Activity pActivity, String pSdkKey) {
        super(pActivity);
    }
}
