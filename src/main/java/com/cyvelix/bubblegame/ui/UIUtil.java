/*
 * Builds buttons and digit entities from textures held by BubbleApplication. Text buttons get
 * their size and normal and pressed backgrounds from a ButtonType through createButton, then
 * receive a text or composite content. Image buttons use one 300 by 90 sprite with no pressed
 * background. The number helpers wrap tiled digit textures in a NumberEntity together with a
 * character dictionary.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * Builds the buttons and number fonts used by the panels and dialogs.
 */
public class UIUtil {

	public static AndButton3 getButton(ButtonType pType, StringManager.FontType pFont, String pText) {
		final AndButton3 button = createButton(pType);
		button.setContent(pFont.create(pText));
		return button;
	}

	/**
	 * The label is followed by a money icon and the price, all centred on the button.
	 */
	public static AndButton3 getButtonWithMoney(ButtonType pType, StringManager.FontType pFont, String pText, int pPrice) {
		final AndButton3 button = createButton(pType);
		// The gap is placed twice: between the label and the icon, and between the icon and the
		// price.
		final float gap = 10;
		final StringImages label = pFont.create(pText);
		final Sprite icon = new Sprite(0, 0, 29, 34, BubbleApplication.getTextureRegion("price_type_money.png"));
		final StringImages price = pFont.create(String.valueOf(pPrice));
		final float height = Math.max(label.getHeight(), icon.getHeight());
		// Example: a 100-wide label, the 29-wide icon and a 40-wide price give 100 + 29 + 40 + 20
		// = 189.
		final Rectangle content = new Rectangle(0, 0, label.getWidth() + icon.getWidth() + price.getWidth() + gap * 2, height);
		// The rectangle is fully transparent and only groups the three parts so the button can
		// centre them as one content.
		content.setAlpha(0);
		label.setPosition(0, (height - label.getHeight()) / 2);
		// Each part starts right after the previous one plus the gap, and is centred vertically in
		// the row height.
		icon.setPosition(label.getWidth() + gap, (height - icon.getHeight()) / 2);
		price.setPosition(icon.getX() + icon.getWidth() + gap, (height - price.getHeight()) / 2);
		content.attachChild(label);
		content.attachChild(icon);
		content.attachChild(price);
		button.setContent(content);
		return button;
	}

	/** Digits and "/" of 24 x 30. */
	public static NumberEntity createNumber0() {
		// The texture is cut into 11 tiles in one row; the dictionary maps each character to a
		// tile.
		return new NumberEntity(BubbleApplication.getTiledTextureRegion("number_0.png", 11, 1), BubbleApplication.CHAR_DICTIONARY_WITH_SPRIT);
	}

	/** The big digits of the level number. */
	public static NumberEntity createNumberLevel() {
		// Cut into 10 tiles in one row.
		return new NumberEntity(BubbleApplication.getTiledTextureRegion("number_level.png", 10, 1), BubbleApplication.CHAR_DICTIONARY_NO_PLUS);
	}

	/** The share button of a weibo. */
	public static AndButton3 createNormalWeiboButton(boolean pSina) {
		// pSina picks between the two share images; any other value gives the second.
		return createImageButton(pSina ? "sina_weibo_btn.png" : "tencent_weibo_btn.png");
	}

	/**
	 * A weibo button that gives a prize: "add us" when pAddUs, otherwise the share that gives
	 * energy.
	 */
	public static AndButton3 createPrizeWeiboButton(boolean pSina, boolean pAddUs) {
		if (pAddUs) {
			// Same choice for the follow images.
			return createImageButton(pSina ? "sina_add_us_btn.png" : "tencent_add_us_btn.png");
		}
		return createImageButton(pSina ? "sina_weibo_prize_btn.png" : "tencent_weibo_prize_btn.png");
	}

	private static AndButton3 createImageButton(String pImage) {
		final float width = 300;
		final float height = 90;
		// The sprite is the whole button face, so there is no separate pressed look.
		return new AndButton3(width, height, new Sprite(0, 0, width, height, BubbleApplication.getTextureRegion(pImage)));
	}

	private static AndButton3 createButton(ButtonType pType) {
		// Both backgrounds are drawn at the ButtonType's size, so they fill the button exactly.
		final AndButton3 button = new AndButton3(pType.getWidth(), pType.getHeight());
		button.setNormalBg(new Sprite(0, 0, pType.getWidth(), pType.getHeight(), BubbleApplication.getTextureRegion(pType.getNormalBg())));
		button.setPressingBg(new Sprite(0, 0, pType.getWidth(), pType.getHeight(), BubbleApplication.getTextureRegion(pType.getPressedBg())));
		return button;
	}
}
