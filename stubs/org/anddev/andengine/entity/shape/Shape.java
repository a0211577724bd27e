// Stand-in for the AndEngine Shape class: a sized entity that can be a touch area.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
    private TouchEventListener mTouchEventListener;

    public Shape(float pX, float pY) {
        super(pX, pY);
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public void setTouchEventListener(TouchEventListener pListener) {
        mTouchEventListener = pListener;
    }

    public boolean onAreaTouched(TouchEvent pEvent, float pLocalX, float pLocalY) {
        return mTouchEventListener != null && mTouchEventListener.onAreaTouched(pEvent, pLocalX, pLocalY, this);
    }

    public interface TouchEventListener {
        boolean onAreaTouched(TouchEvent pEvent, float pLocalX, float pLocalY, Shape pShape);
    }
}
