// Stand-in for the AndEngine AlphaModifier class: fades an entity from one value to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private final float mFrom;
    private final float mTo;

    public AlphaModifier(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, null);
    }

    public AlphaModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentage) {
        pItem.setAlpha(between(mFrom, mTo, pPercentage));
    }
}
