// Stand-in for the AndEngine SequenceEntityModifier class: runs its modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    /**
     * An empty pModifiers is accepted here, unlike AndEngine, whose SequenceModifier throws
     * IllegalArgumentException when given no modifiers.
     */
    public SequenceEntityModifier(IEntityModifierListener pListener, IEntityModifier... pModifiers) {
        super(0, pListener, null);
        mModifiers = pModifiers;
        for (IEntityModifier modifier : pModifiers) {
            mDuration += modifier.getDuration();
        }
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        onStarted(pItem);
        float remaining = pSecondsElapsed;
        while (!mFinished) {
            final IEntityModifier modifier = mModifiers[mCurrentIndex];
            remaining -= modifier.onUpdate(remaining, pItem);
            if (!modifier.isFinished()) {
                break;
            }
            if (++mCurrentIndex == mModifiers.length) {
                onFinished(pItem);
            }
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentage) {
    }
}
