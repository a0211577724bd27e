// Stand-in for the AndEngine TimerHandler class: calls its callback once the given seconds have passed.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mCallback;
    private float mSecondsPassed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, ITimerCallback pCallback) {
        this(pTimerSeconds, false, pCallback);
    }

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mCallback = pCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mTimerCallbackTriggered) {
            return;
        }
        mSecondsPassed += pSecondsElapsed;
        // With auto-reset this stub fires at most once per update. AndEngine's TimerHandler fires
        // once for each whole period in the elapsed time.
        if (mSecondsPassed >= mTimerSeconds) {
            if (mAutoReset) {
                mSecondsPassed -= mTimerSeconds;
            } else {
                mTimerCallbackTriggered = true;
            }
            mCallback.onTimePassed(this);
        }
    }
}
