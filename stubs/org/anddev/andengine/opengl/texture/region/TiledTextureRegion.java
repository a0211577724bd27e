// Stand-in for the AndEngine TiledTextureRegion class: an image cut into columns x rows tiles.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
    private final int mColumns;
    private final int mRows;

    public TiledTextureRegion(String pKey, int pWidth, int pHeight, int pColumns, int pRows) {
        super(pKey, pWidth, pHeight);
        mColumns = pColumns;
        mRows = pRows;
    }

    public int getTileCount() {
        return mColumns * mRows;
    }

    public int getTileWidth() {
        return getWidth() / mColumns;
    }

    public int getTileHeight() {
        return getHeight() / mRows;
    }
}
