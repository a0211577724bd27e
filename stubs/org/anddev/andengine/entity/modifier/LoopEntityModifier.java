// Stand-in for the AndEngine LoopEntityModifier class: repeats a modifier a number of times, or forever.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoop;

    /** Runs pModifier pLoopCount times (forever when negative). */
    public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount, IEntityModifierListener pListener) {
        super(pLoopCount < 0 ? Float.POSITIVE_INFINITY : pModifier.getDuration() * pLoopCount, pListener, null);
        mModifier = pModifier;
        mLoopCount = pLoopCount;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onStarted(pItem);
        float remaining = pSecondsElapsed;
        while (!mFinished) {
            remaining -= mModifier.onUpdate(remaining, pItem);
            if (!mModifier.isFinished()) {
                break;
            }
            if (++mLoop == mLoopCount) {
                onFinished(pItem);
            } else {
                mModifier.reset();
                if (remaining <= 0) {
                    break;
                }
            }
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        mLoop = 0;
        mModifier.reset();
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentage) {
    }
}
