package com.cyvelix.bubblegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts the game as a player would and drives it by touches, keys and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDriver {

	protected ActivityController<BubbleGameActivity> mController;
	protected BubbleGameActivity mActivity;

	protected BubbleApplication app() {
		return BubbleApplication.getInstance();
	}

	/** Starts the game activity and lets the loading scene finish. */
	protected void start() {
		mController = Robolectric.buildActivity(BubbleGameActivity.class).setup();
		mActivity = mController.get();
		waitFor(3);
	}

	/** Starts on the map (story already seen), with the first-game prize already given. */
	protected void startOnMap() {
		app().putBoolean("auto_strory", false);
		start();
		Scene lPrize = app().getSceneManager().getLastScene();
		if (lPrize != app().getEngine().getScene()) {
			tap(5, 5);
		}
	}

	protected void waitFor(float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	protected void touch(int pAction, float pX, float pY) {
		View lView = mActivity.findViewById(R.id.rendersurfaceview);
		Camera lCamera = app().getEngine().getCamera();
		float lX = pX;
		float lY = pY;
		if (lView.getWidth() > 0 && lView.getHeight() > 0) {
			lX = pX * lView.getWidth() / lCamera.getWidth();
			lY = pY * lView.getHeight() / lCamera.getHeight();
		}
		long lNow = SystemClock.uptimeMillis();
		MotionEvent lEvent = MotionEvent.obtain(lNow, lNow, pAction, lX, lY, 0);
		lView.dispatchTouchEvent(lEvent);
		lEvent.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Taps the centre of a shape (scene coordinates). */
	protected void tap(RectangularShape pShape) {
		float[] lPos = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
		tap(lPos[0], lPos[1]);
	}

	/** The back key: to a showing Android dialog first, as on a device, else to the game. */
	protected void back() {
		Dialog lDialog = showingDialog();
		if (lDialog != null) {
			lDialog.onBackPressed();
		} else {
			mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Android dialog shown last that still shows, or null. */
	protected static Dialog showingDialog() {
		List<Dialog> lShown = ShadowDialog.getShownDialogs();
		for (int i = lShown.size() - 1; i >= 0; i--) {
			if (lShown.get(i).isShowing()) {
				return lShown.get(i);
			}
		}
		return null;
	}

	protected List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	protected Scene scene() {
		return app().getEngine().getScene();
	}

	/** Every visible entity of the given type in the current scene and its sub-scenes. */
	protected <T> List<T> findAll(Class<T> pType) {
		List<T> lFound = new ArrayList<T>();
		for (Scene lScene = scene(); lScene != null; lScene = lScene.getChildScene()) {
			collect(lScene, pType, lFound);
		}
		return lFound;
	}

	protected <T> T find(Class<T> pType) {
		List<T> lFound = findAll(pType);
		return lFound.isEmpty() ? null : lFound.get(lFound.size() - 1);
	}

	/** The visible sprites showing the texture with the given key, inside pRoot. */
	protected static List<Sprite> sprites(IEntity pRoot, String pKey) {
		List<Sprite> lAll = new ArrayList<Sprite>();
		collect(pRoot, Sprite.class, lAll);
		List<Sprite> lFound = new ArrayList<Sprite>();
		for (Sprite lSprite : lAll) {
			if (lSprite.getTextureRegion() != null && pKey.equals(lSprite.getTextureRegion().getKey())) {
				lFound.add(lSprite);
			}
		}
		return lFound;
	}

	private static <T> void collect(IEntity pEntity, Class<T> pType, List<T> pFound) {
		if (!pEntity.isVisible()) {
			return;
		}
		if (pType.isInstance(pEntity)) {
			pFound.add(pType.cast(pEntity));
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			collect(pEntity.getChild(i), pType, pFound);
		}
	}
}
