/*
 * Pause panel for levels that adds a back-to-map button to the buttons supplied by
 * BubblePausePanel and names the background track to play with it.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.dialog.ConfirmDialog;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

public class GamePausePanel extends BubblePausePanel {
	private final AndDialog mDialog;
	private final BackToMenuListener mListener;

	public GamePausePanel(AndDialog pDialog,
			TouchState.OnClickListener pCloseListener,
			BackToMenuListener pBackListener, ChangeControlCallback pCallback) {
		super(pCloseListener, pCallback);
		mDialog = pDialog;
		mListener = pBackListener;
	}

	@Override
	protected AndButton3[] getOtherButtons() {
		AndButton3 backToMenu = createButton(R.string.back_to_map);
		backToMenu.setOnClickListener(new AndButton3.OnClickListener() {

			@Override
			public void onClick(AndButton3 button) {
				BubbleApplication.playSound("tap.ogg");

				mDialog.dispose();
				new ConfirmDialog(mListener, mCloseListener).show();
			}
		});
		return new AndButton3[] { backToMenu };
	}

	public static interface BackToMenuListener {
		public void backToMenu();
	}

	@Override
	protected String getMusicName() {
		return "bg_music.ogg";
	}
}
