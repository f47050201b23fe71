/*
 * Central constants read by the helpers: server endpoints and media folders, ad placement keys,
 * the pro flag, and the preference key for ad timing.
 */
package com.belravel.photodicpropro.helper;

public class Config {
	/**
	 * Not final, unlike most keys here, so they can be reassigned at runtime; getKeyStartApp falls
	 * back to KEY_STARTAPP.
	 */
	public static String KEY_APP_NEXT = "YOUR_APPNEXT_KEY";
	public static String KEY_STARTAPP="YOUR_STARTAPP_ID";
	public static final String BASE_HOST="http://vocab-app.example";
	/**
	 * Endpoint that syncLike posts form data to.
	 */
	public static final String SERVER_LINK = BASE_HOST+"/apipicvoc";
	public static final String SERVER_IMAGE_FOLDER = "http://api.vocab-app.example/image/picvoc/";
	public static final String SERVER_AUDIO_FOLDER = "http://api.vocab-app.example/audio/picvoc/";
	/**
	 * With isPro true, isShowPopup and isShowAd in BelravelHelper always return false.
	 */
	public static final Boolean isPro = true;
    public static int splash_showed= 0;
	public static final String KEY_FACEBOOK_POPUP =  "YOUR_FACEBOOK_POPUP_PLACEMENT_ID";
	public static final String KEY_ADMOB_POPUP = "YOUR_ADMOB_POPUP_UNIT_ID";
	public static final String KEY_FIREBASE_BANNER = "YOUR_FIREBASE_BANNER_UNIT_ID";
	public static final String KEY_FACE_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
	public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
 	public static final String KEY_FACEBOOK_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	public static final String KEY_FACE_POPUP_DICTIONARY = "YOUR_FACEBOOK_DICTIONARY_POPUP_PLACEMENT_ID";
	/**
	 * Preference key under which a millisecond time is stored; isShowPopup allows a popup once the
	 * current time reaches it.
	 */
	public static final String PREF_SHOWAD =  "lastclickad";
	public static int adratePercental = 32;
}
