package com.belravel.photodicpropro;

import static com.belravel.photodicpropro.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.belravel.photodicpropro.helper.BelravelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

/** Start, word lists by drawer entry, back and the share menu (the stand-in server is down). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsDrawerAndFirstCategory() {
		ListVocabulariesActivity activity = startApp();
		assertEquals("Fruits", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
		assertEquals(Arrays.asList("Favorite Vocabularies", "New Vocabularies", "Fruits", "Animals", "Jobs"),
				drawerTitles(activity));
		assertEquals(Arrays.asList("Apple", "Banana", "Orange", "Grape", "Lemon", "Cherry", "Peach", "Pear"),
				words(wordList(activity)));
		assertFalse(drawerOpen(activity));
	}

	@Test
	public void drawerEntryShowsItsListAndIsRememberedAtNextStart() {
		ListVocabulariesActivity activity = startApp();
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		// Index 4 is Jobs, after Favorites, New, Fruits and Animals.
		tapRow(drawer, 4);
		assertEquals("Jobs", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
		assertEquals("Teacher", words(wordList(activity)).get(0));

		ListVocabulariesActivity again = startApp();
		// A new start shows Jobs again with its eight words, so the choice was stored.
		assertEquals(8, words(wordList(again)).size());
		assertEquals("Teacher", words(wordList(again)).get(0));
	}

	@Test
	public void favoritesListShowsLikedWordsAndNewListTheNewest() {
		ListVocabulariesActivity activity = startApp();
		ListView list = wordList(activity);
		// Likes row 1, Banana.
		list.getAdapter().getView(1, null, list).findViewById(R.id.like).performClick();
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);

		// Entry 0 lists only the liked word.
		tapRow(drawer, 0);
		assertEquals(Arrays.asList("Banana"), words(wordList(activity)));
		assertEquals("Favorite vocabularies", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
		activity.findViewById(R.id.btTest).performClick();
		// The quiz from Favorites carries catId 0; the default of 1 makes sure the extra is really
		// present.
		assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("catId", 1));

		tapRow(drawer, 1);
		// the newest words first, down to the 21st newest
		assertEquals(21, words(wordList(activity)).size());
		// Baker is the newest word.
		assertEquals("Baker", words(wordList(activity)).get(0));

		// with fewer than 21 words, every word is new
		dbExec(activity, "DELETE FROM vocabularies WHERE id > 5");
		// Tapping the entry again reloads New, which now holds the 5 remaining rows.
		tapRow(drawer, 1);
		assertEquals(5, words(wordList(activity)).size());
	}

	@Test
	public void databaseWithoutSyncColumnListsNoWords() {
		ListVocabulariesActivity activity = startApp();
		// Dropping sync makes the file look like an older database; Animals (index 3) then lists
		// no words.
		dbExec(activity, "ALTER TABLE vocabularies DROP COLUMN sync");
		tapRow((ListView) activity.findViewById(R.id.list_slidermenu), 3);
		assertEquals(0, wordList(activity).getAdapter().getCount());
	}

	@Test
	public void backOpensDrawerThenFinishes() {
		ListVocabulariesActivity activity = startApp();
		activity.onBackPressed();
		settle(activity);
		// The first back opens the drawer and leaves the activity running.
		assertTrue(drawerOpen(activity));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The second back, with the drawer open, finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsThroughChooserAndBuyProIsRemoved() {
		ListVocabulariesActivity activity = startApp();
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
		assertNotNull(toolbar.getMenu().findItem(R.id.search));
		// The buyPro item is removed from the menu.
		assertNull(toolbar.getMenu().findItem(R.id.buyPro));
		// A fake item with the gopro id stands for the menu tap that shares the app.
		MenuItem share = new RoboMenuItem(R.id.gopro);
		assertTrue(activity.onOptionsItemSelected(share));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
	}

	@Test
	public void helperPreferencesKeepTheirFiles() {
		ListVocabulariesActivity activity = startApp();
		BelravelHelper helper = new BelravelHelper(activity);
		helper.setPrefString("promote", "x");
		// After clearing, "promote" still holds "x" while cat_pos falls back to the given default
		// 2.
		helper.clearPreference();
		assertEquals("x", helper.getprefString("promote"));
		assertEquals(2, helper.getIntPref("cat_pos", 2));
	}
}
