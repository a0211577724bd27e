// Stand-in for the AndEngine TMXObjectProperty class: one name/value property of a TMX object.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXObjectProperty {
    private final String mName;
    private final String mValue;

    public TMXObjectProperty(String pName, String pValue) {
        mName = pName;
        mValue = pValue;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
