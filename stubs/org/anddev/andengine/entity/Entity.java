// Stand-in for the AndEngine Entity class: a node of the entity tree; nothing is drawn, so alpha, scale and rotation
// are dropped and of the colour only red is kept.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private boolean mVisible = true;
    private float mRed = 1;
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void setPosition(IEntity pOther) {
        setPosition(pOther.getX(), pOther.getY());
    }

    public IEntity getParent() {
        return mParent;
    }

    public void setParent(IEntity pParent) {
        mParent = pParent;
    }

    public void attachChild(IEntity pChild) {
        if (pChild.getParent() != null) {
            pChild.getParent().detachChild(pChild);
        }
        mChildren.add(pChild);
        pChild.setParent(this);
    }

    public boolean detachChild(IEntity pChild) {
        if (!mChildren.remove(pChild)) {
            return false;
        }
        pChild.setParent(null);
        return true;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public void detachChildren() {
        for (IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    public IEntity getChild(int pIndex) {
        return mChildren.get(pIndex);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    /**
     * The alpha is ignored in this stub, while AndEngine's Entity stores it for drawing.
     */
    public void setAlpha(float pAlpha) {
    }

    /**
     * Green and blue are ignored in this stub, and only red is kept, while AndEngine's Entity
     * keeps all three channels.
     */
    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
    }

    public float getRed() {
        return mRed;
    }

    /**
     * Scale, scale centre and rotation (the next two setters too) are ignored in this stub, while
     * AndEngine's Entity stores them and applies them when drawing and converting coordinates.
     */
    public void setScale(float pScale) {
    }

    public void setScaleCenter(float pX, float pY) {
    }

    public void setRotation(float pDegrees) {
    }

    public void registerEntityModifier(IEntityModifier pModifier) {
        mEntityModifiers.add(pModifier);
    }

    public void registerUpdateHandler(IUpdateHandler pHandler) {
        mUpdateHandlers.add(pHandler);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IEntity child : new ArrayList<IEntity>(mChildren)) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /**
     * Only the positions of this entity and its ancestors are added. AndEngine's Entity applies
     * each one's full transformation, scale and rotation included.
     */
    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float x = pX;
        float y = pY;
        for (IEntity entity = this; entity != null; entity = entity.getParent()) {
            x += entity.getX();
            y += entity.getY();
        }
        return new float[] { x, y };
    }

    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        final float[] origin = convertLocalToSceneCoordinates(0, 0);
        return new float[] { pX - origin[0], pY - origin[1] };
    }
}
