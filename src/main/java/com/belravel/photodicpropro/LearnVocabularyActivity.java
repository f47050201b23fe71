/*
 * Opens its own LessonDataSource, looks up one word by the id from the starting intent, and shows
 * the word and its meaning with the first letter upper-cased and any HTML rendered. It then passes
 * the same id to updateVocLearn. The data source stays open until onDestroy closes it.
 */
package com.belravel.photodicpropro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.belravel.photodicpropro.adapter.LessonDataSource;
import com.belravel.photodicpropro.helper.CommonHelper;
import com.belravel.photodicpropro.model.Voc;

/**
 * Shows the word given as extra "id" with its meaning and marks it as learned.
 */
public class LearnVocabularyActivity extends BaseActivity {
	private LessonDataSource datasource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_vocabulary);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

		// Without the extra the id is 0. It is narrowed to int for getVocById but passed as a long
		// to updateVocLearn.
		long id = getIntent().getLongExtra("id", 0);
		datasource = new LessonDataSource(this);
		datasource.createDatabase();
		datasource.open();
		Voc voc = datasource.getVocById((int) id);
		setTitle(CommonHelper.firstUpperCase(voc.getEn()));
		((TextView) findViewById(R.id.learnWord)).setText(Html.fromHtml(CommonHelper.firstUpperCase(voc.getEn())));
		((TextView) findViewById(R.id.learnMean)).setText(Html.fromHtml(CommonHelper.firstUpperCase(voc.getMean())));
		datasource.updateVocLearn(id);
	}

	@Override
	protected void onDestroy() {
		datasource.close();
		super.onDestroy();
	}
}
