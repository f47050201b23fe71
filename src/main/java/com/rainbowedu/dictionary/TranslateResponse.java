package com.rainbowedu.dictionary;

/**
 * Translation server answer, read with Gson.
 */
public class TranslateResponse {
	/** The translated sentences; the first one holds the source word and its translation. */
	public Sentence[] sentences;
	/** Dictionary entries by part of speech; may be null. */
	public Dictionary[] dict;
}
