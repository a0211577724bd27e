/*
 * Builds the level map screen: a background of level icons, a title HUD showing money, energy and
 * gold, and a row holding an optional free-money button and the special-level icons. The
 * UnlockLevelController picks what happens 0.8 seconds after the scene comes in: a special level's
 * dialog opens, a normal level unlocks on the background, or nothing happens. The scene registers
 * as the application's resource listener and forwards each change to the HUD. Entering starts the
 * menu music and ads; leaving recycles the background and pauses the music.
 */
package com.cyvelix.bubblegame.bubblemap;

import android.view.KeyEvent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleResourceChangedListener;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.billing.FreeMoneyGetter;
import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.billing.freemoney.NoFreeMoney;
import com.cyvelix.bubblegame.newgamead.GrandLineAd;
import com.cyvelix.bubblegame.ui.BubbleMenuTitleHud;
import com.cyvelix.bubblegame.ui.dialog.BubbleSettingDialog;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AnimationScene;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.game.GameScene;

public class BubbleMapScene extends GameScene implements AnimationScene, BubbleResourceChangedListener{
	
	public static final String TAG = "BubbleMapScene";

	//地图背景
	private final BubbleMapBackground mBackground;
	
	private final int mLevel;
	//Hud菜单
	private final BubbleMenuTitleHud mTitle;
	
	
	/**
	 * One slot per special level. Index i holds special number i + 1, and unlockLevel and
	 * unlockSpecial index it with number - 1, so a special number above the array length has no
	 * icon.
	 */
	private final BubbleSpecialIcon[] mSpecialIcons = new BubbleSpecialIcon[1];
	
	private final UnlockLevelController mUnlockController;
	
	public BubbleMapScene(final int pLevel, final UnlockLevelController pUnlockController, final MapSceneListener pListener) {
		
		this.mLevel = pLevel;
		this.mUnlockController = pUnlockController;
		this.mListener = pListener;
		
		// Created first but attached last, so it draws above the background and the HUD.
		LinearContainer linearContainer = new LinearContainer(true, 20);
		
		final FreeMoneyGetter freeMoneyGetter = FreeMoneyGetterFacade.getFreeMoneyGetter();
		// The free-money button is added only when the getter is something other than NoFreeMoney.
		if(!(freeMoneyGetter instanceof NoFreeMoney)){
			AndButton3 freeMoney = new AndButton3(130,130);
			freeMoney.setContent(new Sprite(0, 0, 130, 130,BubbleApplication.getTextureRegion("icon_free_cash.png")));
			
			freeMoney.setOnClickListener(new AndButton3.OnClickListener() {
				@Override
				public void onClick(final AndButton3 pButton3) {
					freeMoneyGetter.show();
				}
			});
			
			linearContainer.add(freeMoney, true);
		}
		
		for (int i = 0; i < this.mSpecialIcons.length; i++) {
			this.mSpecialIcons[i] = SpecialIconFactory.createSpecialIcon(this, i + 1);
			linearContainer.add(this.mSpecialIcons[i], true);
		}
		
		// The position depends on the container's final width, so it is set only after every
		// button has been added. For example, a width of 300 gives x = 768 - 300 - 50 = 418.
		linearContainer.setPosition(768 - linearContainer.getWidth() - 50, 100);
		
		this.registerTouchArea(linearContainer);
		
		// For a newly reached special level, the special number and this level go to the
		// application before the background and icons are built, so anything they read from it
		// during construction sees the new value.
		if (this.mUnlockController == UnlockLevelController.UnlockSpecialController) {
			int nextUnlocked = this.mUnlockController.getUnlockSpecialLevelNumber(this.mLevel);
			BubbleApplication.getInstance().setMaxSpecialUnlockLevel(nextUnlocked, this.mLevel);
		}
		
		//添加地图背景
		this.mBackground = new BubbleMapBackground(this, this.mLevel);
		// The background and the button row are registered as touch areas here; the HUD is not.
		this.registerTouchArea(this.mBackground);
		
		//将Hud菜单添加到场景中
		this.mTitle = new BubbleMenuTitleHud(this);
		this.mTitle.init();
		// Registration comes after mTitle is created, because onMoneyChanged, onEnergyChanged and
		// onGoldChanged write straight to it.
		BubbleApplication.getInstance().registerResourceChangeListener(this);
		
		//添加地图背景
		this.attachChild(this.mBackground);
		this.attachChild(this.mTitle);
		
		this.attachChild(linearContainer);
	}

	/**
	 * The convenience constructors default the controller to NotUnlockController and the listener
	 * to null.
	 */
	public BubbleMapScene(final int pLevel) {
		this(pLevel, UnlockLevelController.NotUnlockController);
	}

	public BubbleMapScene(final int pLevel, final UnlockLevelController pUnlockController) {
		this(pLevel, pUnlockController, null);
	}
	
	public BubbleMapScene(final int pLevel, final MapSceneListener pListener) {
		this(pLevel, UnlockLevelController.NotUnlockController, pListener);
	}
	
	@Override
	public void onMoneyChanged(final int pCurrentMoney) {
		
		this.mTitle.setMoney(pCurrentMoney);
		
	}

	@Override
	public void onEnergyChanged(final int pCurrentEnergy) {
		this.mTitle.setEnergy(pCurrentEnergy);
	}

	@Override
	public void onGoldChanged(final int pCurrentGold) {
		
		this.mTitle.setGold(pCurrentGold);
	}
	@Override
	public void	 onSceneIn(final IAnimationFinished pIAnimationFinished) {
		// The listener is optional; only the three-argument constructor can supply one.
		if(this.mListener != null) {
			this.mListener.onSceneIn();
		}
		// The unlock step runs through the scene's update loop 0.8 seconds later, not inside this
		// callback.
		this.registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				BubbleMapScene.this.unlockLevel();
				
			}
		}));
		BubbleApplication.getInstance().getMusicLoader().playMusic("bg_menu_music.ogg", true);
		
		AdvertisementFacade.getAd().showAd();
		
		if(GrandLineAd.getInstance().isShowing()) {
			GrandLineAd.getInstance().show(this);
		}
	}

	@Override
	public void onSceneOut(final IAnimationFinished pIAnimationFinished) {
		// onAnimationFinished is called last, so the caller continues only after the background is
		// recycled and the music is paused.
		this.mBackground.recyle();
		BubbleApplication.getInstance().getMusicLoader().pauseMusic("bg_menu_music.ogg");
		pIAnimationFinished.onAnimationFinished();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back plays a tap, opens the settings dialog and consumes the key. Any other key returns
		// false and is left to other handlers.
		if(pKeyCode == KeyEvent.KEYCODE_BACK) {
			BubbleApplication.playSound("tap.ogg");
			new BubbleSettingDialog().show();
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void onActivityResume() {
		// Music resumes here only when the music setting is on.
		if(BubbleApplication.getInstance().isMusicOn()) {
			BubbleApplication.getInstance().getMusicLoader().playMusic("bg_menu_music.ogg", true);
		}
	}	
	
	@Override
	public void onActivityPause() {
		BubbleApplication.getInstance().getMusicLoader().pauseMusic("bg_menu_music.ogg");
	}
	
	/**
	 * Runs from the timer set in onSceneIn. With NotUnlockController a special level reopens its
	 * dialog, e.g. level 1003 gives special 1 and icon index 0, while a normal level gives 0 and
	 * does nothing. The UnlockSpecialController branch has no > 0 check, so it relies on the level
	 * being special.
	 */
	private void unlockLevel() {
		if (this.mUnlockController == UnlockLevelController.NotUnlockController) {
			int specialNumber = this.mUnlockController.getUnlockSpecialLevelNumber(this.mLevel);
			if (specialNumber > 0) {
				this.mSpecialIcons[specialNumber - 1].showSpecialDialog();
			}
		}else if (this.mUnlockController == UnlockLevelController.UnlockNormalController) {
			this.mBackground.unlockLevel(this.mLevel);
		}else if (this.mUnlockController == UnlockLevelController.UnlockSpecialController) {
			int specialNumber = this.mUnlockController.getUnlockSpecialLevelNumber(this.mLevel);
			this.mSpecialIcons[specialNumber - 1].showSpecialDialog();
		}
	}
	
	/**
	 * Takes a 1-based special number; 1 maps to index 0.
	 */
	public void unlockSpecial(final int pSpecialNumber) {
		this.mSpecialIcons[pSpecialNumber - 1].unlockLevel();
	}
	
	
	/**
	 * Final and set once by the main constructor; it may be null.
	 */
	private final MapSceneListener mListener;
	public interface MapSceneListener {
		void onSceneIn();
	}
}
