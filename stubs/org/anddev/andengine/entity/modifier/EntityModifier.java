// Stand-in for the AndEngine base entity modifier: runs for a duration, sets eased values, tells its listeners.
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
    protected float mDuration;
    private float mSecondsElapsed;
    private boolean mStarted;
    protected boolean mFinished;
    private final IEaseFunction mEaseFunction;
    private final ArrayList<IModifierListener<IEntity>> mListeners = new ArrayList<IModifierListener<IEntity>>();

    protected EntityModifier(float pDuration, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
        if (pListener != null) {
            mListeners.add(pListener);
        }
    }

    /** Sets the item's values for the eased progress pPercentage (0..1). */
    protected abstract void onSetValues(IEntity pItem, float pPercentage);

    public float getDuration() {
        return mDuration;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }

    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onStarted(pItem);
        final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        onSetValues(pItem, mSecondsElapsed >= mDuration ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
        if (mSecondsElapsed >= mDuration) {
            onFinished(pItem);
        }
        return used;
    }

    protected void onStarted(IEntity pItem) {
        if (!mStarted) {
            mStarted = true;
            for (IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mListeners)) {
                listener.onModifierStarted(this, pItem);
            }
        }
    }

    protected void onFinished(IEntity pItem) {
        mFinished = true;
        for (IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mListeners)) {
            listener.onModifierFinished(this, pItem);
        }
    }

    protected static float between(float pFrom, float pTo, float pPercentage) {
        return pFrom + (pTo - pFrom) * pPercentage;
    }
}
