/*
 * Callback that receives the word a user tapped in a CustomSpanWordUtils span.
 */
package com.belravel.photodicpropro.dictionary;

public interface TranslateWordListenner {
	public void translateWord(String word);
}
