package com.cyvelix.bubblegame.weibo;

import android.content.Context;

import com.cyvelix.bubblegame.BubbleApplication;

/**
 * The stored Tencent weibo login; cleared after a failed post.
 */
public class TencentTokenStore {
	private static final String NAME = "tencent_weibo_token";

	public static void clear() {
		BubbleApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
