// Stand-in for the extension library class Viewport: a container of a given size; nothing is drawn, so nothing is clipped.
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.myext.AndView;

public class Viewport extends AndView {
    /** pBackground (may be null) is laid at 0, 0. */
    public Viewport(float pWidth, float pHeight, IEntity pBackground, boolean pClip) {
        mWidth = pWidth;
        mHeight = pHeight;
        if (pBackground != null) {
            attachChild(pBackground);
        }
    }
}
