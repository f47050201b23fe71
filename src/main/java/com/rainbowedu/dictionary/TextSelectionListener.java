package com.rainbowedu.dictionary;

import android.webkit.JavascriptInterface;

/**
 * Listener handed to the page script of a {@code fuck.DictionaryWebView} as
 * {@code TextSelection}. Implementations must annotate their method with
 * {@link JavascriptInterface} as well, since the annotation is not inherited.
 */
public interface TextSelectionListener {

	/**
	 * Called by the page script with the word selected at the tap.
	 *
	 * @param word the selected word
	 */
	@JavascriptInterface
	void onWordSelected(String word);
}
