/*
 * Makes each word in a TextView tappable. init splits the view's text into word segments and
 * attaches one ClickableSpan to each word. Tapping a word hands it to a TranslateWordListenner and
 * briefly highlights it. The highlight relies on a flag that the span shares with its delayed
 * Runnable: a click sets it, and the next draw or a clear 500 ms later resets it.
 */
package com.belravel.photodicpropro.dictionary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class CustomSpanWordUtils {

	public static ClickableSpan getClickableSpan(final String word,
			final TranslateWordListenner listenner) {
		return new ClickableSpan() {

			final String mWord = word;
			boolean selected = false;
			ClearSelectedRunable clearSelected = new ClearSelectedRunable();

			@Override
			public void onClick(View widget) {
				try {
					System.out.println(mWord);
					listenner.translateWord(mWord);
					selected = true;
					widget.invalidate();
					// Removing any pending clear first means rapid taps leave a single 500 ms
					// timer, restarted from the latest tap.
					widget.removeCallbacks(clearSelected);
					clearSelected.setView(widget);
					widget.postDelayed(clearSelected, 500);
				} catch (Exception e) {
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
				if (selected) {
					ds.bgColor = Color.parseColor("#a8d1ff");
					// The flag is cleared while drawing, so the highlight lasts only for the draw
					// pass triggered by the click's invalidate.
					selected = false;
				}
			}

			class ClearSelectedRunable implements Runnable {
				private View view;

				public void run() {
					selected = false;
					if (view != null) {
						view.invalidate();
					}
				}

				public void setView(View view) {
					this.view = view;
				}

			}
		};
	}

	public static void init(TextView textView, TranslateWordListenner listenner) {
		String text = textView.getText().toString();
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// The cast needs the view's text to be Spannable by this point; otherwise it throws.
		Spannable spans = (Spannable) textView.getText();
		BreakIterator iterator = BreakIterator
				.getWordInstance(Locale.US);
		iterator.setText(text);
		// For empty text, first() is 0 and next() is DONE, so the loop body never runs.
		int start = iterator.first();
		for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator
				.next()) {
			String word = text.substring(start, end);
			// Word segments also include spaces and punctuation. For "Hi, you" the segments are
			// "Hi", ",", " " and "you", and only "Hi" and "you" start with a letter or digit and
			// get spans.
			if (Character.isLetterOrDigit(word.charAt(0))) {
				spans.setSpan(getClickableSpan(word, listenner), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

	}
}
