/*
 * Shows the map's settings as a dialog around a BubblePausePanel subclass. The constructor sizes
 * the dialog to the panel and registers the panel's touch areas. The panel's close listener and
 * both extra buttons dispose this dialog, and the two extra buttons come in through
 * getOtherButtons.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.BubblePausePanel;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * The settings of the map: the pause panel's buttons plus feedback and money introduction.
 */
public class BubbleSettingDialog extends CommonSceneAndDialog {

	public BubbleSettingDialog() {
		super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
		final SettingPanel panel = new SettingPanel();
		mWidth = panel.getWidth();
		mHeight = panel.getHeight();
		attachChild(panel);
		for (Scene.ITouchArea area : panel.getITouchArea()) {
			registerTouchArea(area);
		}
	}

	public void show() {
		show(BubbleApplication.getInstance().getCamera());
	}

	/**
	 * An inner, non-static class, so its listeners can call the dialog's dispose.
	 */
	private class SettingPanel extends BubblePausePanel {
		SettingPanel() {
			super(new TouchState.OnClickListener() {
				@Override
				public void onClick() {
					dispose();
				}
			});
		}

		@Override
		protected String getMusicName() {
			return "bg_menu_music.ogg";
		}

		@Override
		protected AndButton3[] getOtherButtons() {
			// createButton comes from the pause panel and takes a string resource for the label.
			final AndButton3 feedback = createButton(R.string.feedback);
			feedback.setOnClickListener(new AndButton3.OnClickListener() {
				@Override
				public void onClick(AndButton3 pAndButton3) {
					BubbleApplication.playSound("tap.ogg");
					// The settings dialog is disposed before the feedback dialog opens, so the two
					// are never shown together.
					dispose();
					// An Android dialog is made and shown on the main thread.
					BubbleApplication.getInstance().getHandler().post(new Runnable() {
						@Override
						public void run() {
							new FeedbackDialog(BubbleApplication.getInstance().getGame()).show();
						}
					});
				}
			});
			final AndButton3 introduction = createButton(R.string.money_introduction);
			introduction.setOnClickListener(new AndButton3.OnClickListener() {
				@Override
				public void onClick(AndButton3 pAndButton3) {
					BubbleApplication.playSound("tap.ogg");
					dispose();
					// Unlike feedback, this is a scene dialog and is shown directly on the calling
					// thread.
					new MoneyIntroductionDialog().show();
				}
			});
			// The two buttons are returned in this order: feedback, then money introduction.
			return new AndButton3[] { feedback, introduction };
		}
	}
}
