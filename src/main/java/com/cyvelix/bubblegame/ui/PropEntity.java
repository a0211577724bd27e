/*
 * Shows a prop icon with its current price and, on the in-game button, buys and uses the prop on a
 * tap. refresh asks the PriceCalculator for the gold and money prices at this level and buy count,
 * picks a currency, and passes the result to showPrice, which subclasses may override to draw the
 * price their own way. After a successful buy, buyPropSuccess raises the buy count and refreshes,
 * so the price shown always follows the number of buys. A subclass built through the protected
 * constructor has no mPriceText, so it must override showPrice before anything calls refresh.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.PriceCalculator;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.ui.PropPriceEntity.PropBuyType;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.myext.AndView;

/**
 * A prop with its price. The public constructor makes the in-game prop button: a tap buys the prop
 * and uses it at once.
 */
public class PropEntity extends AndviewContainer {
	/**
	 * Side of the square icon; showPrice also uses it as the y of the price text, so the text sits
	 * just below the icon.
	 */
	private static final float ICON_SIZE = 120;

	/**
	 * The last three are the props of the shop before a level. A prop can be bought from its
	 * unlock level on, and in every special level.
	 */
	public enum PropType {
		/**
		 * Each constant gives the first level where it can be bought, then the currency it is
		 * normally priced in; for example instant_fire unlocks at level 7 and costs gold.
		 */
		extra_bubbles(1, PropBuyType.money), extended_aim(4, PropBuyType.money), speed_slot(5, PropBuyType.money),
		scroll_level(1, PropBuyType.money), undo(3, PropBuyType.money), instant_fire(7, PropBuyType.gold),
		block_bees(17, PropBuyType.gold), stop_spawners(30, PropBuyType.gold);

		private final int mUnlockLevel;
		private final PropBuyType mBuyType;

		private PropType(int pUnlockLevel, PropBuyType pBuyType) {
			mUnlockLevel = pUnlockLevel;
			mBuyType = pBuyType;
		}

		/**
		 * The constant's own name is used to build the texture file name, so renaming a constant
		 * changes which image is loaded.
		 */
		public String getName() {
			return name();
		}

		public PropBuyType getBuyType() {
			return mBuyType;
		}

		public int getUnlockLevel() {
			return mUnlockLevel;
		}
	}

	protected final PropType mType;
	protected final int mLevel;
	/**
	 * Counts buys made through this entity since it was created; it starts at 0 and is passed to
	 * the calculator on each refresh.
	 */
	private int mBuyTimes;
	/**
	 * Set only by refresh; for a gold-type prop this can be money when the player is short of
	 * gold, so it may differ from mType.getBuyType().
	 */
	private PropBuyType mBuyType;
	private int mPrice;
	private StringImages mPriceText;

	/**
	 * Sets only the type and level; it attaches no children and computes no price.
	 */
	protected PropEntity(final PropType pType, final int pLevel) {
		mType = pType;
		mLevel = pLevel;
	}

	public PropEntity(final PropType pType, final BubbleGame pGame, final PropManager pPropManager) {
		// The level is read once here, so later level changes in the game are not reflected in
		// this button's price.
		this(pType, pGame.getLevel());
		final Sprite icon = createIcon(ICON_SIZE);
		mPriceText = StringManager.getStringByFont4("");
		mWidth = ICON_SIZE;
		// The height stacks the icon and one line of price text, which showPrice places at y =
		// ICON_SIZE.
		mHeight = ICON_SIZE + mPriceText.getHeight();
		attachChild(icon);
		attachChild(mPriceText);
		// Runs after mWidth is set and the text is attached, because showPrice centres the text
		// using mWidth.
		refresh();

		setTouchEventListener(new AndviewContainer.TouchEventListener() {
			@Override
			public boolean handleTouchEvent(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY, AndView pTouchAreaView) {
				// Only the up event acts, so a tap buys once; a down event returns true and any
				// other non-up event returns false.
				if (!pSceneTouchEvent.isActionUp()) {
					return pSceneTouchEvent.isActionDown();
				}
				// When the prop is locked, the tap is consumed but nothing is bought and no sound
				// plays.
				if (getCanBuy()) {
					BubbleApplication.playSound("tap.ogg");
					// Passes the currency and price chosen by the last refresh, so the amount
					// charged matches the price on screen.
					pPropManager.buyProp(mType, mBuyType, mPrice, new PropManager.BuyPropFinishCallback() {
						@Override
						public void buySuccess() {
							// The count and the displayed price are updated before the prop is
							// used.
							buyPropSuccess();
							pPropManager.useProp(pGame, mType);
						}

						@Override
						public void buyFailed() {
							// Any failed buy shows the not-enough-money dialog, whichever currency
							// was asked for.
							new NotEnoughMoneyDialog(null).show();
						}
					});
				}
				return true;
			}
		});
	}

	protected Sprite createIcon(final float pSize) {
		// For example, extended_aim loads "prop_extended_aim.png".
		return new Sprite(0, 0, pSize, pSize, BubbleApplication.getTextureRegion("prop_" + mType.getName() + ".png"));
	}

	public PropType getPropType() {
		return mType;
	}

	public PropBuyType getBuyType() {
		return mBuyType;
	}

	public int getPrice() {
		return mPrice;
	}

	public boolean getCanBuy() {
		// Open on a special level, or from the unlock level on; block_bees (unlock 17) can be
		// bought at level 17 but not at level 16 unless 16 counts as special.
		return LevelUtil.isSpecialNumber(mLevel) || mLevel >= mType.getUnlockLevel();
	}

	/** The next one costs more. */
	public void buyPropSuccess() {
		mBuyTimes++;
		// Recomputes the price with the new count and redraws it.
		refresh();
	}

	/**
	 * A gold prop costs gold while there is enough gold, otherwise money.
	 */
	protected void refresh() {
		final PriceCalculator calculator = BubbleApplication.getInstance().getPriceCalculator();
		// The gold price is always computed, because the currency choice below depends on whether
		// the player can pay it.
		final int gold = calculator.getPropGold(mType, mLevel, mBuyTimes);
		// Example: for a gold-type prop whose gold price is 5, a player with 3 gold is shown the
		// money price instead; a money-type prop always takes the else branch.
		if (mType.getBuyType() == PropBuyType.gold && BubbleApplication.getInstance().getGold() >= gold) {
			mBuyType = PropBuyType.gold;
			mPrice = gold;
		} else {
			mBuyType = PropBuyType.money;
			mPrice = calculator.getPropMoney(mType, mLevel, mBuyTimes);
		}
		showPrice(mBuyType, mPrice);
	}

	protected void showPrice(final PropBuyType pBuyType, final int pPrice) {
		mPriceText.setString(String.valueOf(pPrice));
		// Centred horizontally in the entity's width, directly under the icon.
		mPriceText.setPosition((mWidth - mPriceText.getWidth()) / 2, ICON_SIZE);
		// A locked prop is drawn at 40% opacity.
		setAlpha(getCanBuy() ? 1 : 0.4f);
	}
}
