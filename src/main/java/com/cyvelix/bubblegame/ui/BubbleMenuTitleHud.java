/*
 * Builds a 100-pixel bar of three icon-and-number items, money, energy and gold, laid out in a
 * row. init must run before any setter, since it creates the number entities and fills them from
 * BubbleApplication and EnergyAndNotificationUtil. Each item registers as a touch area of the map
 * scene passed to the constructor. Money and energy react to taps, while gold only shows its
 * number.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.ui.dialog.EnergyIncreaseDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughEnergyDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * The bar at the top of the map: money (tap to buy money), energy (tap to buy energy or a faster
 * refill) and gold.
 */
public class BubbleMenuTitleHud extends Entity {
	private static final float HEIGHT = 100;
	private static final float ITEM_WIDTH = 240;
	private static final float ICON_SIZE = 60;

	private final BubbleMapScene mScene;
	private NumberEntity mMoney;
	private NumberEntity mEnergy;
	private NumberEntity mGold;

	/**
	 * Only stores the scene; nothing is built until init.
	 */
	public BubbleMenuTitleHud(final BubbleMapScene pScene) {
		mScene = pScene;
	}

	public void init() {
		// The background is attached first so the items attached after it draw on top.
		attachChild(new Sprite(0, 0, 768, HEIGHT, BubbleApplication.getTextureRegion("title_bg.png")));

		final AndButton3 money = createItem(0, "title_money.png");
		mMoney = createNumber(money);
		money.setOnClickListener(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				BubbleApplication.playSound("tap.ogg");
				BubbleApplication.getInstance().buyMoney();
			}
		});

		final AndButton3 energy = createItem(1, "title_energy.png");
		mEnergy = createNumber(energy);
		energy.setOnClickListener(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				BubbleApplication.playSound("tap.ogg");
				// Below full energy 3 more can be bought; at full energy the faster refill is
				// offered until it is open.
				if (EnergyAndNotificationUtil.getCurrentEnergyCount() < BubbleConstants.FULL_ENERGY) {
					new NotEnoughEnergyDialog().show();
				} else if (BubbleApplication.getInstance().getEnergyIntervalTime() != BubbleConstants.ENERGY_INTERVAL_PAID_CONSUMER) {
					new EnergyIncreaseDialog().show();
				}
			}
		});

		// Gold gets no click listener.
		mGold = createNumber(createItem(2, "title_gold.png"));

		setMoney(BubbleApplication.getInstance().getMoney());
		setEnergy(EnergyAndNotificationUtil.getCurrentEnergyCount());
		setGold(BubbleApplication.getInstance().getGold());
	}

	/** An icon with room for its number on the right; the scene passes touches to it. */
	private AndButton3 createItem(final int pIndex, final String pIcon) {
		final AndButton3 item = new AndButton3(ITEM_WIDTH, ICON_SIZE);
		final Sprite icon = new Sprite(0, 0, ICON_SIZE, ICON_SIZE, BubbleApplication.getTextureRegion(pIcon));
		item.attachChild(icon);
		// Items are 16 pixels apart: x is 16, 272 and 528 for indexes 0 to 2, and a y of 20
		// centres the 60-pixel icon in the 100-pixel bar.
		item.setPosition(16 + pIndex * (ITEM_WIDTH + 16), (HEIGHT - ICON_SIZE) / 2);
		attachChild(item);
		// Touches reach the item only through this registration on the map scene.
		mScene.registerTouchArea(item);
		return item;
	}

	private NumberEntity createNumber(final AndButton3 pItem) {
		final NumberEntity number = UIUtil.createNumber0();
		// The number sits 10 pixels right of the icon and is centred on the icon's height.
		number.setPosition(ICON_SIZE + 10, (ICON_SIZE - number.getHeight()) / 2);
		pItem.attachChild(number);
		return number;
	}

	public void setMoney(final int pMoney) {
		mMoney.setNumber(pMoney);
	}

	public void setEnergy(final int pEnergy) {
		mEnergy.setNumber(pEnergy);
	}

	public void setGold(final int pGold) {
		mGold.setNumber(pGold);
	}
}
