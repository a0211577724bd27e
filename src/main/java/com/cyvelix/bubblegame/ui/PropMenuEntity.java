/*
 * Lays out a shop card: a background with the prop icon centred on it and a PropPriceEntity below,
 * both centred within the wider of the card and the price. It is built through the protected
 * PropEntity constructor and overrides showPrice to write into the price entity.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.PropPriceEntity.PropBuyType;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * A prop card of the shop before a level: the prop on a card with its price below. The shop
 * dialog gives it its touch listener.
 */
public class PropMenuEntity extends PropEntity {
	private static final float CARD_WIDTH = 190;
	private static final float CARD_HEIGHT = 239;
	private static final float ICON_SIZE = 130;

	private final PropPriceEntity mPriceEntity;

	public PropMenuEntity(final PropType pType, final int pLevel) {
		super(pType, pLevel);
		final Sprite card = new Sprite(0, 0, CARD_WIDTH, CARD_HEIGHT, BubbleApplication.getTextureRegion("prop_menu_bg.png"));
		final Sprite icon = createIcon(ICON_SIZE);
		// Centres the icon on the card: (190-130)/2 = 30 across and (239-130)/2 = 54.5 down.
		icon.setPosition((CARD_WIDTH - ICON_SIZE) / 2, (CARD_HEIGHT - ICON_SIZE) / 2);
		card.attachChild(icon);
		mPriceEntity = new PropPriceEntity(pType.getBuyType());
		// If the price entity is 220 wide, the card is offset by (220-190)/2 = 15 so both stay
		// centred.
		mWidth = Math.max(CARD_WIDTH, mPriceEntity.getWidth());
		mHeight = CARD_HEIGHT + mPriceEntity.getHeight();
		card.setPosition((mWidth - CARD_WIDTH) / 2, 0);
		mPriceEntity.setPosition((mWidth - mPriceEntity.getWidth()) / 2, CARD_HEIGHT);
		attachChild(card);
		attachChild(mPriceEntity);
		// Called last, because the overridden showPrice needs mPriceEntity to exist.
		refresh();
	}

	@Override
	protected void showPrice(final PropBuyType pBuyType, final int pPrice) {
		// The price entity receives both the currency and the amount, so it can show the matching
		// currency.
		mPriceEntity.setPrice(pBuyType, pPrice);
		mPriceEntity.setAlpha(getCanBuy() ? 1 : 0.4f);
	}
}
