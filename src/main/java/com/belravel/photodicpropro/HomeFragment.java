package com.belravel.photodicpropro;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belravel.photodicpropro.adapter.CatGridViewAdapter;

/**
 * Shows the categories in a grid; a tap opens that category's word list.
 */
public class HomeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		GridView grid = (GridView) rootView.findViewById(R.id.grid);
		// Reads from ListVocabulariesActivity's shared datasource, which must already be open when
		// this view is created. A grid position is later passed on as that position plus 2.
		grid.setAdapter(new CatGridViewAdapter(getActivity(),
				ListVocabulariesActivity.datasource.getAllTypes()));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the first two drawer items are not categories
				((ListVocabulariesActivity) getActivity()).displayView(position + 2);
			}
		});
		return rootView;
	}
}
