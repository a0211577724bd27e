// Stand-in for the extension library class ImageStringEntity: a string drawn with a tiled character font.
package org.anddev.andengine.ext;

import org.anddev.andengine.myext.AndView;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ImageStringEntity extends AndView {
    private final float mCharWidth;
    private final String mDictionary;
    private String mText = "";

    /** pDictionary holds the characters of the font's tiles in tile order; other characters are not shown. */
    public ImageStringEntity(float pCharWidth, float pCharHeight, TiledTextureRegion pTextureRegion, String pDictionary) {
        mCharWidth = pCharWidth;
        mHeight = pCharHeight;
        mDictionary = pDictionary;
    }

    public void setString(String pText) {
        final StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pText.length(); i++) {
            if (mDictionary.indexOf(pText.charAt(i)) >= 0) {
                shown.append(pText.charAt(i));
            }
        }
        mText = shown.toString();
        mWidth = mText.length() * mCharWidth;
    }

    public String getText() {
        return mText;
    }
}
