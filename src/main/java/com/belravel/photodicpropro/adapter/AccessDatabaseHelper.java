package com.belravel.photodicpropro.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the word database that ships in the assets; createDataBase copies it into the app's
 * database folder on the first run.
 */
public class AccessDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The asset and the file in the database folder share this name.
	 */
	public static final String DB_NAME = "vocabulary.db";
	private static final int DB_VERSION = 1;
	private final Context mContext;

	public AccessDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.mContext = context;
	}

	/**
	 * Copies the shipped database from the assets when no database file is there yet.
	 */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		// An existing file is never overwritten, so a changed asset does not replace a database
		// that was already copied.
		if (dbFile.exists()) {
			return;
		}
		// The database folder may not exist before the first copy.
		dbFile.getParentFile().mkdirs();
		InputStream input = mContext.getAssets().open(DB_NAME);
		OutputStream output = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int length;
		// With a non-empty buffer, read returns -1 at the end of the stream and never 0, so > 0
		// ends the loop there.
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		output.close();
		input.close();
	}

	/**
	 * Left empty because the tables come from the copied file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
