/*
 * Draws one game and feeds input to BubbleGame. init builds every layer once; after that each
 * frame onManagedUpdate moves the game on unless paused and redraws the aim dots. The stack,
 * flying bubble and HUD change only through refreshStack, refreshHud, setFlying, removeBubble and
 * wobble. Each of these compares with what it last drew (mShown, mCurrentShown, mNextShown,
 * mFlyingType) and rebuilds sprites only where something changed. Touch aims while held and fires
 * on release, except when the virtual-key HUD is attached or the scene is paused. The pause
 * button, the back key and the pause panel all share the mPaused flag.
 */
package com.cyvelix.bubblegame.bubblescene;

import android.view.KeyEvent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.guide.GuideDialog;
import com.cyvelix.bubblegame.guide.GuideFactory;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.ui.BubbleLaunchingKeyHud;
import com.cyvelix.bubblegame.ui.BubblePausePanel;
import com.cyvelix.bubblegame.ui.BubbleSpinBar;
import com.cyvelix.bubblegame.ui.GamePausePanel;
import com.cyvelix.bubblegame.ui.PropEntity;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.AnimationScene;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.game.GameScene;

/**
 * The scene of a game: stack, launcher, aim line, flying bubble, count, score, spin bar, the
 * in-game props, pause, and touch or virtual-key aiming.
 */
public class BubbleScene extends GameScene implements AnimationScene, BubbleConstants, Scene.IOnSceneTouchListener {

	/**
	 * GuideDialog.addPropNotice also reads PROP_X, PROP_GAP_X and PROP_Y to place its arrow over a
	 * prop, so moving the props here moves the guide arrows too.
	 */
	public static final float PROP_X = 24;
	public static final float PROP_GAP_X = 148;
	public static final float PROP_Y = 1130;
	public static final float SPIN_BAR_X = 287;
	public static final float SPIN_BAR_Y = 25;
	public static final float NEXT_X = 465;
	public static final float NEXT_Y = 1080;
	public static final float NEXT_SIZE = 40;
	/**
	 * The dot pool size is also the cap on dots drawn. With extended aim the path runs AIM_GAP *
	 * AIM_DOTS = 2048 px, which gives at most 64 dots, exactly the pool. Without it the path runs
	 * AIM_SHORT px; steps of 8 from 0 to 248 put a dot at 0, 32, ... 224, which is 8 dots.
	 */
	private static final int AIM_DOTS = 64;
	private static final float AIM_GAP = 32;
	private static final float AIM_SHORT = 250;

	private final BubbleGame mGame;
	private final Entity mStackLayer = new Entity();
	/**
	 * One sprite per stack cell, null where the cell is drawn empty; these live on mStackLayer.
	 */
	private final Sprite[][] mBubbles = new Sprite[CommonState.MAX_ROWS][BUBBLE_PER_ROW];
	/**
	 * The stack as last drawn; refreshStack compares it with the game's stack so only changed
	 * cells are rebuilt.
	 */
	private final int[][] mShown = CommonState.createStack();
	private final Sprite[] mAimDots = new Sprite[AIM_DOTS];
	/**
	 * Holder whose top-left corner puts the current bubble's centre on the launcher; showBubble
	 * swaps its child.
	 */
	private final Entity mCurrent = new Entity(CommonState.LAUNCHER_X - BUBBLE_WIDTH / 2, CommonState.LAUNCHER_Y - BUBBLE_HEIGHT / 2);
	private final Entity mNext = new Entity(NEXT_X - NEXT_SIZE / 2, NEXT_Y - NEXT_SIZE / 2);
	/**
	 * Types last drawn in mCurrent and mNext, so refreshHud rebuilds a holder only when its type
	 * changes.
	 */
	private int mCurrentShown = BUBBLE_TYPE_NONE;
	private int mNextShown = BUBBLE_TYPE_NONE;
	private Sprite mFlying;
	private int mFlyingType = BUBBLE_TYPE_NONE;
	private NumberEntity mCount;
	private NumberEntity mScore;
	private BubbleSpinBar mSpinBar;
	private BubbleLaunchingKeyHud mKeyHud;
	/**
	 * Set on touch down and cleared on release, so a release fires only after a press the scene
	 * accepted.
	 */
	private boolean mAiming;
	/**
	 * While true, game updates and touch aiming stop; only the pause dialog's callbacks clear it.
	 */
	private boolean mPaused;

	public BubbleScene(BubbleGame pGame) {
		mGame = pGame;
	}

	/**
	 * Must run before the first frame: updateAim and refreshHud use the dots, numbers and holders
	 * created here. Children draw in the order attached, so the stack sits under the aim dots and
	 * the HUD, and the flying bubble added later by setFlying draws above them all.
	 */
	public void init() {
		attachChild(new Sprite(0, 0, 768, 1280, BubbleApplication.getTextureRegion("game_bg.png")));
		for (float[] basket : BASKET_POSITION) {
			attachChild(new Sprite(basket[0], basket[1], BASKET_WIDTH, BASKET_HEIGHT, BubbleApplication.getTextureRegion("basket.png")));
		}
		attachChild(new Sprite(CommonState.LAUNCHER_X - 60, CommonState.LAUNCHER_Y - 60, 120, 120, BubbleApplication.getTextureRegion("launcher.png")));
		attachChild(mStackLayer);
		for (int i = 0; i < AIM_DOTS; i++) {
			mAimDots[i] = new Sprite(0, 0, 12, 12, BubbleApplication.getTextureRegion("aim_dot.png"));
			attachChild(mAimDots[i]);
		}
		attachChild(mCurrent);
		attachChild(mNext);

		mCount = UIUtil.createNumber0();
		mCount.setPosition(CommonState.LAUNCHER_X + 40, CommonState.LAUNCHER_Y + 32);
		attachChild(mCount);
		mScore = UIUtil.createNumber0();
		mScore.setPosition(16, 28);
		attachChild(mScore);

		mSpinBar = new BubbleSpinBar(mGame);
		mSpinBar.setPosition(SPIN_BAR_X, SPIN_BAR_Y);
		mSpinBar.setClickListener(new BubbleSpinBar.OnSpinBarClickedListener() {
			@Override
			public void onClicked(boolean pFull) {
				// nextInt(100) gives 0 to 99, which getSpinType maps to a bubble type for the
				// current shot. pFull is not used, and the bar is emptied after every change.
				mGame.changeBubble(CommonState.getSpinType(mGame.getRandom().nextInt(100)).getValue());
				mSpinBar.resetBarLength();
			}
		});
		attachChild(mSpinBar);
		mSpinBar.init();

		// Uses the first five PropEntity.PropType values. Prop i sits at x = 24 + 148 * i, so the
		// fifth is at 616.
		for (int i = 0; i < 5; i++) {
			final PropEntity prop = new PropEntity(PropEntity.PropType.values()[i], mGame, mGame.getPropManager());
			prop.setPosition(PROP_X + i * PROP_GAP_X, PROP_Y);
			attachChild(prop);
			// The prop is reached through this wrapper so touches can be filtered before the prop
			// sees them.
			registerTouchArea(new Scene.ITouchArea() {
				@Override
				public boolean contains(float pX, float pY) {
					return prop.contains(pX, pY);
				}

				@Override
				public float[] convertSceneToLocalCoordinates(float pX, float pY) {
					return prop.convertSceneToLocalCoordinates(pX, pY);
				}

				@Override
				public boolean onAreaTouched(TouchEvent pEvent, float pX, float pY) {
					// While the HUD is not functional, the touch is consumed (true) and never
					// reaches the prop.
					return !mGame.getState().isHudFunctional() || prop.onAreaTouched(pEvent, pX, pY);
				}
			});
		}

		final Sprite pause = new Sprite(694, 8, 66, 66, BubbleApplication.getTextureRegion("pause_btn.png"));
		pause.setTouchEventListener(new Shape.TouchEventListener() {
			@Override
			public boolean onAreaTouched(TouchEvent pEvent, float pX, float pY, Shape pShape) {
				// Acts on release and only when no child scene is open, so a second tap does not
				// open a second dialog.
				if (pEvent.isActionUp() && !hasChildScene()) {
					BubbleApplication.playSound("tap.ogg");
					showPause();
				}
				return true;
			}
		});
		attachChild(pause);
		registerTouchArea(pause);

		// Starts in the control mode saved under "virtual_key_control".
		setKeyControl(BubbleApplication.getInstance().getBoolean("virtual_key_control"));
		setOnSceneTouchListener(this);
		// Draws the starting stack and HUD; before this, mShown and the holders show nothing.
		refreshStack();
		refreshHud();
	}

	public BubbleSpinBar getSpinBar() {
		return mSpinBar;
	}

	/** Virtual keys (BubbleLaunchingKeyHud) or touch aiming. */
	public void setKeyControl(boolean pOn) {
		// Calling with the mode already set does nothing. Switching off unregisters the key HUD's
		// touch areas before detaching it; otherwise the scene would still route touches to them.
		if (pOn && mKeyHud == null) {
			mKeyHud = new BubbleLaunchingKeyHud(mGame);
			attachChild(mKeyHud);
			for (Scene.ITouchArea area : mKeyHud.getTouchAreas()) {
				registerTouchArea(area);
			}
		} else if (!pOn && mKeyHud != null) {
			for (Scene.ITouchArea area : mKeyHud.getTouchAreas()) {
				unregisterTouchArea(area);
			}
			mKeyHud.detachSelf();
			mKeyHud = null;
		}
	}

	/**
	 * The fruit covers the middle three fifths, offset by a fifth so it is centred; for size 40 it
	 * is 24 px at (8, 8). Texture names come from the enum names.
	 */
	private static Sprite createBubble(int pType, float pSize) {
		final BubbleType type = BubbleType.getBubbleType(pType);
		final Sprite bubble = new Sprite(0, 0, pSize, pSize, BubbleApplication.getTextureRegion("bubble_" + type.name() + ".png"));
		bubble.attachChild(new Sprite(pSize / 5, pSize / 5, pSize * 3 / 5, pSize * 3 / 5,
				BubbleApplication.getTextureRegion("fruit_" + type.getFruitType().name() + ".png")));
		return bubble;
	}

	/** Makes the stack sprites match the game's stack and its scroll offset. */
	public void refreshStack() {
		// The whole layer moves with the stack offset, so cells are placed at unscrolled
		// getCellX/getCellY positions.
		mStackLayer.setPosition(0, mGame.getStackOffset());
		final int[][] stack = mGame.getStack();
		// Walks the game's rows; mBubbles and mShown have CommonState.MAX_ROWS rows, so the game's
		// stack cannot be taller.
		for (int row = 0; row < stack.length; row++) {
			for (int col = 0; col < BUBBLE_PER_ROW; col++) {
				// A cell whose type changed loses its old sprite and, unless now empty, gets a new
				// one of the new type.
				if (stack[row][col] != mShown[row][col]) {
					if (mBubbles[row][col] != null) {
						mBubbles[row][col].detachSelf();
						mBubbles[row][col] = null;
					}
					mShown[row][col] = stack[row][col];
					if (stack[row][col] != BUBBLE_TYPE_NONE) {
						mBubbles[row][col] = createBubble(stack[row][col], BUBBLE_WIDTH);
						mBubbles[row][col].setPosition(CommonState.getCellX(row, col) - BUBBLE_WIDTH / 2,
								CommonState.getCellY(row) - BUBBLE_HEIGHT / 2);
						mStackLayer.attachChild(mBubbles[row][col]);
					}
				}
			}
		}
	}

	/** Count, score, current and next bubble. */
	public void refreshHud() {
		// A negative count is shown as 0.
		mCount.setNumber(Math.max(0, mGame.getBubbleCount()));
		mScore.setNumber(mGame.getScore());
		// The current bubble shows only while at least one shot is left, the next one only while
		// two are; on the last shot the small holder is emptied.
		mCurrentShown = showBubble(mCurrent, mCurrentShown, mGame.getBubbleCount() > 0 ? mGame.getCurrentBubble() : BUBBLE_TYPE_NONE, BUBBLE_WIDTH);
		mNextShown = showBubble(mNext, mNextShown, mGame.getBubbleCount() > 1 ? mGame.getNextBubble() : BUBBLE_TYPE_NONE, NEXT_SIZE);
	}

	/**
	 * Returns pType so the caller can store it as the new shown type; the holder is rebuilt only
	 * when the type differs.
	 */
	private int showBubble(Entity pHolder, int pShown, int pType, float pSize) {
		if (pShown != pType) {
			pHolder.detachChildren();
			if (pType != BUBBLE_TYPE_NONE) {
				pHolder.attachChild(createBubble(pType, pSize));
			}
		}
		return pType;
	}

	/** Shows the flying bubble centred at (pX, pY); BUBBLE_TYPE_NONE hides it. */
	public void setFlying(int pType, float pX, float pY) {
		// A new sprite is made only when the type changes; calls with the same type just move it.
		// BUBBLE_TYPE_NONE leaves mFlying null, so the position is then ignored.
		if (pType != mFlyingType) {
			if (mFlying != null) {
				mFlying.detachSelf();
				mFlying = null;
			}
			mFlyingType = pType;
			if (pType != BUBBLE_TYPE_NONE) {
				mFlying = createBubble(pType, BUBBLE_WIDTH);
				attachChild(mFlying);
			}
		}
		if (mFlying != null) {
			mFlying.setPosition(pX - BUBBLE_WIDTH / 2, pY - BUBBLE_HEIGHT / 2);
		}
	}

	/** A popped bubble swells and goes; a fallen one drops to the baskets. */
	public void removeBubble(int pRow, int pCol, int pType, boolean pFall) {
		// A fresh sprite, separate from mBubbles, is placed in scene coordinates; the stack offset
		// is added because it is not on mStackLayer. The cell's own sprite goes only when
		// refreshStack sees the cell changed.
		final Sprite bubble = createBubble(pType, BUBBLE_WIDTH);
		final float y = CommonState.getCellY(pRow) - BUBBLE_HEIGHT / 2 + mGame.getStackOffset();
		bubble.setPosition(CommonState.getCellX(pRow, pCol) - BUBBLE_WIDTH / 2, y);
		final EntityModifierAdapter detach = new EntityModifierAdapter() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				bubble.detachSelf();
			}
		};
		if (pFall) {
			// Falls straight down in 0.6 s to the basket row (x unchanged), then detaches itself.
			bubble.registerEntityModifier(new MoveYModifier(0.6f, y, BASKET_POSITION[0][1], detach));
		} else {
			// Swells from 1 to 1.4 in 0.2 s, then detaches itself.
			bubble.registerEntityModifier(new ScaleModifier(0.2f, 1, 1.4f, detach));
		}
		attachChild(bubble);
	}

	/** The bubble a bee changed wobbles BEE_CONFUSION_COUNT times. */
	public void wobble(int pRow, int pCol) {
		// Skipped when the cell has no sprite. Each loop takes 0.2 s, so the wobble lasts 0.2 *
		// BEE_CONFUSION_COUNT s.
		if (mBubbles[pRow][pCol] != null) {
			mBubbles[pRow][pCol].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.1f, 1, 1.2f), new ScaleModifier(0.1f, 1.2f, 1)), BEE_CONFUSION_COUNT, null));
		}
	}

	/** Dots along the path of a shot: a short piece, or with extended aim the whole bounced path. */
	private void updateAim() {
		// Walks the shot path in 8 px steps from the launcher. Angle 0 points straight up (dx 0,
		// dy -1), matching the atan2 in onSceneTouchEvent.
		int dots = 0;
		// No dots while the HUD is not functional or no shots are left.
		if (mGame.getState().isHudFunctional() && mGame.getBubbleCount() > 0) {
			final float angle = mGame.getLaunchingAngle();
			float x = CommonState.LAUNCHER_X;
			float y = CommonState.LAUNCHER_Y;
			float dx = (float) Math.sin(angle);
			final float dy = (float) -Math.cos(angle);
			final float max = mGame.isExtendAim() ? AIM_GAP * AIM_DOTS : AIM_SHORT;
			for (float length = 0; length < max && dots < AIM_DOTS; length += 8) {
				x += dx * 8;
				y += dy * 8;
				if (x < CommonState.WALL_LEFT || x > CommonState.WALL_RIGHT) {
					// A step past a wall is mirrored back inside and the horizontal direction
					// flips. For example, with WALL_LEFT at 40, x = 36 becomes 44.
					x = x < CommonState.WALL_LEFT ? 2 * CommonState.WALL_LEFT - x : 2 * CommonState.WALL_RIGHT - x;
					dx = -dx;
				}
				// Stops at the first point that touches the stack; the offset is subtracted to
				// reach stack coordinates.
				if (CommonState.getTouched(mGame.getStack(), x, y - mGame.getStackOffset()) != null) {
					break;
				}
				// Lengths are multiples of 8, so every fourth step (multiples of 32) gets a dot.
				if (length % AIM_GAP == 0) {
					mAimDots[dots++].setPosition(x - 6, y - 6);
				}
			}
		}
		// Dots past the count drawn this frame are hidden, so a shorter path leaves none behind.
		for (int i = 0; i < AIM_DOTS; i++) {
			mAimDots[i].setVisible(i < dots);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Pausing freezes only the game logic; children and their modifiers still update through
		// super.
		if (!mPaused) {
			mGame.onUpdate(pSecondsElapsed);
		}
		updateAim();
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pEvent) {
		// Returns false (not consumed) when aiming is by keys or the game is paused.
		if (mKeyHud != null || mPaused) {
			return false;
		}
		if (pEvent.isActionDown()) {
			mAiming = true;
		}
		if (mAiming) {
			// The angle is measured from straight up: a touch straight above the launcher gives 0,
			// and one level with it to the right gives pi/2.
			mGame.setLauncherAngle((float) Math.atan2(pEvent.getX() - CommonState.LAUNCHER_X, CommonState.LAUNCHER_Y - pEvent.getY()));
			if (pEvent.isActionUp()) {
				mAiming = false;
				// Fires with the angle read back from the game, not the one just computed.
				mGame.onLaunching(mGame.getLaunchingAngle());
			}
		}
		return true;
	}

	private void showPause() {
		// Paused before the dialog opens, so no game update runs while it shows. Resume, back to
		// menu and a control change are all handled from the panel.
		mPaused = true;
		final AndDialog dialog = new AndDialog(BubbleApplication.getInstance().getSceneManager(),
				BubbleApplication.getInstance().getEngine(), false, 768, 1280);
		final GamePausePanel panel = new GamePausePanel(dialog, new TouchState.OnClickListener() {
			@Override
			public void onClick() {
				BubbleApplication.playSound("tap.ogg");
				mPaused = false;
				dialog.dispose();
			}
		}, new GamePausePanel.BackToMenuListener() {
			@Override
			public void backToMenu() {
				mPaused = false;
				mGame.back2Menu();
			}
		}, new BubblePausePanel.ChangeControlCallback() {
			@Override
			public void doChangeFinish(boolean pOn) {
				setKeyControl(pOn);
			}
		});
		dialog.attachChild(panel);
		for (Scene.ITouchArea area : panel.getITouchArea()) {
			dialog.registerTouchArea(area);
		}
		// Centred vertically: y = (1280 - panel height) / 2.
		dialog.show(BubbleApplication.getInstance().getCamera(), 0, (1280 - panel.getHeight()) / 2);
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Only the back key is handled; other keys return false for others to take.
		if (pKeyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (!hasChildScene()) {
			BubbleApplication.playSound("tap.ogg");
			showPause();
		}
		return true;
	}

	@Override
	public void onActivityResume() {
		// Unlike onSceneIn, this checks the music setting and plays only while the HUD is
		// functional.
		if (BubbleApplication.getInstance().isMusicOn() && mGame.getState().isHudFunctional()) {
			BubbleApplication.getInstance().getMusicLoader().playMusic("bg_music.ogg", true);
		}
	}

	@Override
	public void onActivityPause() {
		BubbleApplication.getInstance().getMusicLoader().pauseMusic("bg_music.ogg");
	}

	@Override
	public void onSceneIn(IAnimationFinished pAnimationFinished) {
		BubbleApplication.getInstance().getMusicLoader().playMusic("bg_music.ogg", true);
		AdvertisementFacade.getAd().hideAd();
		// The factory gives null when this game has no guide.
		final GuideDialog guide = GuideFactory.getGuide(mGame);
		if (guide != null) {
			guide.show();
		}
	}

	@Override
	public void onSceneOut(IAnimationFinished pAnimationFinished) {
		BubbleApplication.getInstance().getMusicLoader().pauseMusic("bg_music.ogg");
		// There is no exit animation, so the finish callback runs at once.
		pAnimationFinished.onAnimationFinished();
	}
}
