package com.cyvelix.bubblegame.data;

/**
 * One row of the level info table: best score and stars of a level.
 */
public class BubbleLevelInfo {

	private final int mLevel;
	private final int mScore;
	private final int mStarNumber;

	public BubbleLevelInfo(int pLevel, int pScore, int pStarNumber) {
		mLevel = pLevel;
		mScore = pScore;
		mStarNumber = pStarNumber;
	}

	public int getLevel() {
		return mLevel;
	}

	public int getScore() {
		return mScore;
	}

	public int getStarNumber() {
		return mStarNumber;
	}
}
