// Stand-in for the AndEngine-based game activity framework: lifecycle hooks around an Engine.
package org.anddev.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class GameActivity extends Activity {
    protected RenderSurfaceView mRenderSurfaceView;
    protected Engine mEngine;
    private boolean mLoaded;

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract void onLoadComplete();

    public abstract void onResumeGame();

    public abstract void onPauseGame();

    protected abstract void onSetContentView();

    public Engine getEngine() {
        return this.mEngine;
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = this.onLoadEngine();
        this.onSetContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.mLoaded) {
            this.mLoaded = true;
            this.onLoadResources();
            this.onLoadComplete();
        } else {
            this.onResumeGame();
        }
        GameScene scene = this.getGameScene();
        if (scene != null) {
            scene.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.onPauseGame();
        GameScene scene = this.getGameScene();
        if (scene != null) {
            scene.onActivityPause();
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        GameScene scene = this.getGameScene();
        if (scene != null) {
            return scene.onKeyDown(pKeyCode, pEvent);
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

    private GameScene getGameScene() {
        Scene scene = this.mEngine.getScene();
        return scene instanceof GameScene ? (GameScene) scene : null;
    }
}
