/*
 * Runs the game as an interactive session. main runs the single test, which builds
 * BubbleGameActivity and reads one command per line from standard input until input ends or quit
 * arrives. Touch, wait and back commands go to the GameDriver helpers. screen prints the chain of
 * scenes, the showing dialog, and any toasts, notifications and started activities that are new
 * since the last screen. choose, type and press act on the showing Android dialog. Output lines
 * start with fixed words so that a driving program can tell the echo, the state and the errors
 * apart.
 */
package com.cyvelix.bubblegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: runs the game under Robolectric and reads commands from standard input. The game's
 * classes are instrumented so that their System.currentTimeMillis is the device clock, which
 * starts at the wall clock and moves with `wait`; alarms go off as that clock passes them.
 */
@Config(instrumentedPackages = "com.cyvelix.bubblegame")
public class Play extends GameDriver {

	public static void main(String[] pArgs) {
		// Exits with 0 only when the session test passes; any exception inside it makes the exit
		// code 1.
		System.exit(new JUnitCore().run(Play.class).wasSuccessful() ? 0 : 1);
	}

	/**
	 * The toast count at the last screen. Only one toast is printed even if several were shown
	 * since then: the latest.
	 */
	private int mToasts;
	/**
	 * The notification texts printed at the last screen, so a screen reports only the ones that
	 * are new.
	 */
	private Set<String> mNotifications = new HashSet<String>();

	@Test
	public void session() throws Exception {
		// The device clock is set before the activity is built, so the game sees the current time
		// from its first frame.
		SystemClock.setCurrentTimeMillis(new Date().getTime());
		ShadowAlarmManager.setAutoSchedule(true);
		mController = Robolectric.buildActivity(BubbleGameActivity.class).setup();
		mActivity = mController.get();
		// Signals that commands may now be sent.
		System.out.println("READY " + mActivity.getClass().getSimpleName());
		BufferedReader lIn = new BufferedReader(new InputStreamReader(System.in));
		String lLine;
		while ((lLine = lIn.readLine()) != null) {
			// A blank line splits to a single empty word and is skipped, as is a line starting
			// with #. A command with missing or non-numeric arguments throws, which ends the
			// session as a failed test.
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
			case "choose":
			case "type":
			case "press":
				// The text is the rest of the line after the command word, trimmed, so it may hold
				// spaces: "press  Buy now " gives "Buy now".
				dialog(lArgs[0], lLine.trim().substring(lArgs[0].length()).trim());
				break;
			case "home":
				// home and return move the activity through its lifecycle. return waits 0.1
				// seconds afterwards so the game can run again.
				mController.pause().stop();
				break;
			case "return":
				mController.restart().resume();
				waitFor(0.1f);
				break;
			case "quit":
				System.out.println("BYE");
				return;
			default:
				System.out.println("unknown command: " + lArgs[0]);
			}
		}
		// BYE is printed both on quit and at the end of input.
		System.out.println("BYE");
	}

	private void screen() {
		Scene lScene = scene();
		int lDepth = 0;
		// Walks from the root scene through each child scene, printing every one a level deeper.
		while (lScene != null) {
			print(lScene, lDepth);
			lScene = lScene.getChildScene();
			lDepth++;
		}
		Dialog lDialog = showingDialog();
		if (lDialog != null) {
			View lTitle = lDialog.findViewById(R.id.title);
			// A title is printed only if the dialog has an R.id.title view that is a TextView.
			System.out.println("dialog " + lDialog.getClass().getSimpleName() + (lTitle instanceof TextView ? " \"" + ((TextView) lTitle).getText() + "\"" : ""));
			for (View lView : views(lDialog.getWindow().getDecorView())) {
				if (lView instanceof ListView) {
					ListAdapter lAdapter = ((ListView) lView).getAdapter();
					for (int i = 0; i < lAdapter.getCount(); i++) {
						System.out.println("  row \"" + rowText(lAdapter, i, (ListView) lView) + "\"");
					}
				} else if (lView instanceof EditText) {
					System.out.println("  field \"" + ((EditText) lView).getText() + "\"");
				} else if (lView instanceof Button && lView.isShown()) {
					System.out.println("  button \"" + ((Button) lView).getText() + "\"");
				}
			}
		}
		int lCount = ShadowToast.shownToastCount();
		// Only the count is compared, so a new toast with the same text as the last one is still
		// printed.
		if (lCount > mToasts) {
			System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		mToasts = lCount;
		Set<String> lNotifications = new HashSet<String>();
		for (Notification lNotification : notifications()) {
			String lText = lNotification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + lNotification.extras.getCharSequence(Notification.EXTRA_TEXT);
			// add returns false for a text already listed in this pass, so each text is printed
			// once. A text printed at the last screen is skipped. Because mNotifications is then
			// replaced, a notification that disappears and comes back is printed again.
			if (lNotifications.add(lText) && !mNotifications.contains(lText)) {
				System.out.println("notification \"" + lText + "\"");
			}
		}
		mNotifications = lNotifications;
		// Each getNextStartedActivity call takes one intent off the queue, so every started
		// activity is printed exactly once. The component's short class name is used, or the
		// action when the intent has no component.
		for (Intent lIntent = shadowOf(app()).getNextStartedActivity(); lIntent != null; lIntent = shadowOf(app()).getNextStartedActivity()) {
			System.out.println("activity " + (lIntent.getComponent() != null ? lIntent.getComponent().getShortClassName() : lIntent.getAction())
					+ (lIntent.getData() != null ? " " + lIntent.getData() : "")
					+ (lIntent.hasExtra(Intent.EXTRA_TEXT) ? " \"" + lIntent.getStringExtra(Intent.EXTRA_TEXT) + "\"" : ""));
		}
	}

	/** Chooses a row, types into the text field or presses a button of the showing Android dialog. */
	private void dialog(String pCommand, String pText) {
		Dialog lDialog = showingDialog();
		if (lDialog == null) {
			System.out.println("no dialog");
			return;
		}
		// Views are tried in breadth-first order, and the first match acts and ends the call.
		for (View lView : views(lDialog.getWindow().getDecorView())) {
			if (pCommand.equals("choose") && lView instanceof ListView) {
				ListView lList = (ListView) lView;
				for (int i = 0; i < lList.getAdapter().getCount(); i++) {
					// Rows are matched case-insensitively against the same joined text that screen
					// prints.
					if (pText.equalsIgnoreCase(rowText(lList.getAdapter(), i, lList))) {
						lList.performItemClick(lList.getAdapter().getView(i, null, lList), i, lList.getAdapter().getItemId(i));
						waitFor(0.1f);
						return;
					}
				}
			} else if (pCommand.equals("type") && lView instanceof EditText) {
				((EditText) lView).append(pText);
				return;
			} else if (pCommand.equals("press") && lView instanceof Button && lView.isShown() && pText.equalsIgnoreCase(((Button) lView).getText().toString())) {
				lView.performClick();
				waitFor(0.1f);
				return;
			}
		}
		// Reached when no row, field or button matched.
		System.out.println("not in the dialog: " + pText);
	}

	private static String rowText(ListAdapter pAdapter, int pPosition, ListView pList) {
		List<String> lTexts = new ArrayList<String>();
		// Joins the text of every TextView in the row, breadth-first, with single spaces: "Level"
		// and "3" give "Level 3".
		for (View lView : views(pAdapter.getView(pPosition, null, pList))) {
			if (lView instanceof TextView) {
				lTexts.add(((TextView) lView).getText().toString());
			}
		}
		return String.join(" ", lTexts);
	}

	/** pRoot and every view below it, level by level. */
	private static List<View> views(View pRoot) {
		List<View> lViews = new ArrayList<View>();
		lViews.add(pRoot);
		// The list doubles as a queue. i moves forward while children are appended behind it, so
		// the walk ends once every view has been visited.
		for (int i = 0; i < lViews.size(); i++) {
			if (lViews.get(i) instanceof ViewGroup) {
				ViewGroup lGroup = (ViewGroup) lViews.get(i);
				for (int c = 0; c < lGroup.getChildCount(); c++) {
					lViews.add(lGroup.getChildAt(c));
				}
			}
		}
		return lViews;
	}

	private void print(IEntity pEntity, int pDepth) {
		// An invisible entity is skipped together with all of its children.
		if (!pEntity.isVisible()) {
			return;
		}
		Class<?> lType = pEntity.getClass();
		// An anonymous class has an empty simple name, so the first named superclass is printed in
		// its place.
		while (lType.isAnonymousClass()) {
			lType = lType.getSuperclass();
		}
		// A plain Entity only groups others: it is not printed, and its children appear at its own
		// depth.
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
		// getText is looked up on every entity; where it is missing or fails, the text is simply
		// left out.
		Object lText = call(pEntity, "getText");
		if (lText != null) {
			lOut.append(" \"").append(lText).append('"');
		}
		// The local origin is converted to scene coordinates and rounded to whole pixels, so
		// nested entities print absolute positions.
		float[] lPos = pEntity.convertLocalToSceneCoordinates(0, 0);
		lOut.append(String.format(" at %.0f,%.0f", lPos[0], lPos[1]));
		Object lWidth = call(pEntity, "getWidth");
		Object lHeight = call(pEntity, "getHeight");
		// A size is printed only when both getWidth and getHeight answer.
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
			// getMethod finds only public methods without arguments, inherited ones included. Any
			// failure gives null.
			Method lMethod = pTarget.getClass().getMethod(pName);
			lMethod.setAccessible(true);
			return lMethod.invoke(pTarget);
		} catch (Exception e) {
			return null;
		}
	}
}
