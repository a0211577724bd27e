/*
 * Static rules for level numbers and unlock state. A level number packs a special number and a
 * stage: BASE splits them, so any level at or above 1000 belongs to a special. The other methods
 * decide lock and play state from the application's saved progress. They also pick the
 * UnlockLevelController for a level and build the click handler of a normal icon, which opens the
 * prop shop or an energy warning.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.ui.dialog.MenuPropShopDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughEnergyDialog;
import com.cyvelix.shooter.saga.apus.R;

public class LevelUtil {

	public static final int BASE = 1000;
	
	/**
	 * Integer division: 1005 gives 1, and 42 gives 0.
	 */
	public static int getSpecialNumber(final int pLevel) {
		return pLevel / BASE;
	}
	
	/**
	 * Remainder: 1005 gives 5, and a normal level below 1000 returns itself.
	 */
	public static int getToastLevel(final int pLevel) {
		return pLevel % BASE;
	}
	public static boolean isSpecialNumber(final int pLevel) {
		return getSpecialNumber(pLevel) > 0;
	}
	/**
	 * Takes a special number, not a level. Only special 1 can be locked; any other number reports
	 * unlocked.
	 */
	public static boolean isLocked(final int pSpecialNumber) {
		switch(pSpecialNumber) {
			case 1 :
				return isFirstSpecialLocked();
			default :
				return false;
		}
	} 
	
	/**
	 * Compares the level with the furthest level unlocked so far in its own track. For example,
	 * 1005 with special 1's maximum at 1004 gives UnlockSpecialController, and 12 with the normal
	 * maximum at 12 gives NotUnlockController.
	 */
	public static UnlockLevelController getUnlockController(final int pLevel) {
		
		
		UnlockLevelController unlockController = UnlockLevelController.NotUnlockController;
		
		if (LevelUtil.isSpecialNumber(pLevel)) { 
			
			int nextUnlocked = BubbleApplication.getInstance().getMaxSpecialUnlockLevel(LevelUtil.getSpecialNumber(pLevel));
			
			if (pLevel > nextUnlocked) {
				unlockController = UnlockLevelController.UnlockSpecialController;
			}
		}else {
			int nextUnlocked = BubbleApplication.getInstance().getMaxNormalUnlockedLevel();
			if (pLevel > nextUnlocked) {
				unlockController = UnlockLevelController.UnlockNormalController;
			}
		}
		return unlockController;
	
	}
	/**
	 * 第一个特殊关是否锁定
	 */
	private static boolean isFirstSpecialLocked() {
		// Special 1 stays locked until normal progress reaches MAX_LEVEL[0].
		return BubbleApplication.getInstance().getMaxNormalUnlockedLevel() < BubbleConstants.MAX_LEVEL[0];
	}
	
	/**
	 * An already unlocked special is always playable. A locked special 1 becomes playable once
	 * getTotaleCountInLevels over BIG_LEVEL[2] to BIG_LEVEL[3] - 1 reaches
	 * getFirstSpecialNeedAcronCount. Any other locked special is not playable.
	 */
	public static boolean canPlay(final int pSpecialNumber) {
		boolean result = true;
		
		if (!BubbleApplication.getInstance().isSpecialLevelUnlocked(pSpecialNumber)) {
			switch (pSpecialNumber) {
				case 1:
					int acronCount = LevelInfoDao.getTotaleCountInLevels(BubbleConstants.BIG_LEVEL[2], BubbleConstants.BIG_LEVEL[3] - 1);
					result = acronCount >= getFirstSpecialNeedAcronCount();
					break;
				default:
					result = false;
					break;
			}
		}
		
		return result;
	}
	
	//获得第一个特殊关的解锁条件
	public static int getFirstSpecialNeedAcronCount() {
		return 36;
	}
	
	public static BubbleMapLevelIcon.OnClicedListener getSmallIconClick(final BubbleMapScene pMenuScene, final int pLevel) {	
		return new BubbleMapLevelIcon.OnClicedListener() {
			@Override
			public void onClicked() {
				
				// Built before the checks, because both the free-level test and the shop dialog
				// use it.
				final PropManager propManager = new PropManager(pLevel);
				
				// Test builds, free levels and levels the energy check allows all open the same
				// prop shop dialog. The not-enough-energy dialog appears only when all three
				// checks fail.
				if(DeployArgument.IS_TEST) {
					MenuPropShopDialog propShop = new MenuPropShopDialog(pLevel,pMenuScene,propManager );
					propShop.show();
					return;
				}
				
				if(propManager.isFreeLevel()) {
					MenuPropShopDialog propShop = new MenuPropShopDialog(pLevel,pMenuScene,propManager );
					propShop.show();
					return;
				}
				
				if(EnergyAndNotificationUtil.canPlayGame(pLevel)) {
					MenuPropShopDialog propShop = new MenuPropShopDialog(pLevel,pMenuScene,propManager );
					propShop.show();
					return;
				}
				
				final NotEnoughEnergyDialog notEnoughEnergyDialog = new NotEnoughEnergyDialog(); 
				notEnoughEnergyDialog.show();
			}
		};
	}
	
	public static void unlockSpecialLevel(final int pLevel) {
		BubbleApplication.getInstance().unlockSpecialLevel(pLevel);
	}
	
	public static String getSpecialLevelName(final int pSpecialNumber) {
		
		int id = -1;
		
		switch(pSpecialNumber) {
			case 1:
				id = R.string.special_1;
				break;
		}
		
		// A special number without a name resource yields an empty string.
		return id == -1 ? "" : BubbleApplication.getInstance().getString(id);
	}
}
