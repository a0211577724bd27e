package com.cyvelix.bubblegame.bubbleLevel;

import java.util.LinkedHashSet;
import java.util.Set;

import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleType;

/**
 * What SaxLevelBubbleParser reads from a level file. The bubble data is the comma-separated
 * BubbleType values, BubbleConstants.BUBBLE_PER_ROW per row, top row first, -1 for empty.
 */
public class LevelDataInfo {

	private int[][] mBubbles = new int[0][];
	private int mBubbleCount;
	private int mOneStarScore;
	private int mTwoStarScore;
	private int mThreeStarScore;

	public void setBubbles(String pBubbles) {
		String[] lValues = pBubbles.split(",");
		int lRows = (lValues.length + BubbleConstants.BUBBLE_PER_ROW - 1) / BubbleConstants.BUBBLE_PER_ROW;
		mBubbles = new int[lRows][BubbleConstants.BUBBLE_PER_ROW];
		for (int i = 0; i < lRows * BubbleConstants.BUBBLE_PER_ROW; i++) {
			mBubbles[i / BubbleConstants.BUBBLE_PER_ROW][i % BubbleConstants.BUBBLE_PER_ROW] = i < lValues.length
					? Integer.parseInt(lValues[i].trim()) : BubbleConstants.BUBBLE_TYPE_NONE;
		}
	}

	/**
	 * Rows top first, each BUBBLE_PER_ROW BubbleType values (-1 empty).
	 */
	public int[][] getBubbles() {
		return mBubbles;
	}

	/**
	 * The ordinary colours (color_0 to color_5) found in the bubble data, in order of first
	 * appearance.
	 */
	public Set<BubbleType> getCommonBubbles() {
		Set<BubbleType> lCommon = new LinkedHashSet<BubbleType>();
		for (int[] lRow : mBubbles) {
			for (int lValue : lRow) {
				if (lValue >= 0 && lValue <= BubbleType.color_5.getValue()) {
					lCommon.add(BubbleType.getBubbleType(lValue));
				}
			}
		}
		return lCommon;
	}

	public int getBubbleCount() {
		return mBubbleCount;
	}

	public void setBubbleCount(int pBubbleCount) {
		mBubbleCount = pBubbleCount;
	}

	public int getOneStarScore() {
		return mOneStarScore;
	}

	public void setOneStarScore(int pOneStarScore) {
		mOneStarScore = pOneStarScore;
	}

	public int getTwoStarScore() {
		return mTwoStarScore;
	}

	public void setTwoStarScore(int pTwoStarScore) {
		mTwoStarScore = pTwoStarScore;
	}

	public int getThreeStarScore() {
		return mThreeStarScore;
	}

	public void setThreeStarScore(int pThreeStarScore) {
		mThreeStarScore = pThreeStarScore;
	}
}
