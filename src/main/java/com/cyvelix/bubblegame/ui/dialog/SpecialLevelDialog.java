/*
 * Lists the twelve levels of one special level group as a grid of three columns inside the sliding
 * shop-style dialog, under a title holding the group's name. Each icon gets a click action from
 * LevelUtil tied to the map scene, but only icons whose level is unlocked or is the next to unlock
 * get a touch area, except in test builds where all do. Closing disposes the dialog, and show
 * slides it down to y 0.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.bubblemap.SmallLevelIcon;
import com.cyvelix.bubblegame.ui.StringManager;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.TouchState;

public class SpecialLevelDialog extends ShopDialog {

    public static final String TAG = "SpecialLevelDialog";

    private final int COL_COUNT = 3;
    private final float ROW_GAP = 100, COL_GAP = 70, TITLE_Y = 140;

    /**
     * Area the icon grid is centred in; it only supplies coordinates and is not attached.
     */
    private final Rectangle mIconRect = new Rectangle(75, 255, 575, 735);
    /**
     * Twelve slots fix how many levels are shown; the row count and grid size in IconRect are
     * derived from this length.
     */
    private SmallLevelIcon.SpecialLevelIcon[] mIcons = new SmallLevelIcon.SpecialLevelIcon[12];
    private final BubbleMapScene mMapScene;

    public SpecialLevelDialog(BubbleMapScene pMapScene, int pSpecialNumber) {
        mMapScene = pMapScene;
        // The ShopDialog constructor has already run, so getWidth here returns the background
        // width used to centre the title.
        final StringImages title = StringManager.getStringByFont5(LevelUtil.getSpecialLevelName(pSpecialNumber));
        title.setPosition((getWidth() - title.getWidth()) / 2, TITLE_Y);

        final IconRect icons = new IconRect(pSpecialNumber);
        icons.setPosition(mIconRect.getX() + (mIconRect.getWidth() - icons.getWidth()) / 2, mIconRect.getY()
                + (mIconRect.getHeight() - icons.getHeight()) / 2);
        // Registering the grid lets it receive touches; which icons react is decided by the touch
        // areas registered in initIcons.
        registerTouchArea(icons);

        this.attachChild(title);
        this.attachChild(icons);
    }

    private class IconRect extends AndviewContainer {

        public IconRect(int pSpecialLevelNumber) {
            // init rowCount
            int rowCount;
            // Rounds the row count up: 12 icons in 3 columns give 4 rows, while 13 would give 5.
            if (mIcons.length % COL_COUNT == 0) {
                rowCount = mIcons.length / COL_COUNT;
            } else {
                rowCount = mIcons.length / COL_COUNT + 1;
            }

            initIcons(pSpecialLevelNumber);
            // Size assumes every icon matches the first; with 4 rows the height is 4 icon heights
            // plus 3 gaps of 100.
            mWidth = COL_COUNT * mIcons[0].getWidth() + ((COL_COUNT - 1) * COL_GAP);
            mHeight = rowCount * mIcons[0].getHeight() + ((rowCount - 1) * ROW_GAP);
        }

        private void initIcons(int pSpecialLevelNumber) {
            // init icons, laid out COL_COUNT per row, levels starting at pSpecialLevelNumber * 1000 + 1
            int levelNumber = pSpecialLevelNumber * LevelUtil.BASE + 1;
            int maxUnlockLevel = BubbleApplication.getInstance().getMaxSpecialUnlockLevel(pSpecialLevelNumber);

            for (int i = 0; i < mIcons.length; i++) {
                int level = levelNumber + i;
                mIcons[i] = new SmallLevelIcon.SpecialLevelIcon(level);
                // Column is i mod 3 and row is i div 3, so icon 4 sits in column 1, row 1, each
                // step adding the icon size plus its gap.
                mIcons[i].setPosition(i % COL_COUNT * (mIcons[i].getWidth() + COL_GAP), i / COL_COUNT
                        * (mIcons[i].getHeight() + ROW_GAP));
                mIcons[i].setClickListener(LevelUtil.getSmallIconClick(mMapScene, level));

                // Levels up to the highest unlocked show their stars and respond to touch; the
                // single level right after it is drawn through unlockLevel(false) and also
                // responds; later levels keep their default look with no touch area.
                if (level <= maxUnlockLevel) {
                    // unlocked
                    mIcons[i].drawStars();
                    registerTouchArea(mIcons[i]);
                } else if (level == maxUnlockLevel + 1) {
                    // next level to unlock
                    mIcons[i].unlockLevel(false);
                    registerTouchArea(mIcons[i]);
                }

                // In test builds every icon gets a touch area regardless of its lock state.
                if (DeployArgument.IS_TEST) {
                    registerTouchArea(mIcons[i]);
                }

                this.attachChild(mIcons[i]);
            }
        }
    }

    @Override
    protected Sprite getBg() {
        // Same 717 by 1089 size as the default background, so the shared close-button position
        // still fits; it uses no instance fields, as getBg runs before they are set.
        return new Sprite(0, 0, 717, 1089, BubbleApplication.getTextureRegion("special_bg.png"));
    }

    @Override
    protected TouchState.OnClickListener getCloseBtnClickListener() {
        return new TouchState.OnClickListener() {
            @Override
            public void onClick() {
                SpecialLevelDialog.this.dispose();
            }
        };
    }

    public void show() {
        super.show(0);
    }
}
