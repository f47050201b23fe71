/*
 * Holds a Context passed in at construction and offers a static helper that lowercases a word and
 * then capitalises its first letter.
 */
package com.belravel.photodicpropro.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonHelper{
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;
	private Context activity;
	public CommonHelper(Context _tsActivity){
		this.activity=_tsActivity;
	}
	public static String firstUpperCase(String text){
		String result = "";
		try {
			// Lowercasing first normalises mixed case, e.g. "hELLO" becomes "Hello"; null or ""
			// input is caught and returns "".
			StringBuilder builder = new StringBuilder( text.toLowerCase() );
			
			builder.setCharAt( 0, Character.toUpperCase(builder.charAt(0)) );
			result = builder.toString();
		} catch (NullPointerException e) {
		
		}catch (Exception e) {
		
		}
		return result;
	}
	
}
