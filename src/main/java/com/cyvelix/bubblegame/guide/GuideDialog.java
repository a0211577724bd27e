package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.ui.PropEntity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A guide over the game. Notice guides show their notices one after the other, each with an
 * arrow at the thing it explains, and a tap goes on; closing calls the listener's onSuccess.
 */
public abstract class GuideDialog extends AndDialog {

	public interface GuideListener {
		void onSuccess();

		void onFailed();
	}

	private GuideListener mListener;
	private final List<Entity> mNotices = new ArrayList<Entity>();
	private int mShown;

	/**
	 * @param pTapToGoOn : a shade over the game that goes to the next notice on a tap
	 * @param pModalTouch : a tap that no button of the guide takes closes it
	 */
	public GuideDialog(float pWidth, float pHeight, boolean pTapToGoOn, boolean pModalTouch) {
		super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine(), pModalTouch,
				pWidth, pHeight);
		if (pTapToGoOn) {
			final Rectangle shade = new Rectangle(0, 0, pWidth, pHeight);
			shade.setColor(0, 0, 0);
			shade.setAlpha(0.5f);
			shade.setTouchEventListener(new Shape.TouchEventListener() {
				@Override
				public boolean onAreaTouched(TouchEvent pEvent, float pX, float pY, Shape pShape) {
					if (pEvent.isActionUp()) {
						showNotice(mShown + 1);
					}
					return true;
				}
			});
			attachChild(shade);
			registerTouchArea(shade);
		}
	}

	public void setListener(GuideListener pListener) {
		mListener = pListener;
	}

	/**
	 * Adds a notice; the arrow points at (pArrowX, pArrowY) unless pArrowX is negative.
	 */
	protected void addNotice(TextNotice.TextType pType, float pArrowX, float pArrowY) {
		final Entity notice = new Entity();
		final TextNotice text = new TextNotice(pType);
		final boolean low = pArrowY > 640;
		text.setPosition((mWidth - text.getWidth()) / 2, low ? 300 : 700);
		notice.attachChild(text);
		if (pArrowX >= 0) {
			final Sprite arrow = GuideFactory.getArrow();
			if (low) {
				arrow.setRotation(180);
			}
			arrow.setPosition(pArrowX - arrow.getWidth() / 2, low ? pArrowY - arrow.getHeight() : pArrowY);
			notice.attachChild(arrow);
		}
		notice.setVisible(mNotices.isEmpty());
		mNotices.add(notice);
		attachChild(notice);
	}

	protected void addPropNotice(TextNotice.TextType pType, PropEntity.PropType pProp) {
		addNotice(pType, BubbleScene.PROP_X + pProp.ordinal() * BubbleScene.PROP_GAP_X + 60, BubbleScene.PROP_Y);
	}

	private void showNotice(int pIndex) {
		if (pIndex >= mNotices.size()) {
			dispose();
			return;
		}
		mNotices.get(mShown).setVisible(false);
		mNotices.get(pIndex).setVisible(true);
		mShown = pIndex;
	}

	public void show() {
		show(BubbleApplication.getInstance().getCamera());
	}

	@Override
	public void dispose() {
		super.dispose();
		if (mListener != null) {
			mListener.onSuccess();
		}
	}
}
