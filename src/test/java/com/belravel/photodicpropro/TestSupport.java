package com.belravel.photodicpropro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared steps of the tests: start the app, wait for background work, read the screen. */
final class TestSupport {
	private TestSupport() {
	}

	/** Runs main-looper work until the condition holds (background callbacks land there). */
	static boolean idleUntil(BooleanSupplier condition, long millis) {
		// Checks after each idle, so a condition already true returns after one pass; false means
		// timeout or interrupt.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				// The pause gives background threads time to post their results to the main
				// looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Runs the stand-in servers for each test of a class. */
	static ExternalResource standInServer() {
		return new ExternalResource() {
			@Override
			protected void before() {
				StandInServer.start();
			}

			@Override
			protected void after() {
				StandInServer.stop();
			}
		};
	}

	static ListVocabulariesActivity startApp() {
		return launchApp().get();
	}

	/** Starts the app and keeps its controller, for intents and configuration changes. */
	static ActivityController<ListVocabulariesActivity> launchApp() {
		ActivityController<ListVocabulariesActivity> controller =
				Robolectric.buildActivity(ListVocabulariesActivity.class).setup();
		// Frames are run so each test starts from a screen whose animations and posted work have
		// ended.
		settle(controller.get());
		return controller;
	}

	/** Runs and draws frames for a second, so animations such as the drawer's run to their end. */
	static void settle(Activity activity) {
		for (int frame = 0; frame < 60; frame++) {
			// 60 frames of 17 ms each: 1020 ms, about one second at 60 frames a second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			draw(activity);
		}
	}

	static ListView wordList(ListVocabulariesActivity activity) {
		return (ListView) activity.findViewById(R.id.list);
	}

	/** The words shown by the list's rows. */
	static List<String> words(ListView list) {
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			words.add(((TextView) row.findViewById(R.id.lblListHeader)).getText().toString());
		}
		return words;
	}

	static List<String> drawerTitles(ListVocabulariesActivity activity) {
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			View row = drawer.getAdapter().getView(i, null, drawer);
			titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	static boolean drawerOpen(ListVocabulariesActivity activity) {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		return drawer.isDrawerOpen(activity.findViewById(R.id.list_slidermenu));
	}

	static void tapRow(AbsListView list, int position) {
		// The clicked view is a fresh row from the adapter, not the on-screen child; the id passed
		// equals the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the screen as a frame would; Ion starts an image load when its drawable is drawn. */
	static void draw(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// The decor must be laid out: a width or height of 0 cannot make a bitmap.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	/** The word page that the pager shows. */
	static VocDetailFragment currentPage(ListVocabulariesActivity activity) {
		ViewPager pager = pager(activity);
		return (VocDetailFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
	}

	/** Reads one number straight from the app's database file. */
	static int dbInt(Context context, String sql) {
		// A separate read-only connection to the file; a query with no rows makes getInt throw.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("vocabulary.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		// Only the first column of the first row is read.
		int value = cursor.getInt(0);
		cursor.close();
		db.close();
		return value;
	}

	/** Changes the app's database file as an older or smaller database would be. */
	static void dbExec(Context context, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("vocabulary.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// Writes straight to the file, past the app's own data source.
		db.execSQL(sql);
		db.close();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
