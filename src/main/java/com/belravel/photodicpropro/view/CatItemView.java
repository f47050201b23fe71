/*
 * A centered TextView whose top compound drawable is the same ic_access icon for every category.
 * setCat changes only the text.
 */
package com.belravel.photodicpropro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belravel.photodicpropro.R;
import com.belravel.photodicpropro.model.TypeData;

/**
 * One cell of the category grid: the category's icon above its title.
 */
public class CatItemView extends TextView {

	public CatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		// These values are pixels, not dp, so the padding looks smaller on denser screens.
		setPadding(8, 24, 8, 24);
		setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_access, 0, 0);
	}

	public void setCat(TypeData cat) {
		setText(cat.getTitle());
	}
}
