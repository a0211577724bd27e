/*
 * Holds, for the whole process, the engine, scene manager, texture, music and sound loaders and
 * the other shared services, created once in onCreate and reached through getInstance() or the
 * static helpers. The player's money, gold, energy, level progress and flags live only in the
 * private SharedPreferences file and are read and written through the get/put helpers at the
 * bottom. Changes to money, gold and energy go through the update methods, which store the new
 * value and then notify the registered listeners. Activity lifecycle callbacks keep a reference to
 * the current activity, which the progress dialog and exitGame use.
 */
package com.cyvelix.bubblegame;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvelix.analysis.AnalysisTool;
import com.cyvelix.analysis.IAnalysisTool;
import com.cyvelix.analysis.IGameAnalysisTool;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.bubbleLevel.SaxCostEnergyParser;
import com.cyvelix.bubblegame.bubbleLevel.SaxLevelBubbleParser;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.pushmessage.KuguoPush;
import com.cyvelix.bubblegame.pushmessage.PushMessage;
import com.cyvelix.bubblegame.ui.dialog.PrizeDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.ext.SceneManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.game.MusicLoader;
import org.anddev.game.SoundLoader;
import org.anddev.game.TextureLoader;

/**
 * The application: holds the engine and loaders, the player's state (kept in SharedPreferences)
 * and the services every part of the game reaches through getInstance().
 */
public class BubbleApplication extends Application {

	/** Digits of the number fonts. */
	public static final String CHAR_DICTIONARY_NO_PLUS = "0123456789";
	/** Digits and '/' of the number font used for "5/30". */
	public static final String CHAR_DICTIONARY_WITH_SPRIT = "0123456789/";

	/**
	 * Name of the preferences file that holds all saved progress; changing it starts every player
	 * from a first run again.
	 */
	private static final String PREFERENCES = "bubble_game";

	/**
	 * Set in onCreate; getInstance and the static helpers below dereference it, so they fail with
	 * a NullPointerException if called before Application.onCreate.
	 */
	private static BubbleApplication sInstance;

	private SharedPreferences mPreferences;
	private Engine mEngine;
	private SceneManager mSceneManager;
	private TextureLoader mTextureLoader;
	private MusicLoader mMusicLoader;
	private SoundLoader mSoundLoader;
	/**
	 * Bound to the main looper, so toast and the progress dialog methods can be called from the
	 * engine's update thread.
	 */
	private Handler mHandler;
	private OnlineParameter mOnlineParameter;
	private PriceCalculator mPriceCalculator;
	private AnalysisTool mAnalysisTool;
	private IGameAnalysisTool.UserAccount mUserAccount;
	private PushMessage mPushMessage;
	/**
	 * May be null, when no activity has been created yet or the last one tracked was destroyed.
	 */
	private Activity mGame;
	/**
	 * Only read and written inside runnables posted to mHandler, so always on the main thread.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Loaded on the first getCostEnergy call; keys are level numbers as decimal strings.
	 */
	private HashMap<String, Integer> mCostEnergy;
	/**
	 * Each map is parsed from assets once and then served from here.
	 */
	private final HashMap<String, TMXTiledMap> mTmxMaps = new HashMap<String, TMXTiledMap>();
	private final ArrayList<BubbleResourceChangedListener> mListeners = new ArrayList<BubbleResourceChangedListener>();

	private final BubbleMapScene.MapSceneListener mMapSceneListener = new BubbleMapScene.MapSceneListener() {
		@Override
		public void onSceneIn() {
			// The first-game prize is shown once, on the first visit to the map.
			if (getBoolean("first_game_prize")) {
				// Cleared before the dialog is shown, so a second onSceneIn never shows the prize
				// again.
				putBoolean("first_game_prize", false);
				new PrizeDialog(DeployArgument.PRIZE_GOLD_FIRST_GAME, false).show();
			}
		}
	};

	public static BubbleApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mPreferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// Uses the main looper whatever thread onCreate runs on.
		mHandler = new Handler(Looper.getMainLooper());
		// The 768 by 1280 camera matches the full-screen sprite sizes the scenes use, such as the
		// loading background.
		mEngine = new Engine(new Camera(0, 0, 768, 1280));
		mSceneManager = new SceneManager(mEngine);
		mTextureLoader = new TextureLoader(this);
		mMusicLoader = new MusicLoader();
		// Both loaders start with the stored switches, which default to on.
		mMusicLoader.setEnabled(isMusicOn());
		mSoundLoader = new SoundLoader();
		mSoundLoader.setEnabled(isSoundOn());
		mAnalysisTool = new AnalysisTool();
		mOnlineParameter = new OnlineParameter();
		mPriceCalculator = new PriceCalculator();
		mPushMessage = new KuguoPush();
		// init comes before sendPushMessage, the order the push object is used in.
		mPushMessage.init(this);
		mPushMessage.sendPushMessage();

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity pActivity, Bundle pSavedInstanceState) {
				// Updated on create as well as resume, so mGame points at an activity before its
				// first resume.
				mGame = pActivity;
			}

			@Override
			public void onActivityStarted(Activity pActivity) {
			}

			@Override
			public void onActivityResumed(Activity pActivity) {
				mGame = pActivity;
				if (pActivity instanceof BubbleGameActivity) {
					// in_game is true only between resume and pause of BubbleGameActivity; other
					// activities leave it unchanged.
					putBoolean("in_game", true);
				}
			}

			@Override
			public void onActivityPaused(Activity pActivity) {
				if (pActivity instanceof BubbleGameActivity) {
					putBoolean("in_game", false);
				}
			}

			@Override
			public void onActivityStopped(Activity pActivity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity pActivity, Bundle pOutState) {
			}

			@Override
			public void onActivityDestroyed(Activity pActivity) {
				// Only clears the reference when the destroyed activity is the tracked one, so
				// destroying an older activity after a newer one was created keeps the newer
				// reference.
				if (mGame == pActivity) {
					mGame = null;
				}
			}
		});
	}

	// ---------------------------------------------
	// Engine, loaders and services
	// ---------------------------------------------

	public Engine getEngine() {
		return mEngine;
	}

	public Camera getCamera() {
		return mEngine.getCamera();
	}

	public SceneManager getSceneManager() {
		return mSceneManager;
	}

	public TextureLoader getTextureLoader() {
		return mTextureLoader;
	}

	public MusicLoader getMusicLoader() {
		return mMusicLoader;
	}

	public SoundLoader getSoundLoader() {
		return mSoundLoader;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public OnlineParameter getOnlineParameter() {
		return mOnlineParameter;
	}

	public PriceCalculator getPriceCalculator() {
		return mPriceCalculator;
	}

	/**
	 * getAnalysisTool, getGameAnalysisTool and getUmengAnalysisTool all return the same
	 * AnalysisTool object under different interfaces.
	 */
	public IAnalysisTool getAnalysisTool() {
		return mAnalysisTool;
	}

	public IGameAnalysisTool getGameAnalysisTool() {
		return mAnalysisTool;
	}

	public IAnalysisTool getUmengAnalysisTool() {
		return mAnalysisTool;
	}

	public IGameAnalysisTool.UserAccount getUserAccount() {
		return mUserAccount;
	}

	public void setUserAccount(IGameAnalysisTool.UserAccount pUserAccount) {
		mUserAccount = pUserAccount;
	}

	public BubbleMapScene.MapSceneListener getMapSceneListener() {
		return mMapSceneListener;
	}

	/**
	 * The activity in the foreground (or last created).
	 */
	public Activity getGame() {
		return mGame;
	}

	public static String getLocalDir() {
		return "texture/" + DeployArgument.LOCAL.name();
	}

	public static TextureRegion getTextureRegion(String pName) {
		return sInstance.mTextureLoader.getTextureRegion(pName);
	}

	public static TiledTextureRegion getTiledTextureRegion(String pName, int pColumns, int pRows) {
		return sInstance.mTextureLoader.getTiledTextureRegion(pName, pColumns, pRows);
	}

	public static void playSound(String pName) {
		sInstance.mSoundLoader.playSound(pName);
	}

	public boolean isPad() {
		// Masks the size bits of screenLayout; large and xlarge screens both count as a pad.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Loads the game, map and play textures and the map, raising the loading scene's progress; the
	 * caller sets 100 when its next scene is ready.
	 */
	public void loadResource(BubbleLoadingScene pLoadingScene) {
		// Each load runs synchronously on the calling thread, so the progress steps 25, 50, 75 and
		// 90 are shown only after the matching sheet has been loaded; 100 is left to the caller,
		// since that value triggers onLoadingFinished.
		mTextureLoader.doLoadFromAssets("", "texture/game/game.sheet", false);
		pLoadingScene.setLoadingPersent(25);
		mTextureLoader.doLoadFromAssets("", "texture/map/map.sheet", false);
		pLoadingScene.setLoadingPersent(50);
		mTextureLoader.doLoadFromAssets("", "texture/play/play.sheet", false);
		pLoadingScene.setLoadingPersent(75);
		// Parses map.tmx into the cache now so the map scene later gets it without a parse.
		getTmxMap("map.tmx");
		pLoadingScene.setLoadingPersent(90);
	}

	public TMXTiledMap getTmxMap(String pName) {
		TMXTiledMap lMap = mTmxMaps.get(pName);
		if (lMap == null) {
			try (InputStream lIn = getAssets().open("tmx/" + pName)) {
				lMap = TMXTiledMap.load(lIn);
			} catch (IOException e) {
				// A failed load throws and stores nothing, so a later call tries the asset again.
				throw new IllegalStateException("cannot load tmx/" + pName, e);
			}
			mTmxMaps.put(pName, lMap);
		}
		return lMap;
	}

	public LevelData getLevelData(int pLevel) {
		// Not cached: every call opens and parses level/level_N.xml with a new parser, for example
		// level 7 reads level/level_7.xml.
		try (InputStream lIn = getAssets().open("level/level_" + pLevel + ".xml")) {
			return new SaxLevelBubbleParser().getLevelData(lIn);
		} catch (IOException e) {
			throw new IllegalStateException("cannot load level " + pLevel, e);
		}
	}

	/**
	 * Energy a level costs, from level/cost_energy.xml; levels not listed cost
	 * PLAY_GAME_DEFAULT_COST_ENERGY.
	 */
	public int getCostEnergy(int pLevel) {
		// If the file fails to load, mCostEnergy stays null and the next call tries again.
		if (mCostEnergy == null) {
			try (InputStream lIn = getAssets().open("level/cost_energy.xml")) {
				mCostEnergy = new SaxCostEnergyParser().getCostEnergyData(lIn);
			} catch (IOException e) {
				throw new IllegalStateException("cannot load level/cost_energy.xml", e);
			}
		}
		// Looks the level up by its decimal string, so level 12 uses the key "12".
		Integer lCost = mCostEnergy.get(String.valueOf(pLevel));
		return lCost == null ? BubbleConstants.PLAY_GAME_DEFAULT_COST_ENERGY : lCost;
	}

	/**
	 * The box (0 to 3) whose part of the map holds a normal level: levels before BIG_LEVEL[0] are
	 * 0, from BIG_LEVEL[0] up to BIG_LEVEL[1] - 1 are 1, and so on.
	 */
	public int getBigLevelByLevel(int pLevel) {
		int lBigLevel = 0;
		// Counts how many box start levels pLevel has reached; for instance, with starts 20, 40
		// and 60, level 45 reaches two and gives 2, and level 5 gives 0.
		for (int lStart : BubbleConstants.BIG_LEVEL) {
			if (pLevel >= lStart) {
				lBigLevel++;
			}
		}
		return lBigLevel;
	}

	// ---------------------------------------------
	// Start and exit
	// ---------------------------------------------

	/**
	 * On the first run gives the starting energy, gold and money; then starts the energy alarm
	 * while energy is below full, and the come-back alarm.
	 */
	public void checkFirstGameAndInit() {
		// Read with an explicit default of false, so a fresh install takes this branch exactly
		// once.
		if (!mPreferences.getBoolean("not_first_game", false)) {
			putBoolean("not_first_game", true);
			putBoolean("first_game_prize", true);
			putBoolean("first_entry_reward", true);
			// With no stored energy the old value reads as 0, already below full, so updateEnergy
			// starts no alarm here; the check below does it.
			updateEnergy(DeployArgument.ORIGINAL_ENERGY);
			updateGold(DeployArgument.PRIZE_GOLD_FIRST_GAME);
			updateMoney(DeployArgument.PRIZE_MONEY_FIRST_GAME);
		}
		// Runs on every call, so each start re-arms the refill alarm while energy is below full.
		if (getInt("energy") < BubbleConstants.FULL_ENERGY) {
			startEnergyAlarm();
		}
		// The come-back alarm is re-based on the current time at each start.
		EnergyAndNotificationUtil.setPlayGameAlarmTime(System.currentTimeMillis());
	}

	public void exitGame() {
		// The push object is recycled even when no activity is tracked to finish.
		mPushMessage.recyle();
		if (mGame != null) {
			mGame.finish();
		}
	}

	// ---------------------------------------------
	// Money, gold and energy
	// ---------------------------------------------

	public int getMoney() {
		return getInt("money");
	}

	public void updateMoney(int pMoney) {
		putInt("money", pMoney);
		// Loops over a copy, so a listener may unregister itself in its callback without a
		// ConcurrentModificationException.
		for (BubbleResourceChangedListener lListener : getListeners()) {
			lListener.onMoneyChanged(pMoney);
		}
	}

	public void addMoney(int pMoney) {
		// The sum is stored as is; nothing here checks that a cost leaves a non-negative balance,
		// so callers must check getMoney first.
		updateMoney(getMoney() + pMoney);
	}

	public void costMoney(int pMoney) {
		updateMoney(getMoney() - pMoney);
	}

	public int getGold() {
		return getInt("gold");
	}

	/**
	 * Private: outside code changes gold only through addGold and costGold, which both notify
	 * listeners.
	 */
	private void updateGold(int pGold) {
		putInt("gold", pGold);
		for (BubbleResourceChangedListener lListener : getListeners()) {
			lListener.onGoldChanged(pGold);
		}
	}

	public void addGold(int pGold) {
		updateGold(getGold() + pGold);
	}

	public void costGold(int pGold) {
		updateGold(getGold() - pGold);
	}

	/**
	 * Stores the energy; when it drops below full the refill alarm is (re)started.
	 */
	public void updateEnergy(int pEnergy) {
		// Read before the write so the crossing below compares the previous and new values.
		int lOldEnergy = getInt("energy");
		putInt("energy", pEnergy);
		// Starts the alarm only when energy crosses from full to below full; a further drop while
		// already below full leaves the running alarm as it is.
		if (pEnergy < BubbleConstants.FULL_ENERGY && lOldEnergy >= BubbleConstants.FULL_ENERGY) {
			startEnergyAlarm();
		}
		for (BubbleResourceChangedListener lListener : getListeners()) {
			lListener.onEnergyChanged(pEnergy);
		}
	}

	public long getEnergyIntervalTime() {
		// energy_increase, set by openEnergyIncrease and never cleared here, picks the paid
		// interval.
		return getBoolean("energy_increase") ? BubbleConstants.ENERGY_INTERVAL_PAID_CONSUMER : BubbleConstants.ENERGY_INTERVAL_FREE_CONSUMER;
	}

	/**
	 * Switches to the paid (faster) refill interval.
	 */
	public void openEnergyIncrease() {
		putBoolean("energy_increase", true);
		// Restarts the alarm so the faster interval applies to the pending refill at once.
		if (getInt("energy") < BubbleConstants.FULL_ENERGY) {
			startEnergyAlarm();
		}
	}

	/**
	 * The next refill comes one interval after the last one, or one interval from now if that time
	 * has passed.
	 */
	private void startEnergyAlarm() {
		long lNow = System.currentTimeMillis();
		// Times are milliseconds: with a last refill at 1000 and an interval of 300, the target is
		// 1300; if now is 1200 the alarm is set for 1300, if now is 1500 it is set for 1800. With
		// no stored time the key reads 0, so the target lies in the past and now plus one interval
		// is used.
		long lNext = getLong("energy_last_time") + getEnergyIntervalTime();
		EnergyAndNotificationUtil.setEnergyAlarmTime(lNext > lNow ? lNext : lNow + getEnergyIntervalTime());
	}

	public void registerResourceChangeListener(BubbleResourceChangedListener pListener) {
		// Duplicates, by equals, are ignored, so each listener is told once per change.
		if (!mListeners.contains(pListener)) {
			mListeners.add(pListener);
		}
	}

	public void unregisterResourceChangeListener(BubbleResourceChangedListener pListener) {
		mListeners.remove(pListener);
	}

	private ArrayList<BubbleResourceChangedListener> getListeners() {
		return new ArrayList<BubbleResourceChangedListener>(mListeners);
	}

	public boolean firstCharge() {
		// True until changeNotFirstCharge stores the flag.
		return !getBoolean("not_first_charge");
	}

	public void changeNotFirstCharge() {
		putBoolean("not_first_charge", true);
	}

	/**
	 * True until the spin level (SPIN_GUIDE_LEVEL) has been passed once.
	 */
	public boolean firstSpin() {
		// Derived from level progress rather than stored, so it turns false as soon as the
		// unlocked level reaches SPIN_GUIDE_LEVEL.
		return getMaxNormalUnlockedLevel() < BubbleConstants.SPIN_GUIDE_LEVEL;
	}

	public void updateFeedbackTime() {
		putLong("feedback_time", System.currentTimeMillis());
	}

	public void buyMoney() {
		BillingFacade.getBilling().buyMoney();
	}

	// ---------------------------------------------
	// Levels
	// ---------------------------------------------

	public int getMaxNormalUnlockedLevel() {
		return getInt("max_normal_unlock_level");
	}

	public int getMaxBigUnlockedLevel() {
		return getInt("max_big_unlock_level");
	}

	/**
	 * Highest passed level id of a special group; pSpecialNumber * 1000 when none is passed.
	 */
	public int getMaxSpecialUnlockLevel(int pSpecialNumber) {
		// For group 2 with nothing passed this returns 2 * LevelUtil.BASE.
		return mPreferences.getInt("max_special_unlock_level_" + pSpecialNumber, pSpecialNumber * LevelUtil.BASE);
	}

	public void setMaxSpecialUnlockLevel(int pSpecialNumber, int pLevel) {
		putInt("max_special_unlock_level_" + pSpecialNumber, pLevel);
	}

	public boolean isSpecialLevelUnlocked(int pSpecialNumber) {
		return getBoolean("special_unlocked_" + pSpecialNumber);
	}

	public void unlockSpecialLevel(int pSpecialNumber) {
		putBoolean("special_unlocked_" + pSpecialNumber, true);
	}

	/**
	 * Whether the box of big level pBigLevel has been opened.
	 */
	public boolean getHasSaved(int pBigLevel) {
		return getBoolean("saved_animal_" + pBigLevel);
	}

	public void saveAnimal(int pBigLevel) {
		putBoolean("saved_animal_" + pBigLevel, true);
	}

	// ---------------------------------------------
	// Music and sound
	// ---------------------------------------------

	public boolean isMusicOn() {
		// Defaults to true, unlike getBoolean(String), which defaults to false.
		return mPreferences.getBoolean("music_on", true);
	}

	public void triggerMusic() {
		// apply updates the in-memory value at once, so the re-read returns the value just
		// written.
		putBoolean("music_on", !isMusicOn());
		mMusicLoader.setEnabled(isMusicOn());
	}

	public boolean isSoundOn() {
		return mPreferences.getBoolean("sound_on", true);
	}

	public void triggerSound() {
		putBoolean("sound_on", !isSoundOn());
		mSoundLoader.setEnabled(isSoundOn());
	}

	// ---------------------------------------------
	// Messages
	// ---------------------------------------------

	public void toast(int pResId) {
		toast(getString(pResId));
	}

	public void toast(final String pText) {
		// Posted to the main thread so it can be called from any thread; the toast uses the
		// application context, so it needs no activity.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BubbleApplication.this, pText, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public String getStringToast(int pResId, Object... pArgs) {
		return getString(pResId, pArgs);
	}

	public void showProgressDialog(final String pTitle, final String pMessage) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the runnable runs: with no activity at that moment nothing is shown
				// and mProgressDialog keeps its value.
				if (mGame != null) {
					mProgressDialog = ProgressDialog.show(mGame, pTitle, pMessage);
				}
			}
		});
	}

	public void hideProgressDialog() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Does nothing if no dialog is showing; a hide called after a show runs after it,
				// since both post to the same handler in order.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		});
	}

	// ---------------------------------------------
	// Preferences
	// ---------------------------------------------

	public boolean getBoolean(String pKey) {
		return mPreferences.getBoolean(pKey, false);
	}

	public boolean getBoolean(String pKey, boolean pDefault) {
		return mPreferences.getBoolean(pKey, pDefault);
	}

	public void putBoolean(String pKey, boolean pValue) {
		// apply writes memory at once and the file in the background, so reads right after see the
		// new value.
		mPreferences.edit().putBoolean(pKey, pValue).apply();
	}

	public int getInt(String pKey) {
		// Keys never written read as 0, which is why a first run starts with zero money, gold and
		// energy before the first-run grants.
		return mPreferences.getInt(pKey, 0);
	}

	public void putInt(String pKey, int pValue) {
		mPreferences.edit().putInt(pKey, pValue).apply();
	}

	public long getLong(String pKey) {
		return mPreferences.getLong(pKey, 0);
	}

	public void putLong(String pKey, long pValue) {
		mPreferences.edit().putLong(pKey, pValue).apply();
	}
}
