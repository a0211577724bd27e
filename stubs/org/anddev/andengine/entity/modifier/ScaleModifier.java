// Stand-in for the AndEngine ScaleModifier class: scales an entity from one value to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float mFrom;
    private final float mTo;

    public ScaleModifier(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, null);
    }

    public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentage) {
        pItem.setScale(between(mFrom, mTo, pPercentage));
    }
}
