// Stand-in for the extension library class AndView: a rectangular view whose size subclasses set in mWidth/mHeight.
package org.anddev.andengine.myext;

import org.anddev.andengine.entity.shape.RectangularShape;

public class AndView extends RectangularShape {
    public AndView() {
        super(0, 0, 0, 0);
    }
}
