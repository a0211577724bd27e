/*
 * Adapts the push-message interface to the Kuguo ads manager. init registers the id and stores the
 * context that the later send and recycle calls reuse, so init must come first.
 */
package com.cyvelix.bubblegame.pushmessage;

import android.content.Context;

import com.kuguo.ad.KuguoAdsManager;

public class KuguoPush implements PushMessage {

	private final String mId;

	private Context mContext;

	public KuguoPush() {

		mId = "YOUR_KUGUO_COO_ID";
	}

	@Override
	public void init(Context pContext) {

		mContext = pContext;

		KuguoAdsManager.getInstance().setCooId(pContext, mId);
	}

	@Override
	public void sendPushMessage() {

		KuguoAdsManager.getInstance().receivePushMessage(mContext, true);
	}

	@Override
	public void recyle() {

		KuguoAdsManager.getInstance().recycle(mContext);
	}
}
