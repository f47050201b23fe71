/*
 * Each question comes from a fresh getTestVocsByCat call. The first word of the result is asked by
 * its meaning, and the shuffled result becomes one button per word. A right choice calls
 * updateTested with that id and 1 and builds the next question. A wrong one only shows a message
 * and keeps the buttons. When the call returns no words, updateTested(0, 0) runs and no buttons
 * remain.
 */
package com.belravel.photodicpropro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.photodicpropro.adapter.LessonDataSource;
import com.belravel.photodicpropro.helper.CommonHelper;
import com.belravel.photodicpropro.model.Voc;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Quiz on the category given as extra "catId": shows the meaning of one untested word and its
 * word among other words as choices, until every word was answered right.
 */
public class testActivity extends BaseActivity {
	private LessonDataSource datasource;
	private int catId;
	private TextView question;
	private TextView result;
	private LinearLayout choices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		question = (TextView) findViewById(R.id.question);
		result = (TextView) findViewById(R.id.result);
		choices = (LinearLayout) findViewById(R.id.choices);

		catId = getIntent().getIntExtra("catId", 0);
		datasource = new LessonDataSource(this);
		datasource.createDatabase();
		datasource.open();
		nextQuestion();
	}

	private void nextQuestion() {
		// Removes the last question's buttons, so none are left on the next question or on the
		// final message.
		choices.removeAllViews();
		ArrayList<Voc> vocs = datasource.getTestVocsByCat(catId);
		if (vocs.isEmpty()) {
			question.setText("");
			result.setText("You have answered all words of this category! The test starts again next time.");
			datasource.updateTested(0L, 0);
			return;
		}
		// the first word is the one asked, the others are the other choices
		final Voc asked = vocs.get(0);
		question.setText(Html.fromHtml(CommonHelper.firstUpperCase(asked.getMean())));
		Collections.shuffle(vocs);
		for (final Voc voc : vocs) {
			Button choice = new Button(this);
			choice.setText(CommonHelper.firstUpperCase(voc.getEn()));
			choice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Matches by id: with cat, dog and fish shown and cat asked, only the cat
					// button is right.
					if (voc.getId() == asked.getId()) {
						datasource.updateTested(asked.getId(), 1);
						result.setText("Right!");
						nextQuestion();
					} else {
						result.setText("Wrong, try again!");
					}
				}
			});
			choices.addView(choice);
		}
	}

	@Override
	protected void onDestroy() {
		datasource.close();
		super.onDestroy();
	}
}
