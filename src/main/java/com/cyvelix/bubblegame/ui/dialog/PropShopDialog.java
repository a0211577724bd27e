/*
 * Builds the shop shown before a level: the level number at the top, a row of props from
 * createProps spaced with equal gaps, and a play button at a fixed place. The base constructor
 * calls all three abstract methods, so a subclass must be able to answer them before its own
 * constructor body runs. mLevel and mPropManager are set first so those methods can read them.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.ui.PropEntity;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

/**
 * A shop of props for one level: the level number, the props in a row and the play button.
 */
public abstract class PropShopDialog<T extends PropEntity> extends ShopDialog {
	/** x, y of the play button in the dialog. */
	protected static final float[] PLAY_BTN_POSITION = new float[] { 145, 880 };
	private static final float LEVEL_Y = 300;
	private static final float PROPS_Y = 450;

	protected final int mLevel;
	protected final PropManager mPropManager;

	public PropShopDialog(final int pLevel, final PropManager pPropManager) {
		mLevel = pLevel;
		mPropManager = pPropManager;

		final NumberEntity level = UIUtil.createNumberLevel();
		// The number shown is LevelUtil.getToastLevel of the level, not the raw level value.
		level.setNumber(LevelUtil.getToastLevel(pLevel));
		level.setPosition((getWidth() - level.getWidth()) / 2, LEVEL_Y);
		attachChild(level);

		final T[] props = createProps();
		float width = 0;
		for (T prop : props) {
			width += prop.getWidth();
		}
		// The spare width is split into props.length + 1 equal gaps, including both edges; in a
		// 720-wide dialog, three 190-wide props get (720 - 570) / 4 = 37.5.
		final float gap = (getWidth() - width) / (props.length + 1);
		float x = gap;
		for (T prop : props) {
			prop.setPosition(x, PROPS_Y);
			x += prop.getWidth() + gap;
			// Each prop gets its listener from the subclass, which replaces any listener the prop
			// already had.
			prop.setTouchEventListener(getTouchEventListener(prop));
			registerTouchArea(prop);
			attachChild(prop);
		}

		// The size matches both background sprites.
		final AndButton3 play = new AndButton3(427, 80);
		play.setNormalBg(new Sprite(0, 0, 427, 80, getRegion("button_bg_1.png")));
		play.setPressingBg(new Sprite(0, 0, 427, 80, getRegion("button_bg_1_pressed.png")));
		play.setContent(StringManager.getStringByFont7(BubbleApplication.getInstance().getString(R.string.play)));
		// The listener is fetched once here, so later changes inside the subclass do not affect
		// it.
		final TouchState.OnClickListener playListener = getPlayBtnClickListener();
		play.setOnClickListener(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				playListener.onClick();
			}
		});
		play.setPosition(PLAY_BTN_POSITION[0], PLAY_BTN_POSITION[1]);
		registerTouchArea(play);
		attachChild(play);
	}

	protected abstract T[] createProps();

	protected abstract AndviewContainer.TouchEventListener getTouchEventListener(T pProp);

	protected abstract TouchState.OnClickListener getPlayBtnClickListener();
}
