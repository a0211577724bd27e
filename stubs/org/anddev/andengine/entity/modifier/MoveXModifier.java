// Stand-in for the AndEngine MoveXModifier class: moves an entity's x from one value to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends EntityModifier {
    private final float mFrom;
    private final float mTo;

    public MoveXModifier(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, null, null);
    }

    public MoveXModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        this(pDuration, pFrom, pTo, pListener, null);
    }

    public MoveXModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
        this(pDuration, pFrom, pTo, null, pEaseFunction);
    }

    public MoveXModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentage) {
        pItem.setPosition(between(mFrom, mTo, pPercentage), pItem.getY());
    }
}
