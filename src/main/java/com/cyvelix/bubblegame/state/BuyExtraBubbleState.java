/*
 * Game state entered when the player runs out of bubbles: it pops up a sub-scene offering extra
 * bubbles for money, with a 30-second countdown. The buy button fetches the current balance
 * asynchronously. It then either opens a not-enough-money dialog or charges the price, adds
 * bubbles and returns to normal play. The close button, or the countdown reaching zero, moves on
 * to the game-over state. The countdown is driven from onUpdate and only ticks while this
 * sub-scene is the top scene.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.SendCostMoneyEventManager;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.GameStatePanel;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;
import com.cyvelix.shooter.saga.apus.R;

import java.util.HashMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;

public class BuyExtraBubbleState extends GameState {

	private static final String TAG = "BuyExtraBubbleState";

	/**
	 * Seconds remaining; starts at 30, is shown on the panel and drops by one on each counted
	 * timer tick.
	 */
	private int mLeftSecond = 30;

	private final GameStatePanel mPanel;

	private final Scene mBuyExtralBubbleScene;

	/**
	 * Fires every second and repeats, but it only advances when onUpdate feeds it elapsed time.
	 */
	private final TimerHandler mTimerHandler = new TimerHandler(1,
			true, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					checkCountdown();
				}
			});

	public BuyExtraBubbleState(BubbleGame pGame) {
		super(pGame);

		// The price is fixed for this offer from the level and the number of extra-bubble
		// purchases already made in this game; the same value is checked against the balance and
		// then charged.
		final int price = BubbleApplication.getInstance().getPriceCalculator().getBuyExtraBubblePrice(mGame.getLevel(), mGame.getBuyExtraBubbleTimes());

		mPanel = new GameStatePanel(
				BubbleApplication.getInstance().getString(
						R.string.out_of_bubbles),
				BubbleApplication.getInstance().getString(
						R.string.another_10_bubbles), price,
				new AndButton3.OnClickListener() {

					@Override
					public void onClick(AndButton3 pAndButton) {
						BubbleApplication.playSound("tap.ogg");
						
						// The balance comes back through a listener, so the buy decision happens
						// later, not inside onClick.
						BillingFacade.getBilling().getCurrentMoney(
								new Billing.GetCurrentMoneyFinishedListener() {

									@Override
									public void getCurrentMoneySuccessed(
											int pMoney) {

										// A balance exactly equal to the price is enough; e.g. a
										// price of 20 with a balance of 20 buys.
										if (pMoney < price ) {
											if (AndLog.ON)
												AndLog.d(TAG,
														"not enough money");
											
											new NotEnoughMoneyDialog(new NotEnoughMoneyDialog.BuyMoneyButtonClickedListener() {

												@Override
												public void clickBuyMoneyButton() {
													
												}
											}).show();

										} else {
											if (AndLog.ON)
												AndLog.d(TAG, "buy success");

											buyExtraBubble(price);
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
						gameOver();
					}
				});

		mPanel.setCountDown(mLeftSecond);

		final Camera camera = BubbleApplication.getInstance().getEngine()
				.getCamera();
		// Wraps the panel in its own scene, centred on the camera's raw size; e.g. a 768-wide
		// camera and a 600-wide panel give x 84.
		mBuyExtralBubbleScene = new CameraSceneWrapper(mPanel, null, camera,
				(camera.getWidthRaw() - mPanel.getWidth()) / 2,
				(camera.getHeightRaw() - mPanel.getHeight()) / 2);

		// The panel's buttons receive touches only once they are registered on the wrapping scene.
		for (final Scene.ITouchArea ta : mPanel.getTouchAreas()) {
			mBuyExtralBubbleScene.registerTouchArea(ta);
		}
	}

	/**
	 * Reports the failed level, closes the offer scene and then hands control to GameOverState,
	 * which shows its own panel.
	 */
	protected void gameOver() {

		AndLog.d(TAG, "close panel!");

		BubbleApplication
				.getInstance()
				.getAnalysisTool()
				.onEvent(BubbleApplication.getInstance(), "EVENT_LEVEL_FAILED",
						String.valueOf(mGame.getLevel()));

		mBuyExtralBubbleScene.back();

		mGame.changeState(new GameOverState(mGame));
	}

	protected void buyExtraBubble(int pPrice) {
		AndLog.d(TAG, "buy extra bubble succeed!");

		// The same count is passed to the game and attached to the cost-money event below.
		int bubbleCount =10;

		mGame.addBubbleCount(bubbleCount);
		
		// Bumping the purchase count makes any later offer in this game use a price computed for
		// one more purchase.
		mGame.addBuyExtraBubbleTimes();
		

		BillingFacade.getBilling().costMoney(pPrice);
		
		// Play resumes in CommonState and the music paused by onStateStart restarts; the offer
		// scene is closed after the state change.
		mGame.changeState(new CommonState(mGame));

		BubbleApplication.getInstance().getMusicLoader()
				.playMusic("bg_music.ogg", true);

		mBuyExtralBubbleScene.back();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Level", String.valueOf(mGame.getLevel()));
		map.put("Price", String.valueOf(pPrice));

		BubbleApplication
				.getInstance()
				.getAnalysisTool()
				.onEvent(BubbleApplication.getInstance(),
						"EVENT_BUY_EXTRA_BUBBLE_WHEN_FAILED", map);
		
		// The bubble count is set on the event just before sending, so the report carries it
		// alongside the price.
		SendCostMoneyEventManager.CostMoneyEvent event = SendCostMoneyEventManager.CostMoneyEvent.buy_another_bubbles;
		
		event.setExtraData(bubbleCount);
		
		SendCostMoneyEventManager.getInstance().sendCostMoneyEvent(event, pPrice);
	}

	private void checkCountdown() {
		final Scene topScene = BubbleApplication.getInstance()
				.getSceneManager().getLastScene();
		// While any other scene is on top, the tick is skipped, so time spent there does not count
		// against the player.
		if (topScene != mBuyExtralBubbleScene) {
			if (AndLog.ON)
				AndLog.d(TAG, "Current scene is not on Top!Do not count down!");

			return;
		}

		mLeftSecond--;

		AndLog.d(TAG, "check count down!mleftsecond=" + mLeftSecond);

		// Starting from 30, the panel shows 29, 28, ... 1, and the thirtieth counted tick ends the
		// game.
		if (mLeftSecond <= 0)
			gameOver();
		else
			mPanel.setCountDown(mLeftSecond);
	}

	@Override
	public void onStateStart() {
		BubbleApplication.getInstance().getMusicLoader()
				.pauseMusic("bg_music.ogg");
		BubbleApplication.getInstance().getSceneManager()
				.showInSubScene(mBuyExtralBubbleScene, false, false, true);

		// Slides the panel in from y 1280 up to the position it already has, over 0.6 s with a
		// back-out ease, and plays the failure sound when it lands.
		mPanel.registerEntityModifier(new MoveYModifier(0.6f, 1280, mPanel
				.getY(), new EntityModifierAdapter() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				BubbleApplication.getInstance().getSoundLoader()
						.playSound("level_failed.ogg");
			}
		}, EaseBackOut.getInstance()));
	}

	@Override
	public void onStateEnd() {

	}

	@Override
	public void onLaunching(float angleInRadian) {

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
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
