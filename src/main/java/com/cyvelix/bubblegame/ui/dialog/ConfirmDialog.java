/*
 * Asks before going back to the map, reusing NotEnoughResourceDialog with the back-to-map text.
 * The constructor adds a close button on the right edge and then calls initBuyButton. The
 * overrides below give the OK button its look and action, and each path disposes the dialog before
 * calling out.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.ButtonType;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.GamePausePanel;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * Asks before going back to the map. OK goes back; the close button calls pCloseListener.
 */
public class ConfirmDialog extends NotEnoughResourceDialog {
	/**
	 * Set before initBuyButton runs; the OK listener reads it only when clicked.
	 */
	private final GamePausePanel.BackToMenuListener mListener;

	public ConfirmDialog(final GamePausePanel.BackToMenuListener pListener, final TouchState.OnClickListener pCloseListener) {
		super(false, R.string.back_to_map);
		mListener = pListener;

		final CloseButton close = new CloseButton(new TouchState.OnClickListener() {
			@Override
			public void onClick() {
				dispose();
				pCloseListener.onClick();
			}
		});
		// The close button is flush with the right edge at y 250.
		close.setPosition(mWidth - close.getWidth(), 250);
		registerTouchArea(close);
		attachChild(close);

		initBuyButton();
	}

	@Override
	protected AndButton3 createButton() {
		// A middle-sized button with the OK label in font7.
		return UIUtil.getButton(ButtonType.middle, StringManager.FontType.font7, BubbleApplication.getInstance().getString(R.string.ok));
	}

	@Override
	protected AndButton3.OnClickListener getBtnListener() {
		return new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				BubbleApplication.playSound("tap.ogg");
				// Disposed before backToMenu, so the dialog is gone when the listener acts.
				dispose();
				mListener.backToMenu();
			}
		};
	}
}
