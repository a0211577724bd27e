package com.cyvelix.bubblegame.bubbleLevel;

import java.util.Set;

import com.cyvelix.bubblegame.BubbleType;

/**
 * One level as read from its file: the starting bubble stack, the colours in play, the number of
 * bubbles to shoot and the scores for two and three stars (the one-star score is passed, not kept).
 */
public class LevelData {

	private final int[][] mBubbles;
	private final Set<BubbleType> mCommonBubbles;
	private final int mBubbleCount;
	private final int mTwoStarScore;
	private final int mThreeStarScore;

	public LevelData(int[][] pBubbles, Set<BubbleType> pCommonBubbles, int pBubbleCount, int pOneStarScore, int pTwoStarScore, int pThreeStarScore) {
		mBubbles = pBubbles;
		mCommonBubbles = pCommonBubbles;
		mBubbleCount = pBubbleCount;
		mTwoStarScore = pTwoStarScore;
		mThreeStarScore = pThreeStarScore;
	}

	/**
	 * Rows top first, each BubbleConstants.BUBBLE_PER_ROW BubbleType values (-1 empty).
	 */
	public int[][] getBubbles() {
		return mBubbles;
	}

	/**
	 * The ordinary colours (color_0 to color_5) in the stack.
	 */
	public Set<BubbleType> getCommonBubbles() {
		return mCommonBubbles;
	}

	public int getBubbleCount() {
		return mBubbleCount;
	}

	public int getTwoStarScore() {
		return mTwoStarScore;
	}

	public int getThreeStarScore() {
		return mThreeStarScore;
	}
}
