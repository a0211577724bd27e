// Stand-in for the AndEngine TMXObjectGroup class: a named list of TMX objects.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final String mName;
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    public TMXObjectGroup(String pName) {
        mName = pName;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<TMXObject> getTMXObjects() {
        return mTMXObjects;
    }
}
