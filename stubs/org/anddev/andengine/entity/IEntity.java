// Stand-in for the AndEngine IEntity interface.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    void setPosition(IEntity pOther);

    IEntity getParent();

    void setParent(IEntity pParent);

    void attachChild(IEntity pChild);

    boolean detachChild(IEntity pChild);

    boolean detachSelf();

    void detachChildren();

    IEntity getChild(int pIndex);

    int getChildCount();

    boolean isVisible();

    void setVisible(boolean pVisible);

    void setAlpha(float pAlpha);

    void setColor(float pRed, float pGreen, float pBlue);

    float getRed();

    void setScale(float pScale);

    void setScaleCenter(float pX, float pY);

    void setRotation(float pDegrees);

    void registerEntityModifier(IEntityModifier pModifier);

    void registerUpdateHandler(IUpdateHandler pHandler);

    /** Runs the modifiers, the update handlers, then onManagedUpdate (children). */
    void onUpdate(float pSecondsElapsed);

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);
}
