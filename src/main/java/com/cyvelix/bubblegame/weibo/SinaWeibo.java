/*
 * Sets the app package and the page address that WeiboStrategy uses for this weibo.
 */
package com.cyvelix.bubblegame.weibo;

public class SinaWeibo extends WeiboStrategy {
	public SinaWeibo() {
		super("com.sina.weibo", "http://weibo.com/");
	}
}
