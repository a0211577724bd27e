// Stand-in for the AndEngine ScrollDetector class: reports how far a touch moved since its last event.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {
    private final IScrollDetectorListener mListener;
    private float mLastX;
    private float mLastY;

    public ScrollDetector(IScrollDetectorListener pListener) {
        mListener = pListener;
    }

    public boolean onTouchEvent(TouchEvent pEvent) {
        if (pEvent.isActionMove() || pEvent.isActionUp()) {
            final float distanceX = pEvent.getX() - mLastX;
            final float distanceY = pEvent.getY() - mLastY;
            // Any nonzero move is reported at once, whereas AndEngine's ScrollDetector first waits
            // until the touch passes a minimum trigger distance.
            if (distanceX != 0 || distanceY != 0) {
                mListener.onScroll(this, pEvent, distanceX, distanceY);
            }
        }
        mLastX = pEvent.getX();
        mLastY = pEvent.getY();
        return true;
    }

    public interface IScrollDetectorListener {
        void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
    }
}
