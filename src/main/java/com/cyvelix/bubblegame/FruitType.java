package com.cyvelix.bubblegame;

/**
 * The fruit a bubble shows; several BubbleType values share one fruit.
 */
public enum FruitType {
	fruit0, fruit1, fruit2, fruit3, fruit4, fruit5, gold, coconut, steel, hive, spawner, bomb, energy, nut, trap, money
}
