// Stand-in for the extension library class AndviewContainer: a view passing touches to its listener, then its own touch areas.
package org.anddev.andengine.ext;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.myext.AndView;

public class AndviewContainer extends AndView {
    private final ArrayList<Scene.ITouchArea> mTouchAreas = new ArrayList<Scene.ITouchArea>();
    private TouchEventListener mTouchEventListener;

    public void registerTouchArea(Scene.ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void setTouchEventListener(TouchEventListener pListener) {
        mTouchEventListener = pListener;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (mTouchEventListener != null && mTouchEventListener.handleTouchEvent(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY, this)) {
            return true;
        }
        final ArrayList<Scene.ITouchArea> areas = new ArrayList<Scene.ITouchArea>(mTouchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            final Scene.ITouchArea area = areas.get(i);
            if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                final float[] local = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface TouchEventListener {
        boolean handleTouchEvent(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY, AndView pTouchAreaView);
    }
}
