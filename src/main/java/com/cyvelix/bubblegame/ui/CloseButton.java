/*
 * An 80-pixel square button showing close_btn.png; each click plays tap.ogg and then calls the
 * given listener's onClick.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * The "x" button of panels and dialogs. A click calls the given listener.
 */
public class CloseButton extends AndButton3 {
	public static final float SIZE = 80;

	public CloseButton(final TouchState.OnClickListener pListener) {
		super(SIZE, SIZE, new Sprite(0, 0, SIZE, SIZE, BubbleApplication.getTextureRegion("close_btn.png")));
		setOnClickListener(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				BubbleApplication.playSound("tap.ogg");
				// pListener is called on every click; a null listener throws here at click time,
				// not at construction.
				pListener.onClick();
			}
		});
	}
}
