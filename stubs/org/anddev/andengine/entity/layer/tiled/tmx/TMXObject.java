// Stand-in for the AndEngine TMXObject class: one object of a TMX object group.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXObject {
    private final String mType;
    private final int mX;
    private final int mY;
    private final int mGID;
    private final TMXObjectProperties mTMXObjectProperties = new TMXObjectProperties();

    public TMXObject(String pType, int pX, int pY, int pGID) {
        mType = pType;
        mX = pX;
        mY = pY;
        mGID = pGID;
    }

    public String getType() {
        return mType;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    /** The tile id shown by this object, or 0. */
    public int getGID() {
        return mGID;
    }

    public TMXObjectProperties getTMXObjectProperties() {
        return mTMXObjectProperties;
    }

    /** The value of the named property, or null. */
    public String getProperty(String pName) {
        for (TMXObjectProperty property : mTMXObjectProperties) {
            if (property.getName().equals(pName)) {
                return property.getValue();
            }
        }
        return null;
    }
}
