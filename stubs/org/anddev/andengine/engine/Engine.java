// Stand-in for the AndEngine Engine class: camera, current scene and update queue; draws nothing.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Engine {
    private final Camera mCamera;
    private Scene mScene;
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();

    public Engine(Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /**
     * Queued runnables run only when a caller invokes onUpdate, whereas AndEngine runs them on its
     * own update thread every frame.
     */
    public void onUpdate(float pSecondsElapsed) {
        final ArrayList<Runnable> runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
            mUpdateThreadRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
    }

    public boolean onTouch(TouchEvent pEvent) {
        return mScene != null && mScene.onSceneTouchEvent(pEvent);
    }
}
