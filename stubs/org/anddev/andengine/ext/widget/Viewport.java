// Stand-in for the extension library class Viewport: a container showing only what lies inside its size.
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.myext.AndView;

public class Viewport extends AndView {
    private final boolean mClip;

    /** pBackground (may be null) is laid at 0, 0; with pClip children are cut to the viewport's size. */
    public Viewport(float pWidth, float pHeight, IEntity pBackground, boolean pClip) {
        mWidth = pWidth;
        mHeight = pHeight;
        mClip = pClip;
        if (pBackground != null) {
            attachChild(pBackground);
        }
    }

    public boolean isClip() {
        return mClip;
    }
}
