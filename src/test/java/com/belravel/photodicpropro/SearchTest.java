package com.belravel.photodicpropro;

import static com.belravel.photodicpropro.TestSupport.*;
import static org.junit.Assert.*;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Search: suggestions from the content provider, a picked suggestion and a submitted query. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static List<String> suggest(String query) {
		Uri uri = Uri.parse("content://com.belravel.photodicpropro.VocSuggestionProvider/"
				+ SearchManager.SUGGEST_URI_PATH_QUERY);
		Cursor cursor = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
				.query(uri, null, " ?", new String[]{query}, null);
		List<String> words = new ArrayList<String>();
		while (cursor.moveToNext()) {
			words.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		}
		return words;
	}

	@Test
	public void suggestionsListExactThenStartingThenContainingMatches() {
		assertEquals(List.of("peach", "pear", "grape"), suggest("pe"));
		assertEquals(List.of("cat"), suggest("cat"));
	}

	private static ListVocabulariesActivity search(Intent intent) {
		ActivityController<ListVocabulariesActivity> controller =
				Robolectric.buildActivity(ListVocabulariesActivity.class).setup();
		controller.newIntent(intent);
		settle(controller.get());
		return controller.get();
	}

	@Test
	public void pickedSuggestionOpensThatWord() {
		ListVocabulariesActivity activity = search(new Intent(Intent.ACTION_VIEW, Uri.parse("10")));
		assertEquals(1, pager(activity).getAdapter().getCount());
		assertEquals("Dog", text(currentPage(activity).getView(), R.id.voc_en));
	}

	@Test
	public void submittedQueryOpensTheMatchingWords() {
		ListVocabulariesActivity activity = search(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "pe"));
		assertEquals(3, pager(activity).getAdapter().getCount());
		assertEquals("Grape", text(currentPage(activity).getView(), R.id.voc_en));
	}

	@Test
	public void queryWithoutMatchKeepsTheList() {
		ListVocabulariesActivity activity = search(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzz"));
		assertNull(pager(activity));
		assertEquals(8, words(wordList(activity)).size());
	}
}
