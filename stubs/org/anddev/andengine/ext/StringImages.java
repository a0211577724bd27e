// Stand-in for the extension library class StringImages: a line of text drawn from character images of one size.
package org.anddev.andengine.ext;

import org.anddev.andengine.myext.AndView;

public class StringImages extends AndView {
    private final float mCharWidth;
    private final float mGap;
    private String mText;

    public StringImages(String pText, float pCharWidth, float pCharHeight) {
        this(pText, pCharWidth, pCharHeight, 0);
    }

    /** pGap is added between two characters (negative draws them closer). */
    public StringImages(String pText, float pCharWidth, float pCharHeight, float pGap) {
        mCharWidth = pCharWidth;
        mHeight = pCharHeight;
        mGap = pGap;
        setString(pText);
    }

    public void setString(String pText) {
        mText = pText;
        final int count = pText.length();
        mWidth = count == 0 ? 0 : count * mCharWidth + (count - 1) * mGap;
    }

    public String getText() {
        return mText;
    }
}
