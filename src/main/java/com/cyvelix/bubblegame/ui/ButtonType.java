package com.cyvelix.bubblegame.ui;

/**
 * Button sizes. Each size has its own normal and pressed background images.
 */
public enum ButtonType {
	small(240, 80), middle(360, 80), large(427, 90);

	private final float mWidth;
	private final float mHeight;

	private ButtonType(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public String getNormalBg() {
		return "button_" + name() + ".png";
	}

	public String getPressedBg() {
		return "button_" + name() + "_pressed.png";
	}
}
