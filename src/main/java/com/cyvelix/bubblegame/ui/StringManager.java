/*
 * Makes text images in fixed character cells. Each FontType holds a character width and height,
 * and create passes them with the text to StringImages. The static helpers pick one font each, and
 * the two TextImage helpers build wrapped text of several lines within a fixed maximum width.
 */
package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.ext.StringImages;

/**
 * Makes texts in the game's fonts. Each font is a character size.
 */
public class StringManager {

	public enum FontType {
		/**
		 * Each pair is the width and then the height of one character cell; for example font4 is
		 * 20 wide and 32 high.
		 */
		font1(18, 30), font2(24, 40), font3(14, 22), font4(20, 32), font5(50, 60), font6(24, 36), font7(26, 40);

		private final float mCharWidth;
		private final float mCharHeight;

		private FontType(float pCharWidth, float pCharHeight) {
			mCharWidth = pCharWidth;
			mCharHeight = pCharHeight;
		}

		/**
		 * TextImage divides its maximum width by this value to find how many characters fit on a
		 * line.
		 */
		public float getCharWidth() {
			return mCharWidth;
		}

		public float getCharHeight() {
			return mCharHeight;
		}

		public StringImages create(String pText) {
			return new StringImages(pText, mCharWidth, mCharHeight);
		}
	}

	public static StringImages getStringByFont1(String pText) {
		return FontType.font1.create(pText);
	}

	public static StringImages getStringByFont3(String pText) {
		return FontType.font3.create(pText);
	}

	public static StringImages getStringByFont4(String pText) {
		return FontType.font4.create(pText);
	}

	public static StringImages getStringByFont5(String pText) {
		return FontType.font5.create(pText);
	}

	/** pGap is added between two characters. */
	public static StringImages getStringByFont5(String pText, int pGap) {
		return new StringImages(pText, FontType.font5.getCharWidth(), FontType.font5.getCharHeight(), pGap);
	}

	public static StringImages getStringByFont6(String pText) {
		return FontType.font6.create(pText);
	}

	public static StringImages getStringByFont7(String pText) {
		return FontType.font7.create(pText);
	}

	public static TextImage getTextByFont1(String pText, float pRowGap) {
		// With font1's width of 18, a 500 width fits 27 characters per line (500 / 18 = 27.7,
		// truncated).
		return new TextImage(pText, FontType.font1, pRowGap, 500);
	}

	public static TextImage getTextByFont2(String pText) {
		// A 620 width with font2's 24-wide cells fits 25 characters per line, with a row gap of
		// 10.
		return new TextImage(pText, FontType.font2, 10, 620);
	}
}
