package com.cyvelix.bubblegame;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/** The start: runs the game under Robolectric and reads commands from standard input. */
public class Play extends GameDriver {

	public static void main(String[] pArgs) {
		System.exit(new JUnitCore().run(Play.class).wasSuccessful() ? 0 : 1);
	}

	private int mToasts;

	@Test
	public void session() throws Exception {
		mActivity = Robolectric.buildActivity(BubbleGameActivity.class).setup().get();
		System.out.println("READY " + mActivity.getClass().getSimpleName());
		BufferedReader lIn = new BufferedReader(new InputStreamReader(System.in));
		String lLine;
		while ((lLine = lIn.readLine()) != null) {
			String[] lArgs = lLine.trim().split("\\s+");
			if (lArgs[0].isEmpty() || lArgs[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + lLine.trim());
			switch (lArgs[0]) {
			case "tap":
				tap(Float.parseFloat(lArgs[1]), Float.parseFloat(lArgs[2]));
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(lArgs[1]), Float.parseFloat(lArgs[2]));
				break;
			case "move":
				touch(MotionEvent.ACTION_MOVE, Float.parseFloat(lArgs[1]), Float.parseFloat(lArgs[2]));
				break;
			case "up":
				touch(MotionEvent.ACTION_UP, Float.parseFloat(lArgs[1]), Float.parseFloat(lArgs[2]));
				break;
			case "wait":
				waitFor(Float.parseFloat(lArgs[1]));
				break;
			case "back":
				back();
				break;
			case "screen":
				screen();
				break;
			case "quit":
				System.out.println("BYE");
				return;
			default:
				System.out.println("unknown command: " + lArgs[0]);
			}
		}
		System.out.println("BYE");
	}

	private void screen() {
		Scene lScene = scene();
		int lDepth = 0;
		while (lScene != null) {
			print(lScene, lDepth);
			lScene = lScene.getChildScene();
			lDepth++;
		}
		Dialog lDialog = ShadowDialog.getLatestDialog();
		if (lDialog != null && lDialog.isShowing()) {
			View lTitle = lDialog.findViewById(R.id.title);
			System.out.println("dialog " + lDialog.getClass().getSimpleName() + (lTitle instanceof TextView ? " \"" + ((TextView) lTitle).getText() + "\"" : ""));
		}
		int lCount = ShadowToast.shownToastCount();
		if (lCount > mToasts) {
			System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		mToasts = lCount;
	}

	private void print(IEntity pEntity, int pDepth) {
		if (!pEntity.isVisible()) {
			return;
		}
		Class<?> lType = pEntity.getClass();
		while (lType.isAnonymousClass()) {
			lType = lType.getSuperclass();
		}
		if (lType == Entity.class) {
			for (int i = 0; i < pEntity.getChildCount(); i++) {
				print(pEntity.getChild(i), pDepth);
			}
			return;
		}
		StringBuilder lOut = new StringBuilder("  ".repeat(pDepth)).append(lType.getSimpleName());
		if (pEntity instanceof Sprite && ((Sprite) pEntity).getTextureRegion() != null) {
			lOut.append(" [").append(((Sprite) pEntity).getTextureRegion().getKey()).append(']');
		}
		Object lText = call(pEntity, "getText");
		if (lText != null) {
			lOut.append(" \"").append(lText).append('"');
		}
		float[] lPos = pEntity.convertLocalToSceneCoordinates(0, 0);
		lOut.append(String.format(" at %.0f,%.0f", lPos[0], lPos[1]));
		Object lWidth = call(pEntity, "getWidth");
		Object lHeight = call(pEntity, "getHeight");
		if (lWidth != null && lHeight != null) {
			lOut.append(String.format(" size %.0fx%.0f", ((Number) lWidth).floatValue(), ((Number) lHeight).floatValue()));
		}
		System.out.println(lOut);
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			print(pEntity.getChild(i), pDepth + 1);
		}
	}

	private static Object call(Object pTarget, String pName) {
		try {
			Method lMethod = pTarget.getClass().getMethod(pName);
			lMethod.setAccessible(true);
			return lMethod.invoke(pTarget);
		} catch (Exception e) {
			return null;
		}
	}
}
