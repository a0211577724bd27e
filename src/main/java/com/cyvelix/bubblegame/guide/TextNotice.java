/*
 * Builds a notice panel: the localized string for a TextType is drawn with font 1, a background
 * size is chosen from the text height, and the text is centred on that background. getWidth and
 * getHeight report the chosen background's size rather than the bounds of the children.
 * NoticeBgType pairs each background texture with its size, and TextType maps guide topics to
 * string resource ids.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.StringImages;

public class TextNotice extends Entity {
	private final float mWidth;
	private final float mHeight;
	
	public TextNotice(TextType pTextType) {
		final StringImages text = StringManager.getStringByFont1(BubbleApplication.getInstance().getString(pTextType.getId()));
		final NoticeBgType bgType;
		// A height under 135 picks small (559 by 236), 135 up to under 195 picks middle, and 195
		// or more picks big; for example, a height of 150 gives middle.
		if (text.getHeight() < 135) {
			bgType = NoticeBgType.small;
		} else if (text.getHeight() < 195) {
			bgType = NoticeBgType.middle;
		} else {
			bgType = NoticeBgType.big;
		}
		mWidth = bgType.getWidth();
		mHeight = bgType.getHeight();
		
		final Sprite background = new Sprite(0, 0, mWidth, mHeight, BubbleApplication.getTextureRegion(bgType.getPath()));
		// For example, text 400 wide on a 559-wide background is placed at x (559 - 400) / 2 =
		// 79.5.
		text.setPosition((mWidth - text.getWidth()) / 2, (mHeight - text.getHeight()) / 2);
		attachChild(background);
		attachChild(text);
	}
	
	/**
	 * Returns the fixed background width chosen in the constructor.
	 */
	public float getWidth() {
		return mWidth;
	}
	
	public float getHeight() {
		return mHeight;
	}
	
	public enum NoticeBgType {
		small("dialog_bg_0.png", 559, 236),
		middle("dialog_bg_1.png", 559, 298),
		big("dialog_bg_2.png", 559, 357),
		/**
		 * too_big and cube are never chosen by the TextNotice constructor; they are only reachable
		 * by naming them directly.
		 */
		too_big("dialog_bg_3.png", 643, 1019),
		cube("dialog_bg_cube.png", 660, 697);
		
		private final String mPath;
		private final float mWidth;
		private final float mHeight;
		
		NoticeBgType(String pPath, float pWidth, float pHeight) {
			mPath = pPath;
			mWidth = pWidth;
			mHeight = pHeight;
		}
		
		public String getPath() {
			return mPath;
		}
		
		public float getWidth() {
			return mWidth;
		}
		
		public float getHeight() {
			return mHeight;
		}
	}
	
	/**
	 * Each constant stores a string resource id, which the TextNotice constructor resolves through
	 * the application.
	 */
	public enum TextType {
		swap_bubble(R.string.swap_bubble_guide),
		fruit_into_basket(R.string.fruit_guide),
		bank_shot(R.string.bank_shot_guide),
		coconut_bubble(R.string.coconut_guide),
		steel_bubble(R.string.steel_bubble_guide),
		hive_bubble(R.string.hive_guide),
		spawner_bubble(R.string.spawner_guide),
		fire_bubble(R.string.fire_bubble_guide),
		game_shop(R.string.shop_guide),
		spin_guide(R.string.spin_guide),
		cost_energy_level_guide(R.string.cost_energy_level_guide),
		spin_swap_guide(R.string.spin_swap),
		extended_aim(R.string.extended_aim),
		undo(R.string.undo),
		instant_fire(R.string.instant_fire),
		first_shot(R.string.first_shot),
		second_shot(R.string.second_shot),
		third_shot(R.string.third_shot),
		speed_slot(R.string.speed_slot),
		trap_bubble(R.string.trap_guide);
		
		private final int mId;
		
		TextType(int pId) {
			mId = pId;
		}
		
		public int getId() {
			return mId;
		}
	}
}
