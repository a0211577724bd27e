/*
 * Opens bubble.db, which holds one table, level_info, with one row per saved level result. Because
 * onUpgrade drops the table and makes it again, any rise of DATABASE_VERSION deletes every saved
 * score and star count.
 */
package com.cyvelix.bubblegame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The game database: one table, level_info (level, score, star_number), served by
 * BubbleLevelInfoProvider.
 */
public class BubbleDatabaseHelper extends SQLiteOpenHelper {

	public static final String AUTHORITY = "com.cyvelix.shooter.saga.apus.levelinfo";
	public static final String TABLE_LEVEL_INFO = "level_info";

	private static final String DATABASE_NAME = "bubble.db";
	private static final int DATABASE_VERSION = 1;

	public BubbleDatabaseHelper(Context pContext) {
		super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static Uri getLevelInfoUri() {
		return Uri.parse("content://" + AUTHORITY + "/" + TABLE_LEVEL_INFO);
	}

	@Override
	public void onCreate(SQLiteDatabase pDb) {
		// level is not unique, so nothing here stops duplicate rows for one level; score and
		// star_number default to 0.
		pDb.execSQL("CREATE TABLE " + TABLE_LEVEL_INFO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER NOT NULL, score INTEGER NOT NULL DEFAULT 0, star_number INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase pDb, int pOldVersion, int pNewVersion) {
		// Saved results are dropped, not migrated.
		pDb.execSQL("DROP TABLE IF EXISTS " + TABLE_LEVEL_INFO);
		onCreate(pDb);
	}
}
