package com.belravel.photodicpropro;

import static com.belravel.photodicpropro.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.photodicpropro.helper.BelravelHelper;
import com.belravel.photodicpropro.helper.CommonHelper;
import com.belravel.photodicpropro.model.Voc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The home grid shown by back from a word page, and the quiz. */
@RunWith(RobolectricTestRunner.class)
public class HomeQuizTest {

	@Test
	public void backFromWordPageShowsCategoryGridWhichOpensAList() {
		ListVocabulariesActivity activity = WordPagesTest.openWord(0);
		activity.onBackPressed();
		settle(activity);
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Three categories in the grid, with Animals at position 1.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Animals", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
		tapRow(grid, 1);
		settle(activity);
		assertEquals("Animals", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
		assertEquals("Cat", words(wordList(activity)).get(0));
		// Animals is stored as cat_pos 3, its drawer index after the Favorites, New and Fruits
		// entries.
		assertEquals(3, new BelravelHelper(activity).getIntPref("cat_pos"));
	}

	@Test
	public void quizAsksEachWordOfTheCategoryUntilNoneIsLeft() {
		ListVocabulariesActivity activity = startApp();
		activity.findViewById(R.id.btTest).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(testActivity.class.getName(), intent.getComponent().getClassName());
		// The list starts on Fruits, category id 1, so the quiz is started for it.
		assertEquals(1, intent.getIntExtra("catId", 0));

		// Meaning and word are both capitalised on the first letter, as the quiz shows them, so
		// the question text finds its right answer.
		Map<String, String> wordByMeaning = new HashMap<String, String>();
		for (Voc voc : ListVocabulariesActivity.datasource.getAllVocsByCat(1)) {
			wordByMeaning.put(CommonHelper.firstUpperCase(voc.getMean()), CommonHelper.firstUpperCase(voc.getEn()));
		}
		testActivity quiz = Robolectric.buildActivity(testActivity.class, intent).setup().get();
		View screen = quiz.getWindow().getDecorView();
		LinearLayout choices = (LinearLayout) quiz.findViewById(R.id.choices);
		// Eight rounds, one per word of Fruits in the list at start.
		for (int asked = 0; asked < 8; asked++) {
			String right = wordByMeaning.get(text(screen, R.id.question));
			assertNotNull(right);
			assertEquals(5, choices.getChildCount());
			// Clicks at most one wrong button, the first found, and expects the retry message to
			// appear.
			for (int i = 0; i < choices.getChildCount(); i++) {
				if (!((Button) choices.getChildAt(i)).getText().toString().equals(right)) {
					choices.getChildAt(i).performClick();
					assertEquals("Wrong, try again!", text(screen, R.id.result));
					break;
				}
			}
			// Then clicks the right button, which moves the quiz to the next question.
			for (int i = 0; i < choices.getChildCount(); i++) {
				if (((Button) choices.getChildAt(i)).getText().toString().equals(right)) {
					choices.getChildAt(i).performClick();
					break;
				}
			}
		}
		assertTrue(text(screen, R.id.result).startsWith("You have answered all words"));
		// After the last word no choices remain, and the database holds no row with tested = 1.
		assertEquals(0, choices.getChildCount());
		assertEquals(0, dbInt(quiz, "SELECT count(*) FROM vocabularies WHERE tested = 1"));
	}
}
