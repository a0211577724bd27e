/*
 * Builds a scrollable 2048x2048 level map and keeps it in step with saved progress. The
 * constructor reads map.tmx through a loader and adds four region backgrounds. It then attaches
 * dotted points and level icons, choosing each one's look and tap handling from the saved highest
 * unlocked normal and big levels, and scrolls to the requested level. Unlocking a normal level
 * saves it, draws its stars, and reveals the points leading to the next icon one at a time. When
 * the last point appears, that icon gets its click listener and touch area. Box (big) levels
 * unlock once enough stars are earned in their range; the star target comes from an online
 * parameter.
 */
package com.cyvelix.bubblegame.bubblemap;

import static org.anddev.andengine.ext.AndLog.ON;
import static org.anddev.andengine.ext.AndLog.d;

import com.cyvelix.analysis.IGameAnalysisTool.UserAccount;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.bubblemap.SmallLevelIcon.NormalLevelIcon;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.ui.dialog.AcornsDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockBigLevelDialog;
import com.cyvelix.shooter.saga.apus.R;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.myext.AndView;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.game.TextureLoader;

/**
 * 关卡地图界面的背景
 * 
 */
public class BubbleMapBackground extends AndviewContainer {
	public static final String TAG = "BubbleMapBackground";
	/**
	 * Unloaded by recyle after the backgrounds; big_lock_level.png is the region the box icons
	 * draw.
	 */
	public static final String[] TEXTURES = { "big_lock_level.png",
			"level_nut.png", "lock_level.png" };
	/**
	 * Both icon lists are filled only through the add methods, and they must be full before
	 * drawPoints and drawLevelIcons read them.
	 */
	private final BubbleMapLoader mLoader;
	private Entity mBackground = new Entity();
	private final ArrayList<BubbleMapPoint> mPoints = new ArrayList<BubbleMapPoint>();
	private final ArrayList<NormalLevelIcon> mNormalIcons = new ArrayList<NormalLevelIcon>();
	private final ArrayList<BubbleMapBigLevelIcon> mBigIcons = new ArrayList<BubbleMapBigLevelIcon>();
	/**
	 * One background per region, indexed by big level; createBackground places index 2 at (1162,
	 * 0) and index 3 at (0, 1162).
	 */
	private MapBackground[] mBgs = new MapBackground[4];
	/**
	 * mNumber counts points revealed and mCount counts points scheduled; neither is ever reset, so
	 * when they are equal every scheduled point has appeared.
	 */
	private int mNumber;
	private int mCount;
	/**
	 * The point layer is attached before the star layer, and both are attached after the
	 * backgrounds and before the icons, so the draw order from bottom to top is backgrounds,
	 * points, stars, icons.
	 */
	private final Entity mPointLayer = new Entity();
	private final Entity mStarLayer = new Entity();
	private final BubbleMapScene mMenuScene;

	public BubbleMapBackground(BubbleMapScene menuScene, int level) {
		this.mMenuScene = menuScene;
		this.mLoader = new BubbleMapLoader(this);
		mLoader.loadTMXTileMap(BubbleApplication.getInstance().getTmxMap("map.tmx"));
		// Must run before the layers are attached so the region backgrounds sit underneath them.
		createBackground();
		// 初始化
		attachChild(mBackground);
		mBackground.attachChild(mPointLayer);
		mBackground.attachChild(mStarLayer);
		// Set before setPosition, because getCorrectX and getCorrectY clamp against these sizes.
		mWidth = 2048f;
		mHeight = 2048f;
		drawPoints();
		drawLevelIcons();
		setTouchEvent();
		// Runs last because it reads the coordinates of the icons placed by the loader.
		setPosition(level);
	}

	/**
	 * 添加虚线点
	 * 
	 * @param point
	 */
	public void addPoint(BubbleMapPoint point) {
		mPoints.add(point);
	}

	/**
	 * 添加普通关卡图标
	 * 
	 * @param icon
	 */
	public void addNormalLevelIcon(NormalLevelIcon icon) {
		this.mNormalIcons.add(icon);
	}

	/**
	 * 添加开盒子关卡图标
	 * 
	 * @param icon
	 */
	public void addBigLevelIcon(BubbleMapBigLevelIcon icon) {
		mBigIcons.add(icon);
	}

	public void unlockLevel(int level) {
		unlockNormalLevel(level);
	}

	/**
	 * Releases the texture of each region background, then every name in TEXTURES, through the
	 * shared texture loader.
	 */
	public void recyle() {
		TextureLoader loader = BubbleApplication.getInstance().getTextureLoader();
		for (int i = mBgs.length - 1; i >= 0; i--) {
			mBgs[i].recyle(loader);
		}

		for (int i = TEXTURES.length - 1; i >= 0; i--) {
			loader.unloadTexture(TEXTURES[i]);
		}
	}

	/**
	 * 解锁开盒子关卡
	 * 
	 * @param icon
	 */
	public void unlockBigLevel(final BubbleMapBigLevelIcon icon) {
		// Stored in final locals so the dialog callback and the delayed animation can read them
		// later.
		final int level = icon.getLevel();
		final int lastLevel = icon.getLastLevel();
		BubbleApplication.getInstance().saveAnimal(icon.getLevel());
		final AcornsDialog dialog = new AcornsDialog(new Runnable() {
			@Override
			public void run() {
				// Box 4 is the last one; opening it unlocks the special content instead of a
				// further region.
				if (level != 4) {
					d(TAG, "unlock big level ... level is " + level + ", last level is " + lastLevel);
					// Turns the region background back to full colour; the index is the highest
					// unlocked big level at the time the callback runs.
					mBgs[BubbleApplication.getInstance().getMaxBigUnlockedLevel()].setUnlockedState();
					
					// Finds the big level of the first level not yet unlocked (max + 1); every
					// normal icon in that big level or an earlier one turns full colour.
					int nextBigLockLevel = BubbleApplication.getInstance().getBigLevelByLevel(BubbleApplication.getInstance().getMaxNormalUnlockedLevel() + 1);
					for (NormalLevelIcon nlicon : mNormalIcons) {
						if (BubbleApplication.getInstance().getBigLevelByLevel(nlicon.getLevel()) <= nextBigLockLevel) {
							nlicon.setUnlockedState();
						}
					}
					// Depends on mBigIcons being in level order, so that the next entry is the
					// following box.
					mBigIcons.get(mBigIcons.indexOf(icon) + 1).setUnlockedState();
					// Takes the normal icon at list position lastLevel and reveals the points of
					// that icon's level.
					unlockNormalPoints(mNormalIcons.get(lastLevel));
				} else {
					if(ON) {
						d(TAG, "all level is passed!");
					}
					
					// 最终全部解锁
					mMenuScene.unlockSpecial(1);
				}
			}
		}, icon.getLevel());

		dialog.show();
		// The unlock animation starts 0.8 s after the dialog opens; it is passed a zero-based box
		// index (level - 1).
		registerEntityModifier(new DelayModifier(0.8f, new EntityModifierAdapter() {

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				dialog.showUnlockAnimation(level - 1);
			};
		}));
		BubbleApplication.getInstance().putInt("max_big_unlock_level", level);
	}

	/**
	 * 解锁普通关卡，并画路径
	 * 
	 * @param level
	 */
	private void unlockNormalLevel(int level) {
		// Saves progress and passes it to the user account if there is one, then upgrades the icon
		// and draws its path.
		d(TAG, "unlock normal level ... level is " + level);
		BubbleApplication.getInstance().putInt("max_normal_unlock_level", level);
		UserAccount userAccount = BubbleApplication.getInstance().getUserAccount();
		if (userAccount != null) {
			userAccount.setLevel(level);
		}
		drawUnlockStar(level);
		// A result other than -1 means level + 1 is a box level, so the path leads to that box
		// rather than to the next normal level.
		int index = getBigLevelIndex(level);
		if (index == -1) {
			unlockNormalPoints(mNormalIcons.get(level));
		} else {
			unlockBigPoints(mBigIcons.get(index));
		}
	}

	/**
	 * Only the first icon with a matching level is changed. It swaps to its unlocked sprite
	 * without the scale pulse and then draws its stars.
	 */
	private void drawUnlockStar(int level) {
		for (NormalLevelIcon icon : mNormalIcons) {
			if (icon.getLevel() == level) {
				d(TAG, "draw unlock star ... level is " + icon.getLevel() + ", pLevel is " + level);
				icon.unlockLevel(false);
				icon.drawStars();
				break;
			}
		}
	}

	/**
	 * Reveals every point tagged with the icon's level; each point keeps its own delay.
	 */
	private void unlockNormalPoints(final NormalLevelIcon icon) {
		int levelIndex = icon.getLevel();
		for (BubbleMapPoint point : mPoints) {
			if (point.getLevel() == levelIndex) {
				playPointAnimation(point, icon);
			}
		}
		BubbleApplication.playSound("step.ogg");
	}

	/**
	 * Only route points (level -1) of this box's big level are revealed.
	 */
	private void unlockBigPoints(final BubbleMapBigLevelIcon bigicon) {
		int levelIndex = bigicon.getLevel();
		for (BubbleMapPoint point : mPoints) {
			if ((point.getBigLevel() == levelIndex) && (point.getLevel() == -1)) {
				playPointAnimation(point, bigicon);
			}
		}
		BubbleApplication.playSound("step.ogg");
	}

	/**
	 * 播放虚线点解锁的动画
	 * 
	 * @param point
	 * @param levelIcon
	 */
	private void playPointAnimation(final BubbleMapPoint point, final BubbleMapLevelIcon levelIcon) {
		d(TAG, "play point animation ... level is " + point.getLevel() + ", index is " + point.getIndex() + ", big level is " + point.getBigLevel());
		float duration = 0.3f;
		// Each scheduled point raises mCount at once, so the final reveal is recognised even if
		// reveals finish out of order.
		mCount++;
		// drawPoints may already have attached this point; it is attached only if it has no
		// parent.
		if (point.getParent() == null) {
			mPointLayer.attachChild(point);
		}
		point.setVisible(false);
		// Points appear in order of index, 0.3 s apart; for example, index 3 shows at 0.9 s.
		point.registerEntityModifier(new DelayModifier(point.getIndex() * duration, new EntityModifierAdapter() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				point.setVisible(true);
				mNumber++;
				// Only the point that brings mNumber up to mCount unlocks the target icon.
				if (mNumber == mCount) {
					
					if (levelIcon.getIconType() == BubbleMapLevelIcon.LevelIconType.normal) {
						unlockIcon(levelIcon, getNormalIconListener(levelIcon.getLevel()));
					} else {
						BubbleMapBigLevelIcon bigIcon = (BubbleMapBigLevelIcon) levelIcon;
						unlockIcon(levelIcon, getBigIconListener(bigIcon));
						// A box icon acts as if tapped as soon as it unlocks, which opens its
						// unlock or star dialog.
						doBigIconClick(bigIcon);
					}
				}
			}
		}));
	}

	/**
	 * Plays the scale pulse, sets the click listener, makes the icon touchable, and plays the
	 * unlock sound.
	 */
	private void unlockIcon(BubbleMapLevelIcon icon, BubbleMapLevelIcon.OnClicedListener listener) {
		icon.unlockLevel();
		icon.setClickListener(listener);
		registerTouchArea(icon);
		BubbleApplication.playSound("level_unlock.ogg");
	}

	private void createBackground() {
		mBgs[0] = new MapBackground.Map1Background();
		mBgs[1] = new MapBackground.Map2Background();
		mBgs[2] = new MapBackground.Map3Background();
		mBgs[3] = new MapBackground.Map4Background();
		mBgs[2].setPosition(1162, 0);
		mBgs[3].setPosition(0, 1162);
		// Regions above the highest unlocked big level are greyed; for example, with a value of 1,
		// regions 2 and 3 are locked.
		int level = BubbleApplication.getInstance().getMaxBigUnlockedLevel();
		d(TAG, "create background ... max big unlock level is " + level);

		// Attached in reverse order, so mBgs[0] is drawn on top of the others.
		for (int i = mBgs.length - 1; i >= 0; i--) {
			if (i > level) {
				mBgs[i].setLockedState();
			} else {
				mBgs[i].setUnlockedState();
			}
			mBackground.attachChild(mBgs[i]);
		}
	}

	/**
	 * 在图上画虚线点
	 */
	private void drawPoints() {
		// Normal points are shown up to lastLevel. Route points are shown up to bigLevel, which is
		// the saved big level normally, or the index + 1 of the box that follows the highest
		// unlocked level.
		int max = BubbleApplication.getInstance().getMaxNormalUnlockedLevel();
		int index = getBigLevelIndex(max);
		int bigLevel;
		if (index == -1) {
			bigLevel = BubbleApplication.getInstance().getMaxBigUnlockedLevel();
		} else {
			bigLevel = index + 1;
		}
		int lastLevel;
		if (index == -1) {
			lastLevel = max + 1;
		} else {
			// If the box that follows the highest level has already been opened, the path to the
			// next level is shown as well.
			if (BubbleApplication.getInstance().getHasSaved(index + 1)) {
				lastLevel = max + 1;
			} else {
				lastLevel = max;
			}
		}

		for (BubbleMapPoint point : mPoints) {
			if (point.getLevel() == -1) {
				if (point.getBigLevel() <= bigLevel) {
					mPointLayer.attachChild(point);
				}
			} else {
				if (point.getLevel() <= lastLevel) {
					mPointLayer.attachChild(point);
				}
			}
		}
	}

	/**
	 * unlocked is the level just past the highest cleared one, or the highest cleared level itself
	 * while the box after it is still unopened. Levels up to max show their stars, and level
	 * unlocked gets its unlocked sprite.
	 */
	private void drawLevelIcons() {
		int max = BubbleApplication.getInstance().getMaxNormalUnlockedLevel();
		int maxBigLevel = BubbleApplication.getInstance().getMaxBigUnlockedLevel();
		int index = getBigLevelIndex(max);
		int unlocked;
		if (index == -1) {
			unlocked = max + 1;
		} else {
			if (BubbleApplication.getInstance().getHasSaved(index + 1)) {
				unlocked = max + 1;
			} else {
				unlocked = max;
			}
		}
		for (NormalLevelIcon nicon : mNormalIcons) {
			mBackground.attachChild(nicon);
			int level = nicon.getLevel();
			if (level <= max) {
				nicon.drawStars();
			} else if (level == unlocked) {
				nicon.unlockLevel(false);
			}
			if (DeployArgument.IS_TEST) {
				registerNormalTouchArea(nicon);
			} else {
				// Outside test builds, only levels up to the unlocked one accept taps (a box not
				// yet opened keeps the level after it shut).
				if (level <= unlocked) {
					registerNormalTouchArea(nicon);
				}
			}
			// Icons whose big level is beyond the highest unlocked one are greyed.
			if (BubbleApplication.getInstance().getBigLevelByLevel(level) > maxBigLevel) {
				nicon.setLockedState();
			} else {
				nicon.setUnlockedState();
			}
		}
		for (BubbleMapBigLevelIcon bigIcon : mBigIcons) {
			mBackground.attachChild(bigIcon);
			int level = bigIcon.getLevel();
			// The box just after the highest unlocked big level stays full colour; only boxes
			// further on are greyed.
			if (level > maxBigLevel + 1) {
				bigIcon.setLockedState();
			} else {
				bigIcon.setUnlockedState();
			}
			if (DeployArgument.IS_TEST) {
				registerBigTouchArea(bigIcon);
			} else {
				// Outside test builds, a box accepts taps only once its last normal level has been
				// reached.
				if (max >= bigIcon.getLastLevel()) {
					registerBigTouchArea(bigIcon);
				}
			}
		}
	}

	private void registerNormalTouchArea(NormalLevelIcon icon) {
		icon.setClickListener(getNormalIconListener(icon.getLevel()));
		registerTouchArea(icon);
	}

	private void registerBigTouchArea(BubbleMapBigLevelIcon bigIcon) {
		bigIcon.setClickListener(getBigIconListener(bigIcon));
		registerTouchArea(bigIcon);
	}

	/**
	 * 设置初始化坐标
	 * 
	 * @param level
	 */
	private void setPosition(int level) {
		// If no icon matches, x and y stay at 0 and the map clamps to its top-left corner; if
		// several icons match, the last one wins.
		float x = 0;
		float y = 0;
		for (NormalLevelIcon icon : mNormalIcons) {
			if (icon.getLevel() == level) {
				x = icon.getX();
				y = icon.getY();
			}
		}
		// Centres the icon in a 768x1280 view. For example, an icon at (1000, 100) gives (-616,
		// 540), which clamps to (-616, 0).
		x = 384 - x;
		y = 640 - y;
		x = getCorrectX(x);
		y = getCorrectY(y);
		mBackground.setPosition(x, y);
	}

	/**
	 * Keeps x within [768 - 2048, 0] = [-1280, 0], so the map always covers the view horizontally.
	 */
	private float getCorrectX(float x) {
		if (x < 768 - mWidth) {
			x = 768 - mWidth;
		} else if (x > 0) {
			x = 0;
		}
		return x;
	}

	/**
	 * Keeps y within [1280 - 2048, 0] = [-768, 0].
	 */
	private float getCorrectY(float y) {
		if (y > 0) {
			y = 0;
		} else if (y < 1280 - mHeight) {
			y = 1280 - mHeight;
		}
		return y;
	}

	private ScrollDetector mDetector;

	private void setTouchEvent() {
		mDetector = new ScrollDetector(new ScrollDetector.IScrollDetectorListener() {
			@Override
			public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
				// Each drag step moves the map by the scroll delta and then clamps it, so the map
				// never scrolls past its edges.
				float x = mBackground.getX() + pDistanceX;
				float y = mBackground.getY() + pDistanceY;
				x = getCorrectX(x);
				y = getCorrectY(y);
				mBackground.setPosition(x, y);
			}
		});

		setTouchEventListener(new AndviewContainer.TouchEventListener() {
			@Override
			public boolean handleTouchEvent(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY, AndView pTouchAreaView) {
				// Every touch is fed to the scroll detector, and false is returned.
				mDetector.onTouchEvent(pSceneTouchEvent);
				if (pSceneTouchEvent.isActionMove()) {

				}
				return false;
			}
		});
	}

	/**
	 * 普通关卡被点击后的响应
	 * 
	 * @return An object of instance {@link BubbleMapLevelIcon.OnClicedListener}.
	 */
	private BubbleMapLevelIcon.OnClicedListener getNormalIconListener(final int level) {
		return LevelUtil.getSmallIconClick(mMenuScene, level);
	}

	/**
	 * 开盒子关卡被点击后的响应
	 * 
	 * @param icon
	 */
	private BubbleMapLevelIcon.OnClicedListener getBigIconListener(final BubbleMapBigLevelIcon icon) {
		return new BubbleMapLevelIcon.OnClicedListener() {
			@Override
			public void onClicked() {
				doBigIconClick(icon);
			}
		};
	}

	private void doBigIconClick(BubbleMapBigLevelIcon icon) {
		int level = icon.getLevel();
		d(TAG, "get big icon listener ... icon level is " + level);
		// An unopened box either unlocks or shows how many stars are still needed; an opened box
		// only shows its dialog again, with no callback.
		if (!BubbleApplication.getInstance().getHasSaved(level)) {
			if (checkCanUnlockBigLevel(icon.getLevel(), icon.getStartLevel(), icon.getLastLevel())) {
				unlockBigLevel(icon);
			} else {
				// Boxes 1 to 3 have a message; for any other level, res stays 0.
				int res = 0;
				switch (icon.getLevel()) {
				case 1:
					res = R.string.unlock_first_big_level;
					break;
				case 2:
					res = R.string.unlock_second_big_level;
					break;
				case 3:
					res = R.string.unlock_third_big_level;
					break;
				}
				new UnlockBigLevelDialog(this, res, icon, LevelInfoDao.getTotaleCountInLevels(icon.getStartLevel(), icon.getLastLevel()), getBigLevelNeedStarCount(icon.getLevel())).show();
			}
		} else {
			new AcornsDialog(null, level).show();
		}
	}

	/**
	 * 判断是否可以开启动物
	 * 
	 * @param bigLevel
	 * @param start
	 * @param end
	 */
	private boolean checkCanUnlockBigLevel(int bigLevel, int start, int end) {
		// Box 4 and above need no stars; lower boxes need at least the configured total across
		// levels start to end.
		boolean res = true;
		if (bigLevel < 4) {
			// 获取星星总数
			int totalStar = LevelInfoDao.getTotaleCountInLevels(start, end);
			if (totalStar < getBigLevelNeedStarCount(bigLevel)) {
				res = false;
			}
		}
		return res;
	}

	private int getBigLevelNeedStarCount(int bigLevel) {
		// Expects a comma-separated list with one entry per box, such as "10,20,30". For bigLevel
		// 2 this returns 20. An empty or missing value throws a RuntimeException, a value that is
		// not a number throws NumberFormatException, and too few entries throw
		// ArrayIndexOutOfBoundsException.
		String starStr = BubbleApplication.getInstance().getOnlineParameter().getParams("unlock_big_level_star_count");
		if (starStr != null && !starStr.equalsIgnoreCase("")) {
			String[] stars = starStr.trim().split(",");
			return Integer.parseInt(stars[bigLevel - 1]);
		} else {
			throw new RuntimeException("unlock_big_level_star_count error");
		}
	}

	/**
	 * 获取开盒子关卡数字
	 * 
	 * @param level
	 */
	private int getBigLevelIndex(int level) {
		// Returns i when BIG_LEVEL[i] equals level + 1, that is, when level is the last normal
		// level before box i, and returns -1 otherwise. The scan runs from the end, so for
		// duplicate entries the highest index wins.
		for (int i = BubbleConstants.BIG_LEVEL.length - 1; i >= 0; i--) {
			if ((level + 1) == BubbleConstants.BIG_LEVEL[i]) {
				return i;
			}
		}
		return -1;
	}
}
