package com.belravel.photodicpropro;

import static com.belravel.photodicpropro.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belravel.photodicpropro.helper.BelravelHelper;
import com.belravel.photodicpropro.model.TypeData;
import com.belravel.photodicpropro.model.Voc;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What the app does with its vocabulary server: sync, promote, like sync, pictures and audio. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	@Rule
	public final ExternalResource server = standInServer();

	@Test
	public void startStoresTheNewerWordsAndTheirCategories() throws Exception {
		ListVocabulariesActivity activity = startApp();
		// The sync result arrives later, so the test waits up to five seconds for the toast.
		assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
		Toast toast = ShadowToast.getLatestToast();
		// Three words newer than those stored arrive from the server.
		assertEquals("3 new Vocabularies available!!", text(toast.getView(), R.id.text));

		List<String> fruits = new ArrayList<String>();
		for (Voc voc : ListVocabulariesActivity.datasource.getAllVocsByCat(1)) fruits.add(voc.getEn());
		// mango is stored last in Fruits, after the words already present.
		assertEquals("mango", fruits.get(fruits.size() - 1));
		List<String> categories = new ArrayList<String>();
		for (TypeData type : ListVocabulariesActivity.datasource.getAllTypes()) categories.add(type.getTitle());
		assertTrue(categories.contains("Colours"));
		// The list for id -1 is expected to start with red.
		assertEquals("red", ListVocabulariesActivity.datasource.getAllVocsByCat(-1).get(0).getEn());
		// the "new" date is read again: the 21st newest is now peach
		assertEquals("2020-04-03 15:49:00", ListVocabulariesActivity.datasource.getNewDate());
		// The activity's newDate field holds the same stored date, parsed with the same pattern.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-04-03 15:49:00"),
				ListVocabulariesActivity.newDate);
	}

	@Test
	public void startStoresThePromoteSettings() {
		ListVocabulariesActivity activity = startApp();
		BelravelHelper helper = new BelravelHelper(activity);
		// The promote settings are stored asynchronously, so the test waits until the key appears.
		assertTrue(idleUntil(() -> helper.getprefString("key_startapp") != null, 5000));
		assertEquals("standin-startapp-key", helper.getprefString("key_startapp"));
		// Both ad rate settings are stored as 40.
		assertEquals(40, helper.getIntPref("adrate"));
		assertEquals(40, helper.getIntPref("adrate_percental"));
	}

	@Test
	public void newLikeOfUnsyncedWordStoresTheServersCount() {
		ListVocabulariesActivity activity = startApp();
		ListView list = wordList(activity);
		// Likes the first row, apple, stored with id 1 and not yet synced.
		list.getAdapter().getView(0, null, list).findViewById(R.id.like).performClick();
		// When the server has answered, sync turns 1; numb_vote takes the server's count, 1, and
		// like is 1.
		assertTrue(idleUntil(() -> dbInt(activity, "SELECT sync FROM vocabularies WHERE id = 1") == 1, 5000));
		assertEquals(1, dbInt(activity, "SELECT numb_vote FROM vocabularies WHERE id = 1"));
		assertEquals(1, dbInt(activity, "SELECT like FROM vocabularies WHERE id = 1"));
	}

	@Test
	public void picturesAreDownloadedOnceAndShownFromTheCache() {
		ListVocabulariesActivity activity = startApp();
		File images = new File(BelravelHelper.getFileDir(activity), "images");
		// Drawing starts the image loads of the visible rows.
		draw(activity);
		// File.length() is 0 while the file is missing, so this waits for a non-empty download.
		assertTrue(idleUntil(() -> new File(images, "apple.png").length() > 0, 5000));

		// Opening banana's page makes its picture download as well.
		tapRow(wordList(activity), 1);
		settle(activity);
		assertTrue(idleUntil(() -> new File(images, "banana.png").length() > 0, 5000));
		ImageView pageImage = (ImageView) currentPage(activity).getView().findViewById(R.id.mainImage);
		assertTrue(idleUntil(() -> pageImage.getDrawable() instanceof BitmapDrawable, 5000));

		// With the server stopped, a new start must still show apple's picture, so it can only
		// come from the files saved above.
		standin.StandInServer.stop();
		ListVocabulariesActivity again = startApp();
		ListView list = wordList(again);
		ImageView row = (ImageView) list.getChildAt(0).findViewById(R.id.imgIntro);
		assertTrue(row.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void playStreamsTheWordsAudio() {
		ListVocabulariesActivity activity = WordPagesTest.openWord(0);
		String url = "http://api.vocab-server.example/audio/picvoc/apple.mp3";
		// Registers a 1000 ms track with no preparation delay, so the shadow player can prepare
		// this URL.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ImageView play = (ImageView) currentPage(activity).getView().findViewById(R.id.play);
		play.performClick();
		// The page's player received apple's URL, and the button switched to the playing icon.
		assertEquals(DataSource.toDataSource(url), shadowOf(currentPage(activity).mediaPlayer).getDataSource());
		assertEquals(R.drawable.ic_audio_playing, shadowOf(play.getDrawable()).getCreatedFromResId());
	}
}
