// Stand-in for the extension library class TouchState: pressed state and click of a view, fed with its touch events.
package org.anddev.andengine.ext;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.myext.AndView;

public class TouchState {
    private final AndView mView;
    private boolean mPressed;
    private OnClickListener mOnClickListener;
    private TouchStateListener mTouchStateListener;

    public TouchState(AndView pView) {
        mView = pView;
    }

    public boolean isPressed() {
        return mPressed;
    }

    public void setOnClickListener(OnClickListener pListener) {
        mOnClickListener = pListener;
    }

    public void setTouchStateLisener(TouchStateListener pListener) {
        mTouchStateListener = pListener;
    }

    /** Down inside presses; moving out or cancel releases; up inside after the press clicks. */
    public boolean onTouchEvent(TouchEvent pEvent) {
        final boolean inside = mView.contains(pEvent.getX(), pEvent.getY());
        if (pEvent.isActionDown()) {
            setPressed(inside);
            return inside;
        }
        if (!mPressed) {
            return false;
        }
        if (pEvent.isActionMove()) {
            setPressed(inside);
            return true;
        }
        setPressed(false);
        if (pEvent.isActionUp() && inside && mOnClickListener != null) {
            mOnClickListener.onClick();
        }
        return true;
    }

    private void setPressed(boolean pPressed) {
        if (mPressed != pPressed) {
            mPressed = pPressed;
            if (mTouchStateListener != null) {
                mTouchStateListener.stateChanged(this);
            }
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface TouchStateListener {
        void stateChanged(TouchState pTouchState);
    }
}
