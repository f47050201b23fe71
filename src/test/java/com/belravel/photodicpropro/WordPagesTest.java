/*
 * Robolectric tests that drive ListVocabulariesActivity through its word pages. Each test starts
 * the app with TestSupport helpers, taps a row of the word list and lets queued work run. It then
 * checks the current pager page's views, the stored preferences or the database. Like and note
 * changes are read back through the static ListVocabulariesActivity.datasource. The rotation and
 * recreation tests hold an ActivityController so they can change the configuration or rebuild the
 * activity. The audio tests use Robolectric's ConnectivityManager and MediaPlayer shadows to force
 * the offline and stream-error paths.
 */
package com.belravel.photodicpropro;

import static com.belravel.photodicpropro.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.belravel.photodicpropro.helper.BelravelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Word pages: open, swipe, like, note, pronunciation offline and learn (the stand-in server is down). */
@RunWith(RobolectricTestRunner.class)
public class WordPagesTest {

	/**
	 * Row positions are 0-based here: openWord(0) is the word with id 1 and openWord(1) the word
	 * with id 2, as the like and learn tests check.
	 */
	static ListVocabulariesActivity openWord(int position) {
		ListVocabulariesActivity activity = startApp();
		tapRow(wordList(activity), position);
		settle(activity);
		return activity;
	}

	@Test
	public void tappedWordOpensItsPageAndSwipeShowsTheNext() {
		ListVocabulariesActivity activity = openWord(2);
		ViewPager pager = pager(activity);
		// The pager index matches the tapped row, so row 2 opens page 2.
		assertEquals(2, pager.getCurrentItem());
		View page = currentPage(activity).getView();
		assertEquals("Orange", text(page, R.id.voc_en));
		assertEquals("A round juicy fruit with a thick orange skin", text(page, R.id.mean));
		// The type line joins the pronunciation and the part of speech and keeps a trailing space,
		// and the match is exact.
		assertEquals("/ˈɒr.ɪndʒ/(noun) ", text(page, R.id.type));
		assertEquals("I drink orange juice with breakfast.", text(page, R.id.examples));
		// The voc_pos preference follows the shown page: 2 here and 3 after the swipe below.
		assertEquals(2, new BelravelHelper(activity).getIntPref("voc_pos"));

		// This is a smooth scroll, so settle has to run before the new page's view is read.
		pager.setCurrentItem(3, true);
		settle(activity);
		assertEquals("Grape", text(currentPage(activity).getView(), R.id.voc_en));
		assertEquals(3, new BelravelHelper(activity).getIntPref("voc_pos"));
	}

	@Test
	public void turningTheDeviceKeepsTheWordPage() {
		ActivityController<ListVocabulariesActivity> controller = launchApp();
		ListVocabulariesActivity activity = controller.get();
		tapRow(wordList(activity), 2);
		settle(activity);
		// This adds landscape to the current qualifiers, and configurationChange then delivers the
		// change to the running activity.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		settle(activity);
		// assertSame proves the activity was kept rather than rebuilt, and the word page must
		// still show after the change is handled in place.
		assertSame(activity, controller.get());
		assertEquals("Orange", text(currentPage(activity).getView(), R.id.voc_en));
	}

	@Test
	public void recreatedActivityKeepsTheWordPageAndBackGoesHome() {
		ActivityController<ListVocabulariesActivity> controller = launchApp();
		tapRow(wordList(controller.get()), 2);
		settle(controller.get());
		// recreate() replaces the instance, so the page has to come back from saved state; the new
		// activity is the one that controller returns.
		ListVocabulariesActivity activity = controller.recreate().get();
		settle(activity);
		assertEquals("Orange", text(currentPage(activity).getView(), R.id.voc_en));
		activity.onBackPressed();
		settle(activity);
		// Back from a word page must put HomeFragment into frame_container.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
	}

	@Test
	public void pageWithoutExampleHidesTheExampleLabel() {
		View page = currentPage(openWord(7)).getView();
		assertEquals("Pear", text(page, R.id.voc_en));
		// The label must be GONE, not INVISIBLE, so it takes no space.
		assertEquals(View.GONE, page.findViewById(R.id.sentencesLbl).getVisibility());
	}

	@Test
	public void heartFlipsTheLikeInTheDatabase() {
		ListVocabulariesActivity activity = openWord(0);
		View like = currentPage(activity).getView().findViewById(R.id.like);
		// Each click toggles the like and writes it to the database at once, and the two reads by
		// id 1 check both directions.
		like.performClick();
		assertTrue(ListVocabulariesActivity.datasource.getVocById(1).getLike());
		like.performClick();
		assertFalse(ListVocabulariesActivity.datasource.getVocById(1).getLike());
	}

	@Test
	public void noteIsSavedWhileTypingClearedAndShownAgain() {
		ListVocabulariesActivity activity = openWord(0);
		View page = currentPage(activity).getView();
		EditText edit = (EditText) page.findViewById(R.id.edNote);
		// The first tap on the note header opens and focuses the editor, and the second tap below
		// closes it.
		page.findViewById(R.id.noteLbWrap).performClick();
		assertEquals(View.VISIBLE, edit.getVisibility());
		assertTrue(edit.isFocused());

		// append fires the text watchers, so the note is already stored before the editor closes.
		edit.append("red fruit");
		assertEquals("red fruit", ListVocabulariesActivity.datasource.getVocById(1).getNote());
		page.findViewById(R.id.tvClear).performClick();
		assertEquals("", ListVocabulariesActivity.datasource.getVocById(1).getNote());
		// Typed after the clear, so closing must show "crisp" alone, not "red fruitcrisp".
		edit.append("crisp");

		page.findViewById(R.id.noteLbWrap).performClick();
		assertEquals(View.GONE, edit.getVisibility());
		assertEquals("crisp", text(page, R.id.tvNote));
	}

	@Test
	public void playOfflineSaysSo() {
		ListVocabulariesActivity activity = openWord(0);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app must treat as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		currentPage(activity).getView().findViewById(R.id.play).performClick();
		assertEquals("Please connect to internet to listen!", ShadowToast.getTextOfLatestToast());
		// No player may be created when offline.
		assertNull(currentPage(activity).mediaPlayer);
	}

	@Test
	public void playAfterAStreamErrorStreamsAgain() {
		// Every data source gets a 1000 ms duration and no preparation delay, so the click can
		// start streaming.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ListVocabulariesActivity activity = openWord(0);
		View play = currentPage(activity).getView().findViewById(R.id.play);
		play.performClick();
		MediaPlayer failed = currentPage(activity).mediaPlayer;
		// This fires a server-died error, and the next tap must build a new player instead of
		// reusing the failed one.
		shadowOf(failed).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		play.performClick();
		assertNotSame(failed, currentPage(activity).mediaPlayer);
	}

	@Test
	public void learnOpensTheWordAndMarksItLearned() {
		ListVocabulariesActivity activity = openWord(1);
		currentPage(activity).getView().findViewById(R.id.learnVoc).performClick();
		// The shadow records the intent without launching it, so the learn screen is built from it
		// by hand below.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LearnVocabularyActivity.class.getName(), intent.getComponent().getClassName());
		// Row 1 carries word id 2 as a long extra named id.
		assertEquals(2L, intent.getLongExtra("id", 0));

		LearnVocabularyActivity learn = org.robolectric.Robolectric.buildActivity(LearnVocabularyActivity.class, intent).setup().get();
		assertEquals("Banana", text(learn.getWindow().getDecorView(), R.id.learnWord));
		assertEquals("A long curved fruit with a yellow skin", text(learn.getWindow().getDecorView(), R.id.learnMean));
		// After both steps only word 2 is marked learned, and word 1 stays 0.
		assertEquals(1, dbInt(activity, "SELECT learn FROM vocabularies WHERE id = 2"));
		assertEquals(0, dbInt(activity, "SELECT learn FROM vocabularies WHERE id = 1"));
	}
}
