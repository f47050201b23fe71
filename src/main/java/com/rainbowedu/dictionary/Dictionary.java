package com.rainbowedu.dictionary;

/**
 * Dictionary entry of a {@link TranslateResponse}: the terms for one part of speech.
 */
public class Dictionary {
	/** Part of speech, e.g. "noun". */
	public String pos;
	/** The translated terms. */
	public String[] terms;
}
