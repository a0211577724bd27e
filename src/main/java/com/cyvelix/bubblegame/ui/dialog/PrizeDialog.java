/*
 * Shows a reward dialog: a large notice background, a title image across its top, and a centred
 * block of text announcing the gold amount, with one of two message strings chosen by whether a
 * bubble is also given. Textures are looked up by the paths in mPaths, and dispose unloads each of
 * them in reverse order after the dialog itself has been disposed.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.guide.TextNotice;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.TextImage;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PrizeDialog extends AndDialog {

    public static final float WIDTH = TextNotice.NoticeBgType.big.getWidth();

    public static final float HEIGHT = TextNotice.NoticeBgType.big.getHeight();

    public PrizeDialog(int pGold, boolean pShowBubble) {
        super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine(), true, WIDTH, HEIGHT);
        // mPaths is declared after the constructor, but field initializers run before the
        // constructor body, so the array is filled by the time it is read here; index 0 is the
        // background and index 2 the title.
        final Sprite bg = new Sprite(0, 0, mWidth, mHeight, getRegion(mPaths[0]));
        final Sprite title = new Sprite(0, 0, getRegion(mPaths[2]));
        title.setPosition((bg.getWidth() - title.getWidth()) / 2, 0);
        bg.attachChild(title);

        final PrizeInfo info = new PrizeInfo(pGold, pShowBubble);
        // Centred on the background, then shifted 10 pixels to the left.
        info.setPosition((bg.getWidth() - info.getWidth()) / 2 - 10, (bg.getHeight() - info.getHeight()) / 2);
        bg.attachChild(info);
        this.attachChild(bg);
    }

    /**
     * Wraps the text image so its measured size can be reported through getWidth and getHeight,
     * which the dialog uses for centring.
     */
    private class PrizeInfo extends Entity {

        /**
         * Extra gap between text rows, passed to the multi-line text renderer.
         */
        private final float mRowGap = 5;
        private float mWidth;
        private float mHeight;

        public PrizeInfo(int pGold, boolean pShowBubble) {
            createInfo(pGold, pShowBubble);
        }

        private void createInfo(int pGold, boolean pShowBubble) {
            final String str;
            if (pShowBubble) {
                str = BubbleApplication.getInstance().getString(R.string.prize_with_bubble, pGold);
            } else {
                str = BubbleApplication.getInstance().getString(R.string.prize_without_bubble, pGold);
            }
            final TextImage text = StringManager.getTextByFont1(str, mRowGap);
            mWidth = text.getWidth();
            mHeight = text.getHeight();

            this.attachChild(text);
        }

        /**
         * Reports the text size captured in createInfo instead of the entity's own size.
         */
        public float getWidth() {

            return mWidth;
        }

        public float getHeight() {
            return mHeight;
        }
    }

    private final String[] mPaths = new String[] {
                    TextNotice.NoticeBgType.big.getPath(), "gold_icon.png", "prize_title_str.png"
    };

    private TextureRegion getRegion(String pPath) {
        return BubbleApplication.getTextureRegion(pPath);
    }

    public void show() {
        super.show(BubbleApplication.getInstance().getCamera());
    }

    @Override
    public void dispose() {
        super.dispose();
        // Walks the array backwards, so the title texture is unloaded first and the background
        // last.
        for (int i = mPaths.length - 1; i >= 0; i--) {
            BubbleApplication.getInstance().getTextureLoader().unloadTexture(mPaths[i]);
        }
    }
}
