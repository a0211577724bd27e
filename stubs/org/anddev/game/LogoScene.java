// Stand-in for the game framework's splash scene: shows the logos centred, then reports onFinished.
package org.anddev.game;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.shape.RectangularShape;

public class LogoScene extends GameScene {

    public interface LogoSceneListener {
        void onFinished(LogoScene pLogoScene);
    }

    public LogoScene(float pWidth, float pHeight, final LogoSceneListener pListener, float pSeconds, RectangularShape[] pLogos) {
        for (RectangularShape logo : pLogos) {
            logo.setPosition((pWidth - logo.getWidth()) / 2, (pHeight - logo.getHeight()) / 2);
            this.attachChild(logo);
        }
        this.registerUpdateHandler(new TimerHandler(pSeconds, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                pListener.onFinished(LogoScene.this);
            }
        }));
    }
}
