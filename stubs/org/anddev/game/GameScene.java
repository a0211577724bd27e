// Stand-in for the game framework's scene: a Scene that receives keys and activity resume/pause.
package org.anddev.game;

import android.view.KeyEvent;

import org.anddev.andengine.entity.scene.Scene;

public class GameScene extends Scene {

    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        return false;
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }
}
