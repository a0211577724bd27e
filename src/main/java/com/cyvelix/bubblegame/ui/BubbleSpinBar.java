/*
 * Shows a charge bar for the lucky spin: a clipped, animated bar over a background, with a coin
 * price icon shown while the bar is not full. Progress is kept in mCount, read from and written
 * back to the app's stored "spin_bar_length" value, and grows through addLength until checkFull
 * clamps it at getFullCount(). init must run once the game's bubble scene exists, because it
 * registers the background as the touch area. Tapping a full bar reports onClicked(true); tapping
 * a partial bar checks the player's money and, if there is enough, charges it and reports
 * onClicked(false).
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.PriceCalculator;
import com.cyvelix.bubblegame.SendCostMoneyEventManager;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.guide.GuideFactory;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.ext.widget.Viewport;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class BubbleSpinBar extends Entity {
	/**
	 * Width in pixels of the full bar; the clipping viewport's width is scaled against it.
	 */
	public static final float MAX_LENGTH = 181.0f;
	private final BubbleGame mGame;
	private BubbleScene mScene;
	private final Sprite mBg;
	private final AnimatedSprite mBar;
	/**
	 * Progress units from 0 to getFullCount(); checkFull pulls any larger value back down to the
	 * maximum.
	 */
	private int mCount;
	private Viewport mPort;
	private OnSpinBarClickedListener mBarClickListener;
	private final PriceCalculator mPriceCalculator = BubbleApplication.getInstance()
			.getPriceCalculator();
	/**
	 * Paid spins made through this bar instance, starting at 0 and not stored; the price
	 * calculator uses it to pick the current price.
	 */
	private int mSpinByMoneyCount;
	private final MoneyIcon mMoneyIcon;

	public BubbleSpinBar(BubbleGame pGame) {
		mGame = pGame;
		mBg = new Sprite(0, 0, 193, 36,
				BubbleApplication.getTextureRegion("spin_bar_bg.png")) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on finger release and only while the game state allows HUD input;
				// returning true consumes the touch in every case.
				if (pSceneTouchEvent.isActionUp()
						&& mGame.getState().isHudFunctional()) {
					if (checkFull()) {
						if (mBarClickListener != null) {
							mBarClickListener.onClicked(true);
						}
					} else {
						checkSpinByMoney();
					}
				}
				return true;
			}
		};
		mBar = new AnimatedSprite(0, 0, MAX_LENGTH, 23,
				BubbleApplication.getTiledTextureRegion("spin_bar.png", 1, 2));
		// The viewport clips the bar sprite, so narrowing its width in updateSpinLength reveals
		// only part of the bar instead of stretching it.
		mPort = new Viewport(mBar.getWidth(), mBar.getHeight(), null, true);
		mPort.setPosition((mBg.getWidth() - mPort.getWidth()) / 2,
				(mBg.getHeight() - mPort.getHeight()) / 2);
		mPort.attachChild(mBar);

		// The icon starts with the price for the paid spins made so far, which is 0 at this point.
		mMoneyIcon = new MoneyIcon(
				mPriceCalculator.getSpinByMoneyPrice(mSpinByMoneyCount));
		mMoneyIcon.setPosition((mBg.getWidth() - mMoneyIcon.getWidth()) / 2,
				(mBg.getHeight() - mMoneyIcon.getHeight()) / 2);

		attachChild(mBg);
		attachChild(mPort);
		attachChild(mMoneyIcon);
	}

	public void setClickListener(OnSpinBarClickedListener pListener) {
		mBarClickListener = pListener;
	}

	public static interface OnSpinBarClickedListener {
		public void onClicked(boolean pFull);
	}

	public void init() {
		mScene = mGame.getBubbleScene();
		mScene.registerTouchArea(mBg);
		// Restores the progress saved by earlier updateSpinLength calls, so the fill carries over
		// between levels.
		mCount = BubbleApplication.getInstance().getInt("spin_bar_length");

		// On the spin guide level, before the player's first spin, the bar is filled outright so
		// the guide can be followed.
		if (mGame.getLevel() == BubbleConstants.SPIN_GUIDE_LEVEL
				&& BubbleApplication.getInstance().firstSpin()) {
			addLength(getFullCount());
		}

		// A restored count may already be full, so the ready state is started here as well.
		if (checkFull()) {
			spinReadyFinish();
		}
		updateSpinLength();
		updateMoneyIcon();
	}

	public void addLength(int pCount) {
		// Ignored once the bar is full; the sound and ready state fire only on the step that
		// reaches full. Example with a maximum of 1000: mCount 950 plus 80 gives 1030, which
		// checkFull caps at 1000 and reports as full.
		if (!checkFull()) {
			mCount += pCount;
			if (checkFull()) {
				spinReadyFinish();
				BubbleApplication.playSound("turnplate_0.ogg");
			}
			updateSpinLength();
			updateMoneyIcon();
		}
	}

	/**
	 * Reports whether progress has reached the maximum and, as a side effect, caps mCount there,
	 * so after any call mCount never exceeds getFullCount().
	 */
	private boolean checkFull() {
		int full = getFullCount();
		boolean flag;
		if (mCount >= full) {
			flag = true;
			mCount = full;
		} else {
			flag = false;
		}
		return flag;
	}

	private void updateMoneyIcon() {
		if (checkFull()) {
			mMoneyIcon.setVisible(false);
		} else {
			mMoneyIcon.setVisible(true);
		}
	}

	/**
	 * Resizes the viewport to match progress and saves the count so init can restore it.
	 */
	private void updateSpinLength() {
		mPort.setWidth(getCurrentLength());
		BubbleApplication.getInstance().putInt("spin_bar_length", mCount);
	}

	/**
	 * Scales progress to pixels; MAX_LENGTH being a float keeps the result fractional, so 500 of
	 * 1000 gives 90.5.
	 */
	private float getCurrentLength() {
		return mCount * MAX_LENGTH / getFullCount();
	}

	private void spinReadyFinish() {
		showReadyAnimation();

		// The hint arrow appears only below the prompting level and only after the player's first
		// spin has already happened.
		if (mGame.getLevel() < BubbleConstants.SPIN_PROMPTING_LEVEL
				&& !BubbleApplication.getInstance().firstSpin()) {
			showArrow();
		}
	}

	private void showReadyAnimation() {
		mBar.animate(200);
	}

	private void stopAnimation() {
		mBar.stopAnimation();
	}

	private void showArrow() {
		// The arrow bobs 20 pixels up and back, 0.5 seconds each way, five times, and then removes
		// itself.
		final float duration = 0.5f;
		final float offset = 20;
		final Sprite arrow = GuideFactory.getArrow();
		// Turned half a turn and placed just above the background, so it points down at the bar.
		arrow.setRotation(180);
		arrow.setPosition((mBg.getWidth() - arrow.getWidth()) / 2,
				-arrow.getHeight());
		arrow.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveYModifier(duration,
						arrow.getY(), arrow.getY() - offset), new MoveYModifier(
						duration, arrow.getY() - offset, arrow.getY())), 5,
				new EntityModifierAdapter() {
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// Detaching is posted to the engine's update thread instead of being done
						// inside the modifier callback.
						BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								arrow.detachSelf();
							}
						});
					};
				}));
		mBg.attachChild(arrow);
	}

	/**
	 * Empties the bar after a spin: saves 0, shows the price icon again, stops the ready animation
	 * and logs the level for analytics.
	 */
	public void resetBarLength() {
		mCount = 0;
		updateSpinLength();
		updateMoneyIcon();
		stopAnimation();
		BubbleApplication.getInstance()
				.getAnalysisTool()
				.onEvent(BubbleApplication.getInstance(), "EVENT_LUCK_SLOT",
						String.valueOf(mGame.getLevel()));
	}

	private int getFullCount() {
		// One unit fills the bar in test builds, so any positive addLength makes it full;
		// otherwise 1000 units are needed.
		return DeployArgument.IS_TEST ? 1 : 1000;
	}

	/**
	 * Coin image with the price number to its right; the negative gap makes the number overlap the
	 * image by 10 pixels. Width is recomputed on each price change, while height stays the larger
	 * of the two children.
	 */
	private class MoneyIcon extends Entity {
		private float mWidth;
		private final float mHeight;
		private final Sprite mIcon;
		private final NumberEntity mPrice;
		private final float mGap = -10.0f;

		private MoneyIcon(int pPrice) {
			mIcon = new Sprite(0, 0, 88, 106,
					BubbleApplication.getTextureRegion("money_icon.png"));
			mPrice = UIUtil.createNumber0();
			mHeight = Math.max(mIcon.getHeight(), mPrice.getHeight());
			// mHeight is already set above, so getHeight() returns the final height used to centre
			// both children vertically.
			mIcon.setPosition(0, (getHeight() - mIcon.getHeight()) / 2);
			mPrice.setPosition(mIcon.getX() + mIcon.getWidth() + mGap,
					(getHeight() - mPrice.getHeight()) / 2);
			attachChild(mIcon);
			attachChild(mPrice);
			setPrice(pPrice);
		}

		private void setPrice(long pPrice) {
			mPrice.setNumber(pPrice);
			mWidth = mIcon.getWidth() + mPrice.getWidth() + mGap;
		}

		private float getWidth() {
			return mWidth;
		}

		private float getHeight() {
			return mHeight;
		}
	}

	/**
	 * Asks billing for the balance asynchronously; the price is read inside the callback, so it
	 * uses the paid-spin count current at that moment. A balance below the price opens the
	 * not-enough-money dialog, and a failed lookup does nothing.
	 */
	private void checkSpinByMoney() {
		BillingFacade.getBilling().getCurrentMoney(
				new Billing.GetCurrentMoneyFinishedListener() {

					@Override
					public void getCurrentMoneySuccessed(int pMoney) {
						int price = mPriceCalculator
								.getSpinByMoneyPrice(mSpinByMoneyCount);
						if (pMoney < price) {
							new NotEnoughMoneyDialog(null).show();
						} else {
							doSpinByMoney(price);
						}
					}

					@Override
					public void getCurrentMoneyFailed() {

					}
				});
	}

	private void doSpinByMoney(int pPrice) {
		BillingFacade.getBilling().costMoney(pPrice);
		// Raising the count before updating the icon makes it show the price of the next paid
		// spin.
		mSpinByMoneyCount++;
		mMoneyIcon.setPrice(mPriceCalculator
				.getSpinByMoneyPrice(mSpinByMoneyCount));
		// false tells the listener that this spin was bought, not earned by a full bar.
		if (mBarClickListener != null) {
			mBarClickListener.onClicked(false);
		}
		BubbleApplication
				.getInstance()
				.getAnalysisTool()
				.onEvent(BubbleApplication.getInstance(),
						"EVENT_SPIN_BY_MONEY",
						"花费美金为：" + pPrice);
		SendCostMoneyEventManager.getInstance().sendCostMoneyEvent(
				SendCostMoneyEventManager.CostMoneyEvent.spin, pPrice);
	}
}
