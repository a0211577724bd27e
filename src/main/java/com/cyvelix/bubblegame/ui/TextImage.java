/*
 * Splits text on newlines, wraps each paragraph by character count, sizes itself to the widest
 * line, and stacks the centred lines from the top. It keeps its own width and height because it is
 * a plain Entity.
 */
package com.cyvelix.bubblegame.ui;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ext.StringImages;

/**
 * Text of several lines, each centred, with pRowGap between the lines. A line breaks at "\n" and
 * before a word that would pass pMaxWidth.
 */
public class TextImage extends Entity {
	private float mWidth;
	private float mHeight;

	public TextImage(final String pText, final StringManager.FontType pFont, final float pRowGap, final float pMaxWidth) {
		final ArrayList<StringImages> lines = new ArrayList<StringImages>();
		// For example, 500 / 18 gives 27 characters per line; the floor of 1 still lets a very
		// small width place one word per line.
		final int maxChars = Math.max(1, (int) (pMaxWidth / pFont.getCharWidth()));
		for (String paragraph : pText.split("\n")) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				// A word longer than maxChars that starts a line is kept whole and overflows; it
				// is never split.
				if (line.length() > 0 && line.length() + 1 + word.length() > maxChars) {
					lines.add(pFont.create(line));
					line = word;
				} else {
					line = line.length() == 0 ? word : line + " " + word;
				}
			}
			// The last line of each paragraph is always added, so an empty paragraph still takes
			// up one empty line.
			lines.add(pFont.create(line));
		}
		for (StringImages line : lines) {
			mWidth = Math.max(mWidth, line.getWidth());
		}
		for (StringImages line : lines) {
			// Must run after the width loop, because centring needs the widest line's width.
			line.setPosition((mWidth - line.getWidth()) / 2, mHeight);
			mHeight += line.getHeight() + pRowGap;
			attachChild(line);
		}
		// Removes the gap added after the last line, so text of one line is exactly one line high.
		mHeight -= pRowGap;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
