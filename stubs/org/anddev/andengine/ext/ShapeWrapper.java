// Stand-in for the extension library class ShapeWrapper: an entity wrapping one shape, with its size and touches.
package org.anddev.andengine.ext;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.myext.AndView;

public class ShapeWrapper extends AndView {
    private final Shape mShape;

    public ShapeWrapper(Shape pShape) {
        mShape = pShape;
        attachChild(pShape);
    }

    @Override
    public float getWidth() {
        return mShape.getWidth();
    }

    @Override
    public float getHeight() {
        return mShape.getHeight();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        final float[] local = mShape.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return mShape.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
