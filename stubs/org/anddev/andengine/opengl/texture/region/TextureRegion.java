// Stand-in for the AndEngine TextureRegion class: the key and pixel size of a loaded image.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
    private final String mKey;
    private final int mWidth;
    private final int mHeight;

    public TextureRegion(String pKey, int pWidth, int pHeight) {
        mKey = pKey;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public String getKey() {
        return mKey;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
