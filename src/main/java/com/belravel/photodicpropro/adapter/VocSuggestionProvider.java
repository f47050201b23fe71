/*
 * A read-only content provider whose query hands the selection arguments to getCWordsSuggest and
 * returns that cursor. getType, insert, delete and update do nothing and answer null or 0.
 */
package com.belravel.photodicpropro.adapter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Answers the search box's suggestions with LessonDataSource.getCWordsSuggest.
 */
public class VocSuggestionProvider extends ContentProvider {
	private LessonDataSource datasource;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The data source is made on the first query rather than in onCreate, then kept open for
		// later queries.
		if (datasource == null) {
			datasource = new LessonDataSource(getContext()).createDatabase();
			datasource.open();
		}
		return datasource.getCWordsSuggest(selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
