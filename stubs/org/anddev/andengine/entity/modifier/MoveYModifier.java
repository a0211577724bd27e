// Stand-in for the AndEngine MoveYModifier class: moves an entity's y from one value to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends EntityModifier {
    private final float mFrom;
    private final float mTo;

    public MoveYModifier(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, null, null);
    }

    public MoveYModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        this(pDuration, pFrom, pTo, pListener, null);
    }

    public MoveYModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
        this(pDuration, pFrom, pTo, null, pEaseFunction);
    }

    public MoveYModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentage) {
        pItem.setPosition(pItem.getX(), between(mFrom, mTo, pPercentage));
    }
}
