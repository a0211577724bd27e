/*
 * Build-time switches: locale, logging, feature flags, starting energy and first-game prizes.
 * Every field is final except IS_TEST.
 */
package com.cyvelix.bubblegame;

/**
 * 发布时候的设置参数
 */
public class DeployArgument {
	public static enum Local {
		cn, en, tw
	}

	/**
	 * The locale used by this build.
	 */
	public static final Local LOCAL = Local.en;

	public static final boolean LOG_ON = false;

	/** 是否显示 logo */
	public static final boolean SHOW_LOGO = false;

	/**
	 * 是否显示 SINA 关联处
	 */
	public static final boolean SHOW_SINA_WEIBO = false;

	public static final boolean SHOW_TENCENT_WEIBO = false;

	/**
	 * 是否显示免费标志
	 */
	public static final boolean SHOW_FREE_FLAG = false;

	public static final int ORIGINAL_ENERGY = 0;

	/**
	 * 首次游戏获得的金币数
	 */
	public static final int PRIZE_GOLD_FIRST_GAME = 300;

	/**
	 * 首次登陆游戏获得钻石数
	 */
	public static final int PRIZE_MONEY_FIRST_GAME = 50;

	/**
	 * Not final, so running code can change it.
	 */
	public static boolean IS_TEST = false;
}
