package com.belravel.photodicpropro.dictionary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to a maximum height in dp, then scrolls.
 */
public class MaxHeightScrollView extends ScrollView {
	private int maxHeightDp = 0;

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void changeMaxHeight(int maxHeightDp) {
		this.maxHeightDp = maxHeightDp;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A value of 0 or less means no limit, and the parent's spec is used as given.
		if (maxHeightDp > 0) {
			// Converts dp to pixels: 200 dp at density 2.0 gives 400 px. AT_MOST lets shorter
			// content stay shorter and replaces the parent's height spec.
			int maxHeight = (int) (maxHeightDp * getResources().getDisplayMetrics().density);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
