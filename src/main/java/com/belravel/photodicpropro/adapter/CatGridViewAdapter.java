/*
 * Feeds a grid with one CatItemView per TypeData entry in the list given to the constructor,
 * reusing a recycled view when the grid passes one in and handing it the entry through setCat.
 */
package com.belravel.photodicpropro.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belravel.photodicpropro.model.TypeData;
import com.belravel.photodicpropro.view.CatItemView;

import java.util.List;

public class CatGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<TypeData> cats;
	private LayoutInflater inflater; 
	
	public CatGridViewAdapter(Context c) {
		this.mContext = c;
	}

	public CatGridViewAdapter(Context c, List<TypeData> sources) {
		this.mContext = c;
		this.cats = sources;
	}

	@Override
	public int getCount() {
		// The grid asks for exactly as many cells as there are entries in the list.
		return cats.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new CatItemView is built only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = new CatItemView(mContext, null);
		}
		// The cast holds because every view this adapter returns is a CatItemView.
		CatItemView cv = (CatItemView) convertView;
		cv.setCat(cats.get(position));
		return convertView;
	}

}
