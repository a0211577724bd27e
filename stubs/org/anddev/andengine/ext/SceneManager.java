// Stand-in for the extension library class SceneManager: swaps the engine's scene and stacks sub-scenes on it.
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public class SceneManager {
    private final Engine mEngine;

    public SceneManager(Engine pEngine) {
        mEngine = pEngine;
    }

    public void showInNewScene(final Scene pScene) {
        final Scene oldScene = mEngine.getScene();
        final AnimationScene.IAnimationFinished swap = new AnimationScene.IAnimationFinished() {
            @Override
            public void onAnimationFinished() {
                mEngine.setScene(pScene);
                if (pScene instanceof AnimationScene) {
                    ((AnimationScene) pScene).onSceneIn(new AnimationScene.IAnimationFinished() {
                        @Override
                        public void onAnimationFinished() {
                        }
                    });
                }
            }
        };
        if (oldScene instanceof AnimationScene) {
            ((AnimationScene) oldScene).onSceneOut(swap);
        } else {
            swap.onAnimationFinished();
        }
    }

    public void showInSubScene(Scene pScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        getLastScene().setChildScene(pScene, pModalDraw, pModalUpdate, pModalTouch);
    }

    public Scene getLastScene() {
        Scene scene = mEngine.getScene();
        while (scene.hasChildScene()) {
            scene = scene.getChildScene();
        }
        return scene;
    }
}
