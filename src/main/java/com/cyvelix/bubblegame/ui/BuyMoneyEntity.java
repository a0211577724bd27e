/*
 * Builds one purchase tile for a money pack: a background card carrying the pack's label and,
 * while a first charge is pending, a first-charge badge, stacked above a price entity labelled
 * "BUY". The tile is as wide as the wider part and as tall as both parts together, and touches go
 * to the listener given at construction. removeFirstCharge takes the badge away later.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.BuyMoneyType;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.StringImages;

public class BuyMoneyEntity extends AndviewContainer {

	private final PropPriceEntity mPriceEntity;
	private final Sprite mBuyMoneyBg;
	private Sprite mFirstCharge;

	public BuyMoneyEntity(BuyMoneyType pMoneyType,
			TouchEventListener pListener) {
		// Built first because getBuyMoneyBg also sets mFirstCharge.
		mBuyMoneyBg = getBuyMoneyBg(pMoneyType);
		mPriceEntity = new PropPriceEntity(PropPriceEntity.PropBuyType.money);
		mPriceEntity.setPrice(PropPriceEntity.PropBuyType.money, pMoneyType.getPrice());
		mPriceEntity.setPriceStr("BUY");

		// The inherited size fields are set here before getWidth() is used to centre both parts
		// horizontally.
		mWidth = Math.max(mBuyMoneyBg.getWidth(), mPriceEntity.getWidth());
		mHeight = mBuyMoneyBg.getHeight() + mPriceEntity.getHeight();

		float startY = 0;
		mBuyMoneyBg.setPosition((getWidth() - mBuyMoneyBg.getWidth()) / 2,
				startY);
		startY += mBuyMoneyBg.getHeight();
		mPriceEntity.setPosition((getWidth() - mPriceEntity.getWidth()) / 2,
				startY);

		attachChild(mBuyMoneyBg);
		attachChild(mPriceEntity);
		setTouchEventListener(pListener);
	}

	public void removeFirstCharge() {
		// Detaching runs on the engine's update thread; if no badge was created, nothing happens.
		BubbleApplication.getInstance().getEngine()
				.runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						if (mFirstCharge != null) {
							mFirstCharge.detachSelf();
						}
					}
				});
	}

	private Sprite getBuyMoneyBg(BuyMoneyType pType) {
		final float textY = 150;

		Sprite bg = new Sprite(0, 0, 190, 239,
				BubbleApplication.getTextureRegion("buy_money_bg.png"));
		int pPrice = pType.getOriginalCount();
		BuyMoneyText text = new BuyMoneyText(pPrice);
		text.setPosition((bg.getWidth() - text.getWidth()) / 2, textY);
		bg.attachChild(text);

		// The badge is added only while the app reports a pending first charge and the pack's
		// original count is positive, so a pack with a count of 0 or less never gets it.
		if (BubbleApplication.getInstance().firstCharge() && pPrice > 0) {
			mFirstCharge = new Sprite(0, 0, 167, 103,
					BubbleApplication.getTextureRegion("first_charge.png"));
			mFirstCharge.setPosition(
					(bg.getWidth() - mFirstCharge.getWidth()) / 2,
					(bg.getHeight() - mFirstCharge.getHeight()) / 2);
			bg.attachChild(mFirstCharge);
		}
		return bg;
	}

	private class BuyMoneyText extends Entity {
		private final float WIDTH;
		private final float HEIGHT;

		private BuyMoneyText(int pBuyCount) {

			String str;
			// A positive count is filled into the priced label; zero or less uses the free label
			// instead.
			if (pBuyCount > 0) {
				str = BubbleApplication.getInstance().getString(
						R.string.buy_money_by_rmb, pBuyCount);
			} else {
				str = BubbleApplication.getInstance().getString(
						R.string.buy_money_by_free);
			}
			StringImages text = StringManager.getStringByFont3(str);
			attachChild(text);
			WIDTH = text.getWidth();
			HEIGHT = text.getHeight();
		}

		@SuppressWarnings("unused")
		private Sprite getCountSprite(int pBuyCount) {
			return new Sprite(0, 0, BubbleApplication.getTextureRegion("buy_"
					+ pBuyCount + ".png"));
		}

		private float getWidth() {
			return WIDTH;
		}

		private float getHeight() {
			return HEIGHT;
		}
	}
}
