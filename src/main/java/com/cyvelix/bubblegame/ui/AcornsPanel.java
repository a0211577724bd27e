/*
 * Builds a panel that shows up to four acorn sprites, a close button and a row of share buttons.
 * How many acorns are visible depends on the highest unlocked big level. The share buttons appear
 * only when an online parameter allows them and a stored flag is not yet set. The owner must
 * register getTouchAreas() with its scene, call recycle() to unload the panel's textures, and can
 * call showUnlockAnimation(index) to reveal one acorn with a shine effect.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.OnlineParameter;
import com.cyvelix.bubblegame.weibo.WeiboFactory;
import com.cyvelix.bubblegame.weibo.WeiboStrategy;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;

public class AcornsPanel extends Entity {

	public static final String TAG = "AcornsPanel";
	
	private static final float BG_WIDTH = 754f;
	private static final float BG_HEIGHT= 1110f;
	
	private static final float ACORN_WIDTH = 161f;
	private static final float ACORN_HEIGHT= 196f;
	
	/**
	 * Top-left corners of a 2x2 grid indexed by acorn number: 0 top-left, 1 top-right, 2
	 * bottom-left, 3 bottom-right.
	 */
	private static final float[][] POSITION = new float[][]{{155f, 455f}, {430f, 455f}, {155f, 730f},{430f, 730f}};
	
	private final Sprite mBackground;
	private final Sprite[] mAcorns = new Sprite[4];
	
	/**
	 * Picks the share text; only 1 to 4 are valid, and other values throw from the constructor
	 * when either share button is added.
	 */
	private final int mUnlockLv;
	
	private final CloseButton mCloseButton;
	private final LinearContainer mWeiboContainer;
	private final WeiboStrategy.WeiboCallback mCallback;
	
	public AcornsPanel(final TouchState.OnClickListener pCloseAction, final int pUnlockLv, final WeiboStrategy.WeiboCallback pCallback) {
		mCallback = pCallback;
		mUnlockLv = pUnlockLv;
		
		mBackground = new Sprite(0, 0, BG_WIDTH, BG_HEIGHT, BubbleApplication.getTextureRegion("bg_acorn.png"));
		attachChild(mBackground);
		
		int level = BubbleApplication.getInstance().getMaxBigUnlockedLevel();
		
		for (int i = 0; i < mAcorns.length; i++) {
			mAcorns[i] = new Sprite(0, 0, ACORN_WIDTH, ACORN_HEIGHT, BubbleApplication.getTextureRegion("acorn_"+i+".png"));
			mAcorns[i].setPosition(POSITION[i][0], POSITION[i][1]);
			
			// Acorn i is shown only while i is below the unlocked level, so level 2 shows acorns 0
			// and 1, level 0 shows none, and 4 or more shows all four.
			if (i < level) {
				mAcorns[i].setVisible(true);
			} else {
				mAcorns[i].setVisible(false);
			}
			attachChild(mAcorns[i]);
		}
		
		// Wraps the close action so that a null action gives a button that does nothing.
		mCloseButton = new CloseButton(new TouchState.OnClickListener() {
			@Override
			public void onClick() {
				if (pCloseAction != null) {
					pCloseAction.onClick();
				}
			}
		});
		mCloseButton.setPosition(600, 275);
		attachChild(mCloseButton);
		
		
		mWeiboContainer = new LinearContainer(false, 0);
		
		addWeiboButton();
		// Centres the row horizontally on the background and aligns it to the bottom edge.
		mWeiboContainer.setPosition((getWidth() - mWeiboContainer.getWidth()) / 2f,
				              getHeight() - mWeiboContainer.getHeight());
		attachChild(mWeiboContainer);
	}
	
	private void addWeiboButton() {
		OnlineParameter param = BubbleApplication.getInstance().getOnlineParameter();
		
		// A network's button is added only if the online parameter enables it and the matching
		// add_us flag is still false; if both pass, Sina comes first in the row.
		if (param.showWeibo("show_sina_weibo") && !BubbleApplication.getInstance().getBoolean("add_us_by_sina")) {
			AndButton3 prizeButton = UIUtil.createPrizeWeiboButton(true, true);
			prizeButton.setOnClickListener(getWeiboListener(WeiboFactory.getSinaWeibo(), getSinaWeiboContent()));
			
			mWeiboContainer.add(prizeButton, true);
		}

		if (param.showWeibo("show_tencent_weibo") && !BubbleApplication.getInstance().getBoolean("add_us_by_tencent")) {
			AndButton3 prizeButton = UIUtil.createPrizeWeiboButton(false, true);
			prizeButton.setOnClickListener(getWeiboListener(WeiboFactory.getTencentWeibo(), getTencentWeiboContent()));
			
			mWeiboContainer.add(prizeButton, true);
		}
	}
	
	/**
	 * The button calls addUs on its own strategy with the panel's shared callback, so either
	 * network reports through the same callback.
	 */
	private AndButton3.OnClickListener getWeiboListener(final WeiboStrategy pWeibo, final String pContent) {
		return new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				pWeibo.addUs(mCallback);
			}
		};
	}
	
	private String getSinaWeiboContent() {
		final int id;
		// Unlock level n selects the text for big level n+1, so 2 gives the big_level_3 string.
		switch (mUnlockLv) {
		case 1 : id = R.string.sina_weibo_text_unlock_big_level_2;
			break;
		case 2 : id = R.string.sina_weibo_text_unlock_big_level_3;
			break;
		case 3 : id = R.string.sina_weibo_text_unlock_big_level_4;
			break;
		case 4 : id = R.string.sina_weibo_text_unlock_big_level_5;
			break;
		default :
			throw new RuntimeException("getWeiboContent Error ... unlock Lv is " + mUnlockLv);
		}
		return BubbleApplication.getInstance().getString(id);
	}

	private String getTencentWeiboContent() {
		final int id;
		switch (mUnlockLv) {
		case 1 : id = R.string.tencent_weibo_text_unlock_big_level_2;
			break;
		case 2 : id = R.string.tencent_weibo_text_unlock_big_level_3;
			break;
		case 3 : id = R.string.tencent_weibo_text_unlock_big_level_4;
			break;
		case 4 : id = R.string.tencent_weibo_text_unlock_big_level_5;
			break;
		default :
			throw new RuntimeException("getWeiboContent Error ... unlock Lv is " + mUnlockLv);
		}
		return BubbleApplication.getInstance().getString(id);
	}

	/**
	 * The panel's size is the background's size, which the constructor uses to place the share
	 * row.
	 */
	public float getWidth() {
		return mBackground.getWidth();
	}
	
	public float getHeight() {
		return mBackground.getHeight();
	}
	
	/**
	 * Unloads the background texture and the four acorn textures by the same names the constructor
	 * loaded them with.
	 */
	public void recycle() {
		BubbleApplication.getInstance().getTextureLoader().unloadTexture("bg_acorn.png");
		for (int i = 0; i < mAcorns.length; i++) {
			BubbleApplication.getInstance().getTextureLoader().unloadTexture("acorn_"+i+".png");
		}
	}
	
	public Scene.ITouchArea[] getTouchAreas() {
		return new Scene.ITouchArea[]{mWeiboContainer, mCloseButton};
	}
	
	/**
	 * pIndex must be 0 to 3. The acorn is hidden and a 62x62 shine, scaled by 4, is centred on it;
	 * for acorn 0 the shine's x is 155 + 80.5 - 31 = 204.5. Each call attaches a new shine sprite.
	 */
	public void showUnlockAnimation(int pIndex) {
		final Sprite acorn = mAcorns[pIndex];
		acorn.setVisible(false);
		
		final AnimatedSprite shine = new AnimatedSprite(0, 0, 62, 62, BubbleApplication.getTiledTextureRegion("shine.png", 4, 1));
		shine.setScale(4f);
		shine.setPosition(acorn.getX() + acorn.getWidth() / 2 - shine.getWidth() / 2, acorn.getY() + acorn.getHeight() / 2 - shine.getHeight() / 2);
		attachChild(shine);
		
		BubbleApplication.playSound("goal_pop.ogg");
		// The four frames play forward once at 40 ms each (160 ms), and the acorn reappears only
		// after that pass ends.
		shine.animate(40, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				acorn.setVisible(true);
				// play the frames backwards once, then remove the shine
				shine.animate(new long[]{40, 40, 40, 40}, new int[]{3, 2, 1, 0}, 0, new AnimatedSprite.IAnimationListener() {
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						shine.detachSelf();
					}
				});
			}
		});
	}
}
