// Stand-in for the AndEngine DelayModifier class: only waits.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
    public DelayModifier(float pDuration, IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentage) {
    }
}
