// Stand-in for the extension library class AndDialog: an entity shown over the current scene in its own sub-scene;
// with pDisposeOnTouch a tap that none of its touch areas takes closes it.
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class AndDialog extends Entity {
    protected float mWidth;
    protected float mHeight;
    private final SceneManager mSceneManager;
    private final Scene mScene = new Scene();

    public AndDialog(SceneManager pSceneManager, Engine pEngine, boolean pDisposeOnTouch, float pWidth, float pHeight) {
        mSceneManager = pSceneManager;
        mWidth = pWidth;
        mHeight = pHeight;
        mScene.attachChild(this);
        if (pDisposeOnTouch) {
            mScene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
                @Override
                public boolean onSceneTouchEvent(Scene pScene, TouchEvent pEvent) {
                    if (pEvent.isActionUp()) {
                        dispose();
                    }
                    return true;
                }
            });
        }
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void registerTouchArea(Scene.ITouchArea pTouchArea) {
        mScene.registerTouchArea(pTouchArea);
    }

    public void show(Camera pCamera) {
        show(pCamera, (pCamera.getWidth() - mWidth) / 2, (pCamera.getHeight() - mHeight) / 2);
    }

    public void show(Camera pCamera, float pX, float pY) {
        setPosition(pX, pY);
        mSceneManager.showInSubScene(mScene, false, false, true);
    }

    /** Takes this dialog away; a sub-scene shown over it stays, over the scene below. */
    public void dispose() {
        final Scene parent = mScene.getParentScene();
        final Scene child = mScene.getChildScene();
        mScene.back();
        if (parent != null && child != null) {
            mScene.clearChildScene();
            parent.setChildScene(child, false, false, true);
        }
    }
}
