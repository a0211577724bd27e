/*
 * Answers every call on the level_info table, whatever the Uri. Selection and arguments go
 * straight to SQLiteDatabase, and results are returned unchanged. The database opens on the first
 * query, insert, update or delete, not in onCreate.
 */
package com.cyvelix.bubblegame.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves BubbleDatabaseHelper.getLevelInfoUri(): the level_info table. Selections are passed on
 * with their arguments as SQL parameters.
 */
public class BubbleLevelInfoProvider extends ContentProvider {

	private BubbleDatabaseHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new BubbleDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri pUri, String[] pProjection, String pSelection, String[] pSelectionArgs, String pSortOrder) {
		// pUri is not checked; any Uri sent to this provider reads level_info.
		return mHelper.getReadableDatabase().query(BubbleDatabaseHelper.TABLE_LEVEL_INFO, pProjection, pSelection, pSelectionArgs, null, null, pSortOrder);
	}

	@Override
	public Uri insert(Uri pUri, ContentValues pValues) {
		// SQLiteDatabase.insert returns -1 on failure, so the returned Uri then ends in /-1.
		long lId = mHelper.getWritableDatabase().insert(BubbleDatabaseHelper.TABLE_LEVEL_INFO, null, pValues);
		return ContentUris.withAppendedId(pUri, lId);
	}

	@Override
	public int update(Uri pUri, ContentValues pValues, String pSelection, String[] pSelectionArgs) {
		// A null selection updates every row; the return value is the count of rows changed.
		return mHelper.getWritableDatabase().update(BubbleDatabaseHelper.TABLE_LEVEL_INFO, pValues, pSelection, pSelectionArgs);
	}

	@Override
	public int delete(Uri pUri, String pSelection, String[] pSelectionArgs) {
		// A null selection deletes every row.
		return mHelper.getWritableDatabase().delete(BubbleDatabaseHelper.TABLE_LEVEL_INFO, pSelection, pSelectionArgs);
	}

	@Override
	public String getType(Uri pUri) {
		// Always the directory type, even for a Uri with an appended id.
		return "vnd.android.cursor.dir/vnd.com.cyvelix.levelinfo";
	}
}
