/*
 * Sets the app package and the page address that WeiboStrategy uses for this weibo.
 */
package com.cyvelix.bubblegame.weibo;

public class TencentWeibo extends WeiboStrategy {
	public TencentWeibo() {
		super("com.tencent.WBlog", "http://t.qq.com/");
	}
}
