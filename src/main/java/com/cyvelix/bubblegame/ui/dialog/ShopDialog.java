/*
 * Base for dialogs that drop in from above the screen and slide back out: a background sprite sets
 * the size, a close button sits at a fixed point, and subclasses choose the background and what
 * closing does. show places the dialog horizontally centred on a 768-wide screen just above the
 * top edge and animates it down to the given y with an elastic ease; hide animates it back up,
 * disposes it and then calls the optional callback.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.CloseButton;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public abstract class ShopDialog extends CommonSceneAndDialog {

    private final static float[] CLOSE_BTN_POSITION = new float[] {
            581, 174
    };

    /**
     * This initializer runs before the constructor body and before any subclass field is set, so
     * an override of getBg must not depend on its own instance fields.
     */
    private final Sprite mBg = getBg();
    private final CloseButton mCloseBtn;

    public ShopDialog() {
        super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
        mWidth = mBg.getWidth();
        mHeight = mBg.getHeight();
        attachChild(mBg);
        mCloseBtn = new CloseButton(getCloseBtnClickListener());
        registerTouchArea(mCloseBtn);
        mCloseBtn.setPosition(CLOSE_BTN_POSITION[0], CLOSE_BTN_POSITION[1]);
        attachChild(mCloseBtn);
    }

    protected abstract TouchState.OnClickListener getCloseBtnClickListener();

    protected TextureRegion getRegion(String pName) {
        return BubbleApplication.getTextureRegion(pName);
    }

    public void show(float pY) {
        // Starting at minus the height keeps the dialog fully off screen; for the 1089-high
        // background it starts at y -1089 and falls to pY over half a second.
        show(BubbleApplication.getInstance().getCamera(), (768 - getWidth()) / 2, -mHeight);
        this.registerEntityModifier(new MoveYModifier(0.5f, -mHeight, pY, EaseElasticOut.getInstance()));
    }

    protected interface HideFinishCallback {
        public void hideFinished();
    }

    public void hide(final HideFinishCallback pCallback) {
        // Disposal waits until the half-second slide has finished; the callback runs after dispose
        // and is skipped when null.
        this.registerEntityModifier(new MoveYModifier(0.5f, getY(), -mHeight, new EntityModifierAdapter() {
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                ShopDialog.this.dispose();
                if (pCallback != null) {
                    pCallback.hideFinished();
                }
            }
        }));
    }

    protected Sprite getBg() {
        return new Sprite(0, 0, 717, 1089, getRegion("shop_bg.png"));
    }
}
