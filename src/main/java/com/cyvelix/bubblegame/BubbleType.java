/*
 * Bubble kinds, each with an int value and the fruit type used to draw it. The values 0–18 and
 * 30–35 are unique, so the lookup map built at class load maps each value to exactly one kind.
 */
package com.cyvelix.bubblegame;

import java.util.HashMap;
import java.util.Map;

public enum BubbleType {
	/** 普通颜色泡泡 */
	color_0(0, FruitType.fruit0),

	color_1(1, FruitType.fruit1),

	color_2(2, FruitType.fruit2),

	color_3(3, FruitType.fruit3),

	color_4(4, FruitType.fruit4),

	color_5(5, FruitType.fruit5),

	/** 金色泡泡 */
	gold_0(30, FruitType.gold),

	gold_1(31, FruitType.gold),

	gold_2(32, FruitType.gold),

	gold_3(33, FruitType.gold),

	gold_4(34, FruitType.gold),

	gold_5(35, FruitType.gold),

	/** 椰子 */
	coconut(6, FruitType.coconut),

	/** 钢球 */
	steel(7, FruitType.steel), // 钢球

	/** 蜂巢 */
	hive(8, FruitType.hive), // 蜂巢

	spawner(9, FruitType.spawner),

	/**
	 * Fire and rainbow reuse fruit0, and water and laser reuse fruit4, so the fruit type alone
	 * cannot tell them apart from colour bubbles.
	 */
	fire(10, FruitType.fruit0), // fire

	rainbow(11, FruitType.fruit0), // rainbow,

	water(12, FruitType.fruit4), // water 水泡泡

	/** 激光泡泡 */
	laser(13, FruitType.fruit4), // laser 激光泡泡

	/** 炸弹 */
	bomb(14, FruitType.bomb), // bomb 炸弹

	/** 能量 */
	energy(15, FruitType.energy), // energy,

	nut(16, FruitType.nut), // nut 坚果

	trap(17, FruitType.trap), // trap 陷阱

	money(18, FruitType.money); // money

	private final int mValue;

	private final FruitType mFruitType;

	private static Map<Integer, BubbleType> sMaps = new HashMap<Integer, BubbleType>();

	private static final String TAG = "BubbleType";

	/**
	 * Returns null for any value outside the table, for example BUBBLE_TYPE_NONE (-1) or
	 * BUBBLE_TYPE_GOLD (-3).
	 */
	public static BubbleType getBubbleType(int value) {
		return sMaps.get(value);
	}

	static {
		// This runs after every enum constant is created, so values() holds all of them.
		BubbleType[] values = values();
		for (BubbleType bubbleType : values) {
			sMaps.put(bubbleType.getValue(), bubbleType);
		}
	}

	private BubbleType(int pValue, FruitType pFruitType) {
		mValue = pValue;
		mFruitType = pFruitType;
	}

	public int getValue() {
		return mValue;
	}

	public FruitType getFruitType() {
		return mFruitType;
	}
}
