package com.rainbowedu.dictionary;

/**
 * One translated sentence of a {@link TranslateResponse}.
 */
public class Sentence {
	/** The source text. */
	public String orig;
	/** The translation. */
	public String trans;
}
