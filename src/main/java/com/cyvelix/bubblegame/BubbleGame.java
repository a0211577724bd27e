package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.state.BuyExtraBubbleState;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.GameState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One game of one level: the bubble stack (rows of BubbleType values, BUBBLE_TYPE_NONE for an
 * empty cell), the launcher with its current and next bubble, count, score, the props in force
 * and the current GameState.
 */
public class BubbleGame implements BubbleConstants {

	public static final int POP_SCORE = 10;
	public static final int FALL_SCORE = 20;
	public static final int BASKET_SCORE = 100;
	/** Spin bar units per popped or fallen bubble, before changeSpinBase doubles it. */
	public static final int SPIN_UNIT = 10;

	private final int mLevel;
	private final LevelData mLevelData;
	private final PropManager mPropManager;
	private final BubbleScene mScene;
	private final Random mRandom = new Random();

	private int[][] mStack = CommonState.createStack();
	private float mStackOffset;
	private int mCount;
	private int mScore;
	private int mCurrent;
	private int mNext;
	private float mAngle;
	private GameState mState;

	private int mBuyExtraBubbleTimes;
	private int mEscapeTimes;
	private int mShots;
	private boolean mExtendAim;
	private boolean mBeesBlocked;
	private int mSpawnerFrozen;
	private int mSpinBase = SPIN_UNIT;

	private int[][] mUndoStack;
	private int[] mUndoValues;

	public BubbleGame(int pLevel, LevelData pLevelData, PropManager pPropManager) {
		mLevel = pLevel;
		mLevelData = pLevelData;
		mPropManager = pPropManager;
		final int[][] bubbles = pLevelData.getBubbles();
		for (int row = 0; row < bubbles.length && row < CommonState.MAX_ROWS; row++) {
			System.arraycopy(bubbles[row], 0, mStack[row], 0, BUBBLE_PER_ROW);
		}
		mCount = pLevelData.getBubbleCount();
		mCurrent = drawColour();
		mNext = drawColour();
		mState = new CommonState(this);
		mScene = new BubbleScene(this);
	}

	public int getLevel() {
		return mLevel;
	}

	public LevelData getLevelData() {
		return mLevelData;
	}

	public PropManager getPropManager() {
		return mPropManager;
	}

	public BubbleScene getBubbleScene() {
		return mScene;
	}

	public GameState getState() {
		return mState;
	}

	public void changeState(GameState pState) {
		mState.onStateEnd();
		mState = pState;
		pState.onStateStart();
	}

	public void onUpdate(float pSecondsElapsed) {
		mState.onUpdate(pSecondsElapsed);
		if (mState.checkGameOver()) {
			changeState(new BuyExtraBubbleState(this));
		}
	}

	public void onLaunching(float pAngle) {
		mState.onLaunching(pAngle);
	}

	public float getLaunchingAngle() {
		return mAngle;
	}

	public void setLauncherAngle(float pAngle) {
		mAngle = Math.max(LAUNCHING_ANGLE_MIN, Math.min(LAUNCHING_ANGLE_MAX, pAngle));
	}

	public int[][] getStack() {
		return mStack;
	}

	public float getStackOffset() {
		return mStackOffset;
	}

	public void setStackOffset(float pOffset) {
		mStackOffset = pOffset;
		mScene.refreshStack();
	}

	public int getBubbleCount() {
		return mCount;
	}

	public void addBubbleCount(int pCount) {
		mCount += pCount;
		mScene.refreshHud();
	}

	public int getScore() {
		return mScore;
	}

	public int getCurrentBubble() {
		return mCurrent;
	}

	public int getNextBubble() {
		return mNext;
	}

	/**
	 * Takes the current bubble for a shot: one bubble less, the next one moves up.
	 */
	public int takeBubble() {
		final int type = mCurrent;
		mCount--;
		mShots++;
		mCurrent = mNext;
		mNext = drawColour();
		mScene.refreshHud();
		return type;
	}

	public void changeBubble(int pType) {
		mCurrent = pType;
		mScene.refreshHud();
	}

	/**
	 * A random colour (color_N value) among those still in the stack (gold_N counts as N), else
	 * among the level's common bubbles.
	 */
	public int drawColour() {
		final List<Integer> colours = new ArrayList<Integer>();
		for (int[] row : mStack) {
			for (int type : row) {
				final int colour = CommonState.getColour(type);
				if (colour >= 0 && !colours.contains(colour)) {
					colours.add(colour);
				}
			}
		}
		if (colours.isEmpty()) {
			for (BubbleType type : mLevelData.getCommonBubbles()) {
				colours.add(CommonState.getColour(type.getValue()));
			}
		}
		return colours.isEmpty() ? 0 : colours.get(mRandom.nextInt(colours.size()));
	}

	public Random getRandom() {
		return mRandom;
	}

	public boolean isStackEmpty() {
		for (int[] row : mStack) {
			for (int type : row) {
				if (type != BUBBLE_TYPE_NONE) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Takes the bubbles out of the stack: popped ones score POP_SCORE, fallen ones FALL_SCORE or,
	 * over a basket, BASKET_SCORE; gold bubbles give BONUS_GOLD_COUNT gold; all fill the spin bar.
	 */
	public void removeBubbles(List<int[]> pCells, boolean pFall) {
		int removed = 0;
		for (int[] cell : pCells) {
			final int type = mStack[cell[0]][cell[1]];
			if (type == BUBBLE_TYPE_NONE) {
				continue;
			}
			mStack[cell[0]][cell[1]] = BUBBLE_TYPE_NONE;
			removed++;
			if (!pFall) {
				mScore += POP_SCORE;
			} else if (CommonState.isInBasket(CommonState.getCellX(cell[0], cell[1]))) {
				mScore += BASKET_SCORE;
			} else {
				mScore += FALL_SCORE;
			}
			if (type >= BubbleType.gold_0.getValue() && type <= BubbleType.gold_5.getValue()) {
				BubbleApplication.getInstance().addGold(BONUS_GOLD_COUNT);
			}
			mScene.removeBubble(cell[0], cell[1], type, pFall);
		}
		if (removed > 0) {
			mScene.getSpinBar().addLength(removed * mSpinBase);
		}
		mScene.refreshHud();
	}

	/** Lets every bubble no longer joined to the top row fall. */
	public void dropUnattached() {
		removeBubbles(CommonState.findUnattached(mStack), true);
		mScene.refreshStack();
	}

	public void saveUndo() {
		mUndoStack = CommonState.copyStack(mStack);
		mUndoValues = new int[] { mCount, mScore, mCurrent, mNext };
	}

	public void undo() {
		if (mUndoStack != null && mState.isHudFunctional()) {
			mStack = mUndoStack;
			mCount = mUndoValues[0];
			mScore = mUndoValues[1];
			mCurrent = mUndoValues[2];
			mNext = mUndoValues[3];
			mUndoStack = null;
			mScene.refreshStack();
			mScene.refreshHud();
		}
	}

	public void setExtenAim(boolean pExtendAim) {
		mExtendAim = pExtendAim;
	}

	public boolean isExtendAim() {
		return mExtendAim;
	}

	public void blockBees() {
		mBeesBlocked = true;
	}

	/** True on every HIVE_TRIGGER_COUNT-th shot unless the bees are blocked. */
	public boolean isBeeTurn() {
		return !mBeesBlocked && mShots > 0 && mShots % HIVE_TRIGGER_COUNT == 0;
	}

	public void blockSpawners() {
		mSpawnerFrozen = SPAWNER_FROZEN_COUNT;
	}

	/** Called once a shot; false (and one frozen shot used up) while the spawners are frozen. */
	public boolean isSpawnerTurn() {
		if (mSpawnerFrozen > 0) {
			mSpawnerFrozen--;
			return false;
		}
		return true;
	}

	public void changeSpinBase() {
		mSpinBase *= 2;
	}

	public int getBuyExtraBubbleTimes() {
		return mBuyExtraBubbleTimes;
	}

	public void addBuyExtraBubbleTimes() {
		mBuyExtraBubbleTimes++;
	}

	public int getEscapeTimes() {
		return mEscapeTimes;
	}

	public void addEscapeTimes() {
		mEscapeTimes++;
	}

	public void back2Menu() {
		BubbleApplication.getInstance().getSceneManager().showInNewScene(new BubbleMapScene(mLevel));
	}

	/** Resumes the music the full-screen ad paused (through the activity's pause). */
	public void continueGame() {
		mScene.onActivityResume();
	}
}
