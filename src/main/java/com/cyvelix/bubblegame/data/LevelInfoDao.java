/*
 * Reads and writes per-level progress (score and star count) through the application's
 * ContentResolver at the level-info URI, with rows keyed by the "level" column. getLevelInfo
 * builds a BubbleLevelInfo from the first row returned by getCursorByLevel. getScore,
 * getStarNumber and getTotaleCountInLevels all go through getLevelInfo and treat a missing row as
 * zero. updateLevelInfo updates by level and inserts when no row matched, while addLevelInfo
 * always inserts. getTotalScore sums the score of every row returned by an unfiltered query.
 */
package com.cyvelix.bubblegame.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.database.BubbleDatabaseHelper;

import org.anddev.andengine.ext.AndLog;

public class LevelInfoDao {
	public static final String TAG = "LevelInfoDao";
	
	/**
	 * Resolved once when the class loads, so the application instance must already exist before
	 * any method here is first used.
	 */
	private static final ContentResolver CR = BubbleApplication.getInstance().getContentResolver();
	
	public static void addLevelInfo(int pLevel, int pScore, int pStarNumber) {
		final ContentValues cv = new ContentValues();
		if(AndLog.ON){
			AndLog.d(TAG, "level is " + pLevel + ", score is " + pScore + ", star number is " + pStarNumber);
		}
		
		cv.put("level", pLevel);
		cv.put("score", pScore);
		cv.put("star_number", pStarNumber);
		// Inserts without looking for an existing row for this level; updateLevelInfo is the path
		// that first tries to change an existing row.
		CR.insert(BubbleDatabaseHelper.getLevelInfoUri(), cv);
	}
	
	public static BubbleLevelInfo getLevelInfo(int pLevel) {
		BubbleLevelInfo levelInfo = null;
		Cursor cursor = getCursorByLevel(pLevel);
		// Only the first row is read; an empty cursor leaves levelInfo null, which getScore and
		// getStarNumber turn into 0.
		if(cursor.moveToFirst()){
			if(AndLog.ON){
				AndLog.d(TAG, "level is " + pLevel + ", cursor size is " + cursor.getCount());
			}
			levelInfo = new BubbleLevelInfo(pLevel, cursor.getInt(cursor.getColumnIndex("score")), 
												cursor.getInt(cursor.getColumnIndex("star_number")));
		}
		// Closed on both paths, after the values have been copied into the returned object.
		cursor.close();
		return levelInfo;
	}
	
	public static void updateLevelInfo(BubbleLevelInfo pLevelInfo) {
		final ContentValues cv = new ContentValues();
		cv.put("score", pLevelInfo.getScore());
		cv.put("star_number", pLevelInfo.getStarNumber());
		int count = CR.update(	BubbleDatabaseHelper.getLevelInfoUri(), 
								cv, 
								"level = ? ", 
								new String[]{String.valueOf(pLevelInfo.getLevel())});
		if(AndLog.ON){
			AndLog.d(TAG, "update level info! level=" + pLevelInfo.getLevel() + ",score=" + pLevelInfo.getScore() + ",star number=" + pLevelInfo.getStarNumber() + ", count is " + count);
		}
		// A count of zero means no row had this level, so the same values plus the level key are
		// inserted, giving update-or-insert behaviour in two calls.
		if(count == 0){
			cv.put("level", pLevelInfo.getLevel());
			CR.insert(BubbleDatabaseHelper.getLevelInfoUri(), cv);
		}
	}
	
	public static int getScore(int pLevel) {
		final BubbleLevelInfo levelInfo = getLevelInfo(pLevel);
		// A level with no stored row reports 0 rather than null.
		return levelInfo == null ? 0 : levelInfo.getScore();
	}
	
	public static int getStarNumber(int pLevel) {
		final BubbleLevelInfo levelInfo = getLevelInfo(pLevel);
		return levelInfo == null ? 0 : levelInfo.getStarNumber();
	}
	
	/**
	 * 获取指定范围内关卡的得星数之和
	 */
	public static int getTotaleCountInLevels(int pLevelStart, int pLevelEnd) {
		int totalStarNumber = 0;
		// Both ends are inclusive and each level runs its own query: for levels 1 to 3 with stars
		// 3, no row and 2, the sum is 3 + 0 + 2 = 5. If pLevelStart is greater than pLevelEnd the
		// loop does not run and 0 is returned.
		for(int i = pLevelStart; i <= pLevelEnd; i++){
			totalStarNumber += getStarNumber(i);
		}
		return totalStarNumber;
	}
	
	public static int getTotalScore() {
		int score = 0;
		// No selection is given, so every row's score is added, including more than one row for
		// the same level.
		final Cursor cursor = CR.query(	BubbleDatabaseHelper.getLevelInfoUri(), 
											new String[] {"score"}, 
											null, 
											null, 
											null);
		if (cursor.moveToFirst()) {
			do {
				score += cursor.getInt(cursor.getColumnIndex("score"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if(AndLog.ON){
			AndLog.d(TAG, "getTotaleScore ... score is " + score);
		}
		return score;
	}
	
	/**
	 * The level is passed as a bound "?" argument in string form.
	 */
	private static Cursor getCursorByLevel(int pLevel) {
		return CR.query(BubbleDatabaseHelper.getLevelInfoUri(), 
						new String[] {"score", "star_number"}, 
						"level = ?", 
						new String[] {String.valueOf(pLevel)}, 
						null);
	}
}
