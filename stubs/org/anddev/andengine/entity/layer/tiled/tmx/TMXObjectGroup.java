// Stand-in for the AndEngine TMXObjectGroup class: a list of TMX objects.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    public ArrayList<TMXObject> getTMXObjects() {
        return mTMXObjects;
    }
}
