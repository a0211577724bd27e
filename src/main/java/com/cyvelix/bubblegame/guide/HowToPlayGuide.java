/*
 * Supplies the play guide's asset name prefixes for its text and images to PlayAndBirdGuide, plus
 * a title sprite placed at the origin.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;

public class HowToPlayGuide extends PlayAndBirdGuide {

	@Override
	protected String getTextPath() {
		return "guide_play_text_";
	}

	@Override
	protected String getImagePath() {
		return "guide_play_image_";
	}

	@Override
	protected Sprite getTitle() {
		return new Sprite(0, 0, BubbleApplication.getTextureRegion("guide_play_title.png"));
	}
}
