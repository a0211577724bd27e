/*
 * Forms the base of a pause panel with music, sound, control-mode and quit buttons, plus extra
 * buttons supplied by subclasses. The constructor calls the abstract getMusicName() and
 * getOtherButtons() before any subclass constructor body has run, so overrides must not depend on
 * subclass fields. It builds the buttons, grows the background to fit them, and centres them in a
 * container. It then syncs the on/off icons with the application's current settings. The owner
 * registers getITouchArea() with its scene.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;

public abstract class BubblePausePanel extends Entity{

	private static final float ICON_POSITION_X = 110;
	private static final float ICON_POSITION_Y = 15;
	
	private final LinearContainer mButtonContainer = new LinearContainer(true, 10);
	
	protected final TouchState.OnClickListener mCloseListener;
	private final String mMusicName;
	
	private final Sprite mBg;
	
	private final Sprite mMusicOn;
	private final Sprite mMusicOff;
	private final Sprite mSoundOn;
	private final Sprite mSoundOff;

	private final AndButton3 mMusic;
	private final AndButton3 mSound;
	private final AndButton3 mChangeControlBtn;
	private final AndButton3 mExitBtn;
	private final CloseButton mCloseBtn;
	private final AndButton3[] mOtherBtns;
	
	/**
	 * With no callback, the control button still flips the stored setting but notifies no one.
	 */
	public BubblePausePanel(final TouchState.OnClickListener pCloseListener) {
		this(pCloseListener, null);
	}
	
	/**
	 * @param pCloseListener : 关闭回调
	 */
	public BubblePausePanel(final TouchState.OnClickListener pCloseListener, final ChangeControlCallback pCallback) {
		mCloseListener = pCloseListener;
		mMusicName = getMusicName();
		
		mBg = new Sprite(0, 0, 768, 491, BubbleApplication.getTextureRegion("bg_gray.png"));
		attachChild(mBg);
		
		mMusicOn 	= new Sprite(0, 0, 43, 46, BubbleApplication.getTextureRegion("music_on.png"));
		mMusicOff 	= new Sprite(0, 0, 43, 46, BubbleApplication.getTextureRegion("music_off.png"));
		mSoundOn 	= new Sprite(0, 0, 43, 46, BubbleApplication.getTextureRegion("sound_on.png"));
		mSoundOff 	= new Sprite(0, 0, 43, 46, BubbleApplication.getTextureRegion("sound_off.png"));
		
		mMusic = createButton(R.string.music);
		mMusic.setOnClickListener(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				triggerMusic();
			}
		});
		
		// Places the icon just left of the button's text and centres it vertically. The off icon
		// shares this spot, and resetMusic() keeps exactly one of the two visible.
		mMusicOn.setPosition(mMusic.getContent().getX() - mMusicOn.getWidth(), (mMusic.getHeight() - mMusicOn.getHeight()) / 2f);
		mMusicOff.setPosition(mMusicOn);
		
		mMusic.attachChild(mMusicOn);
		mMusic.attachChild(mMusicOff);
		
		
		mSound = createButton(R.string.sound);
		mSound.setOnClickListener(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				triggerSound();
			}
		});
		
		mSoundOn.setPosition(mSound.getContent().getX() - mSoundOn.getWidth(),(mSound.getHeight() - mSoundOn.getHeight()) / 2f);
		mSoundOff.setPosition(mSoundOn);
		
		mSound.attachChild(mSoundOn);
		mSound.attachChild(mSoundOff);
		
		// The label reflects the stored virtual_key_control value at construction time.
		mChangeControlBtn = createButton(getControlTextId());
		mChangeControlBtn.setOnClickListener(getChangeControlListener(pCallback));
		
		mExitBtn  = createButton(R.string.quit);
		mExitBtn.setOnClickListener(new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				BubbleApplication.playSound("tap.ogg");
				BubbleApplication.getInstance().exitGame();
			}
		});
		
		mCloseBtn = new CloseButton(pCloseListener);
		mCloseBtn.setPosition(getWidth() - mCloseBtn.getWidth(), 0);
		attachChild(mCloseBtn);
		
		mOtherBtns = getOtherButtons();
		
		// The background height is the sum of all button heights plus the gap times (6 + number of
		// extra buttons). With gap 10 and no extras, that is 4 button heights plus 60.
		float height = mMusic.getHeight() + mSound.getHeight() + mExitBtn.getHeight() + mChangeControlBtn.getHeight();
		for (int i = mOtherBtns.length - 1; i >= 0; --i) {
			height += mOtherBtns[i].getHeight();
		}
		height += mButtonContainer.getGap() * (6 + mOtherBtns.length);
		
		// Only the height changes; the width stays 768, so the close button placed above still
		// sits at the right edge.
		mBg.setHeight(height);
		
		// Must run after setHeight, because layout() centres the container using getHeight().
		layout();
		
		resetMusic();
		resetSound();
	}
	
	private void layout() {
		// Container order is music, sound, control, the extra buttons, then exit.
		mButtonContainer.add(mMusic, true);
		mButtonContainer.add(mSound, true);
		mButtonContainer.add(mChangeControlBtn, true);
		for (AndButton3 btn : mOtherBtns) {
			mButtonContainer.add(btn, true);
		}
		mButtonContainer.add(mExitBtn, true);
		attachChild(mButtonContainer);
		mButtonContainer.setPosition((getWidth() - mButtonContainer.getWidth()) / 2f, (getHeight() - mButtonContainer.getHeight()) / 2f);
	}
	
	/**
	 * Toggles the application's music state, refreshes the icons and plays the tap sound. If music
	 * is now on, it starts this panel's music by name.
	 */
	private void triggerMusic() {
		BubbleApplication.getInstance().triggerMusic();
		resetMusic();

		BubbleApplication.playSound("tap.ogg");
		
		if (BubbleApplication.getInstance().isMusicOn()) {
			BubbleApplication.getInstance().getMusicLoader().playMusic(mMusicName, true);
		}
	}
	
	private void triggerSound() {
		BubbleApplication.getInstance().triggerSound();
		resetSound();
		
		BubbleApplication.playSound("tap.ogg");
	}
	
	private void resetMusic() {
		if (BubbleApplication.getInstance().isMusicOn()) {
			mMusicOn.setVisible(true);
			mMusicOff.setVisible(false);
		} else {
			mMusicOn.setVisible(false);
			mMusicOff.setVisible(true);
		}
	}
	
	private void resetSound() {
		if (BubbleApplication.getInstance().isSoundOn()) {
			mSoundOn.setVisible(true);
			mSoundOff.setVisible(false);
		} else {
			mSoundOn.setVisible(false);
			mSoundOff.setVisible(true);
		}
	}
	
	/**
	 * Every button uses the middle style and font7; it is protected so subclasses can build
	 * matching extra buttons.
	 */
	protected AndButton3 createButton(int pId) {
		return UIUtil.getButton(ButtonType.middle, StringManager.FontType.font7, BubbleApplication.getInstance().getString(pId));
	}
	
	public Scene.ITouchArea[] getITouchArea() {
		// Extra buttons fill the first slots and the fixed five fill the end. With 2 extras the
		// size is 7: extras at 0 and 1, then control, exit, sound, music at 2 to 5, and close at
		// 6.
		Scene.ITouchArea[] areas = new Scene.ITouchArea[mOtherBtns.length + 5];
			
		for (int i = mOtherBtns.length - 1; i >= 0; --i) {
			areas[i] = mOtherBtns[i];
		}
		
		int length = areas.length;
		areas[length - 5] = mChangeControlBtn;
		areas[length - 4] = mExitBtn;
		areas[length - 3] = mSound;
		areas[length - 2] = mMusic;
		areas[length - 1] = mCloseBtn;
		
		return areas;
	}
	
	/**
	 * @return : 背景音乐的名字
	 */
	protected abstract String getMusicName();
	
	/**
	 * @return 暂停界面上的除了“声音”，“音乐”，“操作方式”和“退出游戏”的其他按钮
	 */
	protected abstract AndButton3[] getOtherButtons();
	
	public float getWidth() {
		return mBg.getWidth();
	}
	
	public float getHeight() {
		return mBg.getHeight();
	}
	
	/**
	 * Receives the new value of the virtual_key_control setting after it has been stored.
	 */
	public interface ChangeControlCallback {
		void doChangeFinish(boolean on);
	}
	
	private AndButton3.OnClickListener getChangeControlListener(final ChangeControlCallback pCallback) {
		return new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				BubbleApplication.playSound("tap.ogg");
				
				BubbleApplication application = BubbleApplication.getInstance();
				// Flips and stores the setting first, so the relabel below and the callback both
				// see the new value.
				boolean on = !application.getBoolean("virtual_key_control");
				application.putBoolean("virtual_key_control", on);
				
				mChangeControlBtn.setContent(StringManager.getStringByFont7(BubbleApplication.getInstance().getString(getControlTextId())));
				if(pCallback != null ){
					pCallback.doChangeFinish(on);
				}
				
				BubbleApplication.getInstance().toast(R.string.change_success);
			}
			
			@Override
			public void onLongClick(AndButton3 pAndButton3) {
				// A long press runs the same toggle, so each long-click event flips the setting
				// once.
				onClick(pAndButton3);
			}
		};
	}
	
	private int getControlTextId() {
		// A true setting selects the control_a text and false selects control_b.
		if (BubbleApplication.getInstance().getBoolean("virtual_key_control")) {
			return R.string.control_a;
		} else {
			return R.string.control_b;
		}
	}
	
}
