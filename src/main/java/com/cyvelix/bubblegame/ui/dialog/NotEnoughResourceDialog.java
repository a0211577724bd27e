/*
 * Builds a dialog from a background sprite, a centred localized message and an optional close
 * button, and lets subclasses add one priced action button. A subclass calls initBuyButton after
 * the superclass constructor has run; it asks the subclass for the button through createButton and
 * for its click handler through getBtnListener, then places the button below the text band. show
 * presents the dialog on the application camera.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.LevelFailedSprite;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.TextImage;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

public abstract class NotEnoughResourceDialog extends CommonSceneAndDialog {
    private CloseButton mCloseBtn;
    /**
     * Band that only fixes where the message and buy button go; it is not attached here, so it is
     * not drawn. With y 280 and height 240 the text centre lands at y 400 and the buy button's top
     * at 540.
     */
    private final Rectangle mTextRect = new Rectangle(0, 280, 768, 240);
    private final LevelFailedSprite mBg = new LevelFailedSprite();
    private final TextImage mText;
    protected AndButton3 mBuyBtn;

    public NotEnoughResourceDialog(boolean pShowCloseBtn, int pTextId, Object... pResources) {
        super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
        attachChild(mBg);

        // Dialog size comes from the background, so the text, the close button and the buy button
        // are all centred or aligned against the background width.
        mWidth = mBg.getWidth();
        mHeight = mBg.getHeight();

        mText = StringManager.getTextByFont2(BubbleApplication.getInstance().getString(pTextId, pResources));
        mText.setPosition((mWidth - mText.getWidth()) / 2, mTextRect.getY() + (mTextRect.getHeight() - mText.getHeight()) / 2);
        this.attachChild(mText);

        if (pShowCloseBtn) {
            mCloseBtn = new CloseButton(new TouchState.OnClickListener() {
                @Override
                public void onClick() {
                    NotEnoughResourceDialog.this.dispose();
                }
            });
            // Close button sits flush with the right edge at y 250, just above the text band.
            mCloseBtn.setPosition(mWidth - mCloseBtn.getWidth(), 250);
            this.registerTouchArea(mCloseBtn);
            this.attachChild(mCloseBtn);
        }
    }

    /**
     * Shortcut that always shows the close button.
     */
    public NotEnoughResourceDialog(int pTextId, Object... pResources) {
        this(true, pTextId, pResources);
    }

    /**
     * Reads mWidth and mTextRect, so it must run after this constructor; mBuyBtn stays null until
     * it is called.
     */
    protected void initBuyButton() {
        mBuyBtn = createButton();
        mBuyBtn.setPosition((mWidth - mBuyBtn.getWidth()) / 2, mTextRect.getY() + mTextRect.getHeight() + 20);
        mBuyBtn.setOnClickListener(getBtnListener());
        this.registerTouchArea(mBuyBtn);
        this.attachChild(mBuyBtn);
    }

    public void show() {
        super.show(BubbleApplication.getInstance().getCamera());
    }

    protected abstract AndButton3 createButton();

    protected abstract AndButton3.OnClickListener getBtnListener();
}
