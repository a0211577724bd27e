/*
 * Final state after a level is lost: it builds a game-over panel in its own centred sub-scene,
 * drops it in with a bounce and shows a full-screen ad. The panel's single button leads back to
 * the menu through tryAgain. The failure is reported to game analytics as soon as the state is
 * constructed, before onStateStart runs.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.ui.GameOverPanel;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

public class GameOverState extends GameState {

	private final GameOverPanel mPanel;

	private final Scene mGameOverScene;

	public GameOverState(BubbleGame pGame) {
		super(pGame);

		mPanel = new GameOverPanel(pGame.getLevel(), new AndButton3.OnClickListener() {

			@Override
			public void onClick(AndButton3 pAndButton) {
				BubbleApplication.playSound("tap.ogg");
				tryAgain();
			}
		});

		final Camera camera = BubbleApplication.getInstance().getCamera();
		mGameOverScene = new CameraSceneWrapper(mPanel, null, camera,
				(camera.getWidthRaw() - mPanel.getWidth()) / 2,
				(camera.getHeightRaw() - mPanel.getHeight()) / 2);

		// The panel's buttons only receive touches once they are registered on the wrapping scene.
		for (final Scene.ITouchArea ta : mPanel.getTouchAreas()) {
			mGameOverScene.registerTouchArea(ta);
		}

		BubbleApplication
				.getInstance()
				.getGameAnalysisTool()
				.onFailed(String.valueOf(pGame.getLevel()),
						"失败");
	}

	/**
	 * Closes the sub-scene first, then returns the game to the menu.
	 */
	private void tryAgain() {
		mGameOverScene.back();
		mGame.back2Menu();
	}

	@Override
	public void onStateStart() {
		BubbleApplication.getInstance().getSoundLoader()
				.playSound("level_failed.ogg");
		BubbleApplication.getInstance().getSceneManager()
				.showInSubScene(mGameOverScene, false, false, true);

		// Drops the panel from one panel height above the top down to y 0 over one second with a
		// bounce ease; the sound and the scene have already been started above.
		mPanel.registerEntityModifier(new MoveYModifier(1f, -1f
				* mPanel.getHeight(), 0f, EaseBounceOut.getInstance()));

		
		// The full-screen ad is requested each time this state starts, right after the panel
		// begins its animation.
		FullScreenAdFacade.getFullScreenAd().show(mGame);
	}

	@Override
	public void onStateEnd() {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {

	}

	@Override
	public void onLaunching(float angleInRadian) {

	}

	@Override
	public boolean checkGameOver() {
		return false;
	}

	@Override
	public boolean isHudFunctional() {
		return false;
	}

}
