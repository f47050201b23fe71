package com.belravel.photodicpropro;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;

import fuck.SpeechTranslator;

/**
 * The application: keeps its instance for the static preference helpers, the analytics tracker
 * and starts the dictionary's translator and text-to-speech.
 */
public class MyApp extends Application {
	private static MyApp instance;
	private static GoogleAnalytics sAnalytics;

	public static MyApp getInstance() {
		return instance;
	}

	public static GoogleAnalytics analytics() {
		return sAnalytics;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so the static helpers can reach the instance before any activity is created.
		instance = this;
		sAnalytics = GoogleAnalytics.getInstance(this);
		// Started once per process here, so the screens can use it without starting it again.
		SpeechTranslator.init(this);
	}
}
