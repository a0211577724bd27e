/*
 * The constructor prices the escape from the level and the count of earlier escapes, then builds
 * the panel and a centred sub-scene, which onStateStart shows. onUpdate drives a repeating
 * one-second timer that counts mLeftSecond down to a loss. Paying clears every trap next to mCell
 * and resumes play in a new CommonState. Closing the panel or running out of time goes to
 * GameOverState, and both ways first close the sub-scene.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.GetTrappedPanel;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * A shot landed next to a trap: pay getEscapeFromTrapPrice to remove the trap and go on, or lose
 * by closing the panel or letting the countdown run out.
 */
public class TrappedState extends GameState implements BubbleConstants {

	/**
	 * Seconds shown on the panel; ten counted ticks end in a loss.
	 */
	private int mLeftSecond = 10;
	private final int[] mCell;
	private final GetTrappedPanel mPanel;
	private final Scene mTrappedScene;
	private final TimerHandler mTimerHandler = new TimerHandler(1, true, new ITimerCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// Ticks count only while the trapped scene is the top scene, so the countdown pauses
			// while anything is shown over it.
			if (BubbleApplication.getInstance().getSceneManager().getLastScene() == mTrappedScene) {
				mLeftSecond--;
				// At zero lose runs instead of showing 0.
				if (mLeftSecond <= 0) {
					lose();
				} else {
					mPanel.setCountDown(mLeftSecond);
				}
			}
		}
	});

	/** pCell is the cell of the bubble that touched the trap. */
	public TrappedState(BubbleGame pGame, int[] pCell) {
		super(pGame);
		mCell = pCell;
		// The price depends on the level and on getEscapeTimes, which each escape raises.
		final int price = BubbleApplication.getInstance().getPriceCalculator()
				.getEscapeFromTrapPrice(pGame.getLevel(), pGame.getEscapeTimes());
		mPanel = new GetTrappedPanel(price, new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pButton) {
				BubbleApplication.playSound("tap.ogg");
				// Money comes back through a callback; a failed fetch does nothing, so the panel
				// stays open.
				BillingFacade.getBilling().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {
					@Override
					public void getCurrentMoneySuccessed(int pMoney) {
						// Too little money only shows a dialog, and the state stays the same.
						if (pMoney < price) {
							new NotEnoughMoneyDialog(null).show();
						} else {
							escape(price);
						}
					}

					@Override
					public void getCurrentMoneyFailed() {
					}
				});
			}
		}, new TouchState.OnClickListener() {
			@Override
			public void onClick() {
				BubbleApplication.playSound("tap.ogg");
				lose();
			}
		});
		mPanel.setCountDown(mLeftSecond);
		final Camera camera = BubbleApplication.getInstance().getCamera();
		mTrappedScene = new CameraSceneWrapper(mPanel, null, camera, (camera.getWidthRaw() - mPanel.getWidth()) / 2,
				(camera.getHeightRaw() - mPanel.getHeight()) / 2);
		for (Scene.ITouchArea area : mPanel.getTouchAreas()) {
			mTrappedScene.registerTouchArea(area);
		}
	}

	private void escape(int pPrice) {
		// The money is charged and the escape counted before the stack changes.
		BillingFacade.getBilling().costMoney(pPrice);
		mGame.addEscapeTimes();
		final int[][] stack = mGame.getStack();
		// Every trap among mCell's neighbours is cleared, and the new CommonState's onStateStart
		// then drops any bubbles left unattached.
		for (int[] n : CommonState.getNeighbours(mCell[0], mCell[1])) {
			if (stack[n[0]][n[1]] == BubbleType.trap.getValue()) {
				stack[n[0]][n[1]] = BUBBLE_TYPE_NONE;
			}
		}
		// The sub-scene closes before the state changes, in both escape and lose.
		mTrappedScene.back();
		mGame.changeState(new CommonState(mGame));
	}

	private void lose() {
		mTrappedScene.back();
		mGame.changeState(new GameOverState(mGame));
	}

	@Override
	public void onStateStart() {
		// The panel built in the constructor appears only when this state starts.
		BubbleApplication.getInstance().getSceneManager().showInSubScene(mTrappedScene, false, false, true);
	}

	@Override
	public void onStateEnd() {
	}

	@Override
	public void onLaunching(float angleInRadian) {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The timer advances only through this call, so the countdown moves only while the game
		// updates this state.
		mTimerHandler.onUpdate(pSecondsElapsed);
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
