/*
 * Returns the total score from LevelInfoDao.getTotalScore, unchanged.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.data.LevelInfoDao;

public class BubbleScoreUtil {
	public static int getTotaleScore() {
		return LevelInfoDao.getTotalScore();
	}
}
