/*
 * Lays out the buy cards in centred rows of up to three, starting at y 300, then optionally a
 * free-money button under the last row. The ShopDialog base supplies the width used for centring,
 * and its close button uses the listener below, which hides the dialog.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.ui.BuyMoneyEntity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * The money shop: the buy cards in rows of three. With pShowFreeMoney a button opens the free
 * money offers.
 */
public class BuyMoneyDialog extends ShopDialog {
	private static final int COLUMNS = 3;
	private static final float TOP = 300;
	private static final float GAP = 20;

	public BuyMoneyDialog(final BuyMoneyEntity[] pEntities, final boolean pShowFreeMoney) {
		float y = TOP;
		// Example: 5 entities give row 0 with 3 cards and row 1 with 2.
		for (int row = 0; row * COLUMNS < pEntities.length; row++) {
			final int count = Math.min(COLUMNS, pEntities.length - row * COLUMNS);
			// The row width starts with the gaps between cards; three 180-wide cards give 40 + 540
			// = 580.
			float width = GAP * (count - 1);
			float height = 0;
			for (int i = 0; i < count; i++) {
				width += pEntities[row * COLUMNS + i].getWidth();
				// The row height is the tallest card, so the next row clears it.
				height = Math.max(height, pEntities[row * COLUMNS + i].getHeight());
			}
			// Centres the row within the dialog.
			float x = (getWidth() - width) / 2;
			for (int i = 0; i < count; i++) {
				final BuyMoneyEntity entity = pEntities[row * COLUMNS + i];
				entity.setPosition(x, y);
				x += entity.getWidth() + GAP;
				registerTouchArea(entity);
				attachChild(entity);
			}
			// After the loop, y is below the last row plus one gap; an empty array leaves y at 300
			// for the free-money button.
			y += height + GAP;
		}

		if (pShowFreeMoney) {
			final AndButton3 freeMoney = new AndButton3(130, 130, new Sprite(0, 0, 130, 130, BubbleApplication.getTextureRegion("icon_free_cash.png")));
			freeMoney.setOnClickListener(new AndButton3.OnClickListener() {
				@Override
				public void onClick(AndButton3 pAndButton3) {
					FreeMoneyGetterFacade.getFreeMoneyGetter().show();
				}
			});
			freeMoney.setPosition((getWidth() - freeMoney.getWidth()) / 2, y);
			registerTouchArea(freeMoney);
			attachChild(freeMoney);
		}
	}

	@Override
	protected TouchState.OnClickListener getCloseBtnClickListener() {
		return new TouchState.OnClickListener() {
			@Override
			public void onClick() {
				// Hides the dialog; there is no callback to run afterwards.
				hide(null);
			}
		};
	}
}
