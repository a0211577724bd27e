// Stand-in for the extension library class NumberEntity: a number drawn with a tiled digit font, one tile per character.
package org.anddev.andengine.ext;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class NumberEntity extends ImageStringEntity {
    public NumberEntity(TiledTextureRegion pTextureRegion, String pDictionary) {
        super(pTextureRegion.getTileWidth(), pTextureRegion.getTileHeight(), pTextureRegion, pDictionary);
    }

    public void setNumber(long pNumber) {
        setString(String.valueOf(pNumber));
    }
}
