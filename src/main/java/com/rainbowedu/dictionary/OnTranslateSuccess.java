package com.rainbowedu.dictionary;

/**
 * Receives the result of a translation request, on the main thread.
 */
public interface OnTranslateSuccess {

	/**
	 * Called with the translation server's answer (JSON, read as {@link TranslateResponse}).
	 *
	 * @param paramString the response body
	 */
	void onSucess(String paramString);

	/**
	 * Called when the request failed or the server answered with an error status.
	 */
	void onFailed();
}
