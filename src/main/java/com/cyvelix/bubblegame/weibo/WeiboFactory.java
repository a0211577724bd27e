/*
 * Keeps one shared instance of each weibo strategy, created when the class loads.
 */
package com.cyvelix.bubblegame.weibo;

public class WeiboFactory {
	private static final WeiboStrategy SINA = new SinaWeibo();
	private static final WeiboStrategy TENCENT = new TencentWeibo();

	public static WeiboStrategy getSinaWeibo() {
		return SINA;
	}

	public static WeiboStrategy getTencentWeibo() {
		return TENCENT;
	}
}
