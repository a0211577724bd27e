package com.cyvelix.bubblegame.weibo;

import android.content.Context;

import com.cyvelix.bubblegame.BubbleApplication;

/**
 * The stored Sina weibo login; cleared after a failed post.
 */
public class SinaTokenStore {
	private static final String NAME = "sina_weibo_token";

	public static void clear() {
		BubbleApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
