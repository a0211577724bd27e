/*
 * Event names passed to the analytics tool. Each constant's string value is what gets recorded, so
 * changing a value splits reports between the old and new names even when the field name stays the
 * same. Interface fields are implicitly public static final, so code reads them directly without
 * an instance.
 */
package com.cyvelix.bubblegame;

/**
 * 日志统计常量
 */
public interface BubbleAnalysisConstants {
	/**
	 * Level results and error events, recorded when a level ends or a points or energy operation
	 * fails.
	 */
	public static final String EVENT_LEVEL_PASSED = "EVENT_LEVEL_PASSED";
	public static final String EVENT_LEVEL_FAILED = "EVENT_LEVEL_FAILED";
	public static final String EVENT_WP_GET_POINT_FAILED = "EVENT_WP_GET_POINT_FAILED";
	public static final String EVENT_ENERGY_EXCEPTION = "EVENT_ENERGY_EXCEPTION";
	
	/**
	 * Unlock events, one for big levels and one for special levels.
	 */
	public static final String EVENT_UNLOCK_BIG_LEVEL = "EVENT_UNLOCK_BIG_LEVEL";
	public static final String EVENT_UNLOCK_SPECIAL_LEVEL = "EVENT_UNLOCK_SPECIAL_LEVEL";
	
	/**
	 * Purchases of energy, full energy, undo and money; the money one is bought with real currency
	 * rather than in-game money.
	 */
	public static final String EVENT_BUY_ENERGY = "EVENT_BUY_ENERGY";
	public static final String EVENT_BUY_FULL_ENERGY = "EVENT_BUY_FULL_ENERGY";
	public static final String EVENT_BUY_UNDO = "EVENT_BUY_UNDO";
	public static final String EVENT_BUY_MONEY_BY_RMB = "EVENT_BUY_MONEY_BY_RMB";
	
	
	/**
	 * Follow events for two social channels, kept as separate names so each channel is counted
	 * apart.
	 */
	public static final String EVENT_ADD_US_BY_SINA= "EVENT_ADD_US_BY_SINA";
	public static final String EVENT_ADD_US_BY_TENCENT= "EVENT_ADD_US_BY_TENCENT";
	
	/**
	 * The recorded value is EVENT_CONTINUOUS_PLAY_PRIZE, not the field name, so queries over
	 * stored events must use the value.
	 */
	public static final String EVENT_CONTINUOUS_PRIZE = "EVENT_CONTINUOUS_PLAY_PRIZE";
	
	public static final String EVENT_SPIN_BY_MONEY = "EVENT_SPIN_BY_MONEY";
	
	public static final String EVENT_FEEDBACK = "EVENT_FEEDBACK";
	
	public static final String EVENT_BILLING_INIT_FAILED  = "EVENT_BILLING_INIT_FAILED";
	
	public static final String EVENT_OPEN_ENERGY_INCREASE  = "EVENT_OPEN_ENERGY_INCREASE";
	
	/**
	 * Together with the three constants below, these cover the same prize outcomes (nothing,
	 * energy or money) for two sharing channels, so a new outcome needs a constant in both groups.
	 */
	public static final String EVENT_SEND_TENCENT_PRIZE_NOTHING  = "EVENT_SEND_TENCENT_PRIZE_NOTHING";
	public static final String EVENT_SEND_TENCENT_PRIZE_ENERGY  = "EVENT_SEND_TENCENT_PRIZE_ENERGY";
	public static final String EVENT_SEND_TENCENT_PRIZE_MONEY  = "EVENT_SEND_TENCENT_PRIZE_MONEY";
	
	public static final String EVENT_SEND_SINA_PRIZE_NOTHING  = "EVENT_SEND_SINA_PRIZE_NOTHING";
	public static final String EVENT_SEND_SINA_PRIZE_ENERGY  = "EVENT_SEND_SINA_PRIZE_ENERGY";
	public static final String EVENT_SEND_SINA_PRIZE_MONEY  = "EVENT_SEND_SINA_PRIZE_MONEY";
	
	/**
	 * Extra bubbles have two events, one for an ordinary purchase and one for a purchase made
	 * after a failed level, so the two cases can be counted apart.
	 */
	public static final String EVENT_BUY_EXTRA_BUBBLE  = "EVENT_BUY_EXTRA_BUBBLE";
	public static final String EVENT_BUY_EXTRA_BUBBLE_WHEN_FAILED  = "EVENT_BUY_EXTRA_BUBBLE_WHEN_FAILED";
	public static final String EVENT_BUY_SCROLL_LEVEL  = "EVENT_BUY_SCROLL_LEVEL";
	
	public static final String EVENT_LUCK_SLOT = "EVENT_LUCK_SLOT";
	
	public static final String EVENT_SHOW_AD = "EVENT_SHOW_AD";
	
	
	/**
	 * Purchases of single power-ups and the escape from a trap, one event each.
	 */
	public static final String EVENT_BUY_BLOCK_HIVE = "EVENT_BUY_BLOCK_HIVE";
	public static final String EVENT_BUY_BLOCK_SPAWNER = "EVENT_BUY_BLOCK_SPAWNER";
	public static final String EVENT_BUY_EXTERN_AIM = "EVENT_BUY_EXTERN_AIM";
	public static final String EVENT_BUY_SPEED_SLOT = "EVENT_BUY_SPEED_SLOT";
	public static final String EVENT_BUY_FIRE_BALL = "EVENT_BUY_FIRE_BALL";
	public static final String EVENT_ESCAPE_FROM_TRAP = "EVENT_ESCAPE_FROM_TRAP";
	
	
}
