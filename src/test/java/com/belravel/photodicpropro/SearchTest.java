/*
 * Checks word search three ways. Suggestions are read straight from the suggestion content
 * provider. A suggestion is picked from the toolbar's SearchView. A search intent is delivered to
 * the running list activity. For the picked suggestion, the test makes the window visible and
 * builds the SearchableInfo from R.xml.searchable by reflection, so the SearchView asks the
 * provider for rows. It then feeds the activity's own started intent back through newIntent. A
 * search with matches ends on a pager of word pages; one without a match keeps the word list.
 */
package com.belravel.photodicpropro;

import static com.belravel.photodicpropro.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** Search: suggestions from the content provider, a picked suggestion and a submitted query. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static List<String> suggest(String query) {
		// The suggestion URI is the provider's authority followed by the standard suggest query
		// path.
		Uri uri = Uri.parse("content://com.belravel.photodicpropro.VocSuggestionProvider/"
				+ SearchManager.SUGGEST_URI_PATH_QUERY);
		// The typed text is passed as the single selection argument.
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
		// For "pe" there is no exact match, so the words starting with it (peach, pear) come first
		// and then the word containing it (grape).
		assertEquals(List.of("peach", "pear", "grape"), suggest("pe"));
		assertEquals(List.of("cat"), suggest("cat"));
	}

	private static ListVocabulariesActivity search(Intent intent) {
		ActivityController<ListVocabulariesActivity> controller = launchApp();
		// The intent goes to the already running activity, as a search from its own search box
		// would.
		controller.newIntent(intent);
		settle(controller.get());
		return controller.get();
	}

	/** The platform's part: SearchManager would read this searchable configuration from R.xml.searchable. */
	private static SearchableInfo searchableInfo(Activity activity) throws Exception {
		XmlResourceParser parser = activity.getResources().getXml(R.xml.searchable);
		// Skips to the first start tag, the root element whose attributes the constructor reads.
		while (parser.next() != XmlPullParser.START_TAG) {
		}
		Constructor<SearchableInfo> constructor = SearchableInfo.class.getDeclaredConstructor(
				Context.class, AttributeSet.class, ComponentName.class);
		// The constructor is not public, so reflection opens it.
		constructor.setAccessible(true);
		return constructor.newInstance(activity, Xml.asAttributeSet(parser), activity.getComponentName());
	}

	@Test
	public void pickedSuggestionOpensThatWord() throws Exception {
		ActivityController<ListVocabulariesActivity> controller = launchApp();
		ListVocabulariesActivity activity = controller.get();
		// The window manager's part: the suggestions are only asked for while the window is shown.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		settle(activity);
		MenuItem item = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
		// Set before the query, so that the typed text is looked up with this configuration.
		searchView.setSearchableInfo(searchableInfo(activity));
		MenuItemCompat.expandActionView(item);
		// false sets the text without submitting it, so only suggestions are requested.
		searchView.setQuery("er", false);

		CursorAdapter suggestions = searchView.getSuggestionsAdapter();
		// Waits up to five seconds, running main-looper work, for suggestion rows to arrive.
		assertTrue(idleUntil(() -> suggestions.getCount() > 0, 5000));
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < suggestions.getCount(); i++) {
			Cursor row = (Cursor) suggestions.getItem(i);
			words.add(row.getString(row.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
		}
		// Every word containing "er", none of which starts with it, in the order the provider
		// returns them.
		assertEquals(List.of("baker", "cherry", "driver", "farmer", "teacher", "tiger"), words);
		// Hidden again, as Robolectric keeps its windows: drawing the shown list's frames never ends there.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(false);

		AutoCompleteTextView box = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
		// Calls the box's click listener directly with tiger's index, as a tapped row would; the
		// view arguments are null.
		box.getOnItemClickListener().onItemClick(null, null, words.indexOf("tiger"), 0);
		// The pick makes the activity start itself with the word, and that intent is delivered
		// back to it.
		controller.newIntent(shadowOf(activity).getNextStartedActivity());
		settle(activity);
		// A picked suggestion shows exactly one page.
		assertEquals(1, pager(activity).getAdapter().getCount());
		assertEquals("Tiger", text(currentPage(activity).getView(), R.id.voc_en));
	}

	@Test
	public void submittedQueryOpensTheMatchingWords() {
		ListVocabulariesActivity activity = search(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "pe"));
		// Three pages, one per word matching "pe", with Grape shown first.
		assertEquals(3, pager(activity).getAdapter().getCount());
		assertEquals("Grape", text(currentPage(activity).getView(), R.id.voc_en));
	}

	@Test
	public void queryWithoutMatchKeepsTheList() {
		ListVocabulariesActivity activity = search(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zzz"));
		// With no match, no pager exists and the list keeps the eight Fruits words.
		assertNull(pager(activity));
		assertEquals(8, words(wordList(activity)).size());
	}
}
