package com.cyvelix.bubblegame.weibo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cyvelix.bubblegame.BubbleApplication;

/**
 * Shares through the weibo app (an ACTION_SEND intent) and opens the weibo page to follow us (an
 * ACTION_VIEW intent). The callback hears success when the intent starts, failure when no
 * activity takes it.
 */
public abstract class WeiboStrategy {
	private final String mPackage;
	private final String mPageUrl;

	protected WeiboStrategy(final String pPackage, final String pPageUrl) {
		mPackage = pPackage;
		mPageUrl = pPageUrl;
	}

	public void sendToWeibo(final String pContent, final WeiboCallback pCallback) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, pContent);
		intent.setPackage(mPackage);
		start(intent, pCallback);
	}

	public void addUs(final WeiboCallback pCallback) {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(mPageUrl)), pCallback);
	}

	private void start(final Intent pIntent, final WeiboCallback pCallback) {
		try {
			BubbleApplication.getInstance().getGame().startActivity(pIntent);
		} catch (ActivityNotFoundException e) {
			pCallback.doFailed(this, e.getMessage(), null);
			return;
		}
		pCallback.doSuccess(this);
	}

	public interface WeiboCallback {
		void doSuccess(WeiboStrategy pWeibo);

		void doFailed(WeiboStrategy pWeibo, String pRet, String pErrorCode);
	}
}
