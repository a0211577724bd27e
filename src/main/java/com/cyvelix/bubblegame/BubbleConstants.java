/*
 * Game tuning constants: level limits, spin odds, board geometry in pixels, energy timing and
 * prices. SPIN_POSSIBILITY pairs by index with BUBBLE_SPIN_TYPE (bomb 20, laser 10, fire 20,
 * rainbow 25, water 25) and sums to 100, so both arrays must change together.
 * BUBBLE_COLLISION_RADIUS works out to 62 / 2 * 0.70 = 21.7.
 */
package com.cyvelix.bubblegame;

/**
 * Bubble 游戏中常数定义
 */
public interface BubbleConstants {

	/**
	 * Two entries, 41 and 1012.
	 */
	public static final int MAX_LEVEL[] = new int[] { 41,1012 };

	public static final int PAID_LEVEL_FULL = 1000;
	
	public static final int FREE_LEVEL_FULL = 400;
	
	public static final int FREE_LEVEL = 5;

	/**
	 * 蜜蜂撞到泡泡是 摇摆的次数
	 */
	public static final int BEE_CONFUSION_COUNT = 3;

	/**
	 * 模式列表
	 */
	public static final BubbleType BUBBLE_SPIN_TYPE[] = { BubbleType.bomb,
			BubbleType.laser, BubbleType.fire, BubbleType.rainbow,
			BubbleType.water };

	/**
	 * 获取模式的可能性百分比
	 */
	public static final int SPIN_POSSIBILITY[] = { 20, 10, 20, 25, 25 };

	/** 在一个 level 中，最多的种类 */
	public static final int MAX_BUBBLE_PRIZE_NUMBER = 3;

	/**
	 * Negative, like BUBBLE_TYPE_NONE, so it cannot match any BubbleType value, all of which are 0
	 * or more.
	 */
	public static final int BUBBLE_TYPE_GOLD = -3;

	/**
	 * Declared without modifiers but, as an interface field, it is still public static final. Only
	 * the array reference is fixed.
	 */
	public int[] BIG_LEVEL = { 6, 18, 30, 42 };

	/** 发射的最大角度 */
	public static final float LAUNCHING_ANGLE_MAX = (float) Math.PI / 3;
	/** 发射的最小角度 */
	public static final float LAUNCHING_ANGLE_MIN = (float) -Math.PI / 3;

	/**
	 * Three baskets, each an {x, y} pair sharing y = 1120. Each is sized by BASKET_WIDTH and
	 * BASKET_HEIGHT.
	 */
	public static final float[][] BASKET_POSITION = { { 45, 1120 },
			{ 300, 1120 }, { 540, 1120 } };

	public static final float BASKET_WIDTH = 183;
	public static final float BASKET_HEIGHT = 130;

	/**
	 * 泡泡在 X 方向的宽度
	 */
	public static final float BUBBLE_WIDTH = 62;
	/**
	 * 泡泡在 Y 方向的高度
	 */
	public static final float BUBBLE_HEIGHT = 62;

	public static final float BUBBLE_STACK_TOP = 85;

	/**
	 * 泡泡的显示范围 <b>假定泡泡过了范围就会消失</b>
	 */
	public static final float BUBBLE_STACK_BOTTOM = 400;

	/**
	 * The horizontal step equals BUBBLE_WIDTH (62), so bubbles in a row touch edge to edge.
	 */
	public static final float BUBBLE_GAP_X = 62;

	/**
	 * The vertical step of 56 is smaller than BUBBLE_HEIGHT (62), so neighbouring rows overlap by
	 * 6 pixels.
	 */
	public static final float BUBBLE_GAP_Y = 56;


	public static final int BUBBLE_STACK_ROW_DISPLAY = 9;

	public static final int BUBBLE_PER_ROW = 11;
	public static final int BUBBLE_TYPE_NONE = -1;

	/**
	 * <b>假定泡泡是圆形</b>
	 */
	public static final float BUBBLE_COLLISION_RADIUS = BUBBLE_WIDTH / 2 * 0.70f;

	public static final float LOCKED_COLOR = 0.15f;

	/** 默认的能量最大值 */
	public static final int FULL_ENERGY = 15;

	public static final int HIVE_TRIGGER_COUNT = 5;

	public static final int FIRE_TRIGGER_COUNT = 3;

	public static final int SPAWNER_FROZEN_COUNT = 6;

	public static final int BONUS_GOLD_COUNT = 20;

	/** 容器卷动速度 像素每秒 */
	public static final int BATCH_SCROLL_SPEED = 200;

	public static final int WEIBO_PRIZE_MONEY = 30;

	public static final float WEIBO_WIDTH = 330;

	public static final float WEIBO_HEIGHT = 93;

	public static final int PASS_LEVEL_COUNT = 6;

	public static final int FEEDBACK_INTERVAL_DAY = 30;

	public static final int FIRE_BUBBLE_COUNT = 3;

	/**
	 * 反馈奖励的金币数
	 */
	public static final int FEEDBACK_PRIZE_GOLD = 300;

	/**
	 * 20 * 60 * 1000 = 1,200,000 ms, that is 20 minutes.
	 */
	public static final long ENERGY_INTERVAL_FREE_CONSUMER = 20 * 60 * 1000;

	/**
	 * 3 * 60 * 1000 = 180,000 ms, that is 3 minutes.
	 */
	public static final long ENERGY_INTERVAL_PAID_CONSUMER = 3 * 60 * 1000;

	public static final int EXTRA_BUBBLE_COST_WHEN_FAILED = 20;

	public static final int GET_FULL_ENERGY_COST = 40;

	public static final int PLAY_GAME_DEFAULT_COST_ENERGY = 3;
	
	/**
	 * 72 * 60 * 60 * 1000 = 259,200,000 ms is computed in int arithmetic and fits below
	 * 2,147,483,647. A factor of 600 hours would overflow before the result widens to long.
	 */
	public static final long PLAY_GAME_INTERVAL = 72 * 60 * 60 * 1000;
	
	public static final int SPIN_PROMPTING_LEVEL = 20;
	
	public static final int SPIN_GUIDE_LEVEL = 5;
	
	

}
