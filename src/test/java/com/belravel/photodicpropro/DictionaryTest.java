package com.belravel.photodicpropro;

import static com.belravel.photodicpropro.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.photodicpropro.helper.BelravelHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** The dictionary popup, translating through the stand-in translation server. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	@Rule
	public final ExternalResource server = standInServer();

	/** Opens apple's word page and taps the given word of its example. */
	private Dialog tapExampleWord(String word) {
		ListVocabulariesActivity activity = WordPagesTest.openWord(0);
		TextView example = (TextView) currentPage(activity).getView().findViewById(R.id.examples);
		Spanned text = (Spanned) example.getText();
		// Clicks every span whose text equals the word; if more than one matches, only the most
		// recently shown dialog is returned.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
				span.onClick(example);
			}
		}
		return ShadowDialog.getLatestDialog();
	}

	private static boolean shows(Dialog dialog, int id) {
		return dialog.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String meaning(Dialog dialog) {
		// Waits up to five seconds for the loading view to hide; the assertion then tells real
		// content apart from a failure view.
		idleUntil(() -> !shows(dialog, R.id.dictionary_loading_view), 5000);
		assertTrue(shows(dialog, R.id.dictionary_content_view));
		// Non-breaking spaces become plain ones before trimming, so expected text such as the
		// indented "pomme" line can be written with ordinary spaces.
		return ((TextView) dialog.findViewById(R.id.dictionary_meaning)).getText().toString().replace('\u00a0', ' ').trim();
	}

	@Test
	public void tappedWordIsTranslatedIntoTheSavedLanguageByPartOfSpeech() {
		// Saved before the tap so that the first lookup already targets French.
		BelravelHelper.setStringPref("dictionary_target_code", "fr");
		Dialog dialog = tapExampleWord("apple");
		assertEquals("apple", ((TextView) dialog.findViewById(R.id.dict_current_word)).getText().toString());
		assertEquals("noun\n    pomme", meaning(dialog));
		assertEquals("apple", ((TextView) dialog.findViewById(R.id.dictionary_source_word)).getText().toString());
	}

	@Test
	public void wordMissingFromTheListShowsItsPlainTranslation() {
		BelravelHelper.setStringPref("dictionary_target_code", "fr");
		assertEquals("mange", meaning(tapExampleWord("eats")));
	}

	@Test
	public void chosenLanguageTranslatesAgainAndIsRemembered() {
		BelravelHelper.setStringPref("dictionary_target_code", "fr");
		Dialog dialog = tapExampleWord("morning");
		assertTrue(meaning(dialog).contains("matin"));
		dialog.findViewById(R.id.dict_btn_config).performClick();
		ShadowAlertDialog.getLatestAlertDialog();
		// Position 2 of the language list is expected to be Spanish, as the saved code is then
		// checked to be "es".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("es", BelravelHelper.getStringPref("dictionary_target_code", "en"));
		// "mañana" appears only if the popup translates again with the new code.
		assertTrue(meaning(dialog).contains("mañana"));
	}

	@Test
	public void editedWordIsTranslatedWhenDone() {
		BelravelHelper.setStringPref("dictionary_target_code", "fr");
		Dialog dialog = tapExampleWord("apple");
		meaning(dialog);
		// Tapping the shown word switches the popup to its edit box, checked next.
		dialog.findViewById(R.id.dict_current_word).performClick();
		EditText edit = (EditText) dialog.findViewById(R.id.dict_edit_view_word);
		assertEquals(View.VISIBLE, edit.getVisibility());
		edit.setText("dog");
		// Simulates the keyboard's Done action, which must start a lookup of the typed word.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(meaning(dialog).contains("chien"));
		assertEquals("dog", ((TextView) dialog.findViewById(R.id.dict_current_word)).getText().toString());
	}

	@Test
	public void serverDownShowsTheFailedView() {
		// Stopped before the tap so the lookup cannot reach the server.
		standin.StandInServer.stop();
		Dialog dialog = tapExampleWord("apple");
		assertTrue(idleUntil(() -> shows(dialog, R.id.dictionary_content_failed), 5000));
		assertFalse(shows(dialog, R.id.dictionary_content_view));
	}

	@Test
	public void speakerSpeaksTheWordWithUsEnglish() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		// Fires the engine's init callback by hand with success, after US English has been marked
		// available, so the speaker can speak.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		Dialog dialog = tapExampleWord("apple");
		meaning(dialog);
		dialog.findViewById(R.id.dictionary_speaker).performClick();
		// The shadow records the spoken text in place of producing sound.
		assertEquals("apple", shadowOf(tts).getLastSpokenText());
	}
}
