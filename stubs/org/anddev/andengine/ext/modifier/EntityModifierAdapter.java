// Stand-in for the extension library class EntityModifierAdapter: an entity-modifier listener doing nothing by default.
package org.anddev.andengine.ext.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

public class EntityModifierAdapter implements IEntityModifier.IEntityModifierListener {
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    }
}
