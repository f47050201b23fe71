/*
 * Reads the "catID" argument and loads that category's words from
 * ListVocabulariesActivity.datasource into a CustomListAdapter list. A tap replaces whatever
 * frame_container holds with a VocPagerFragment over the same list, opened at the tapped row, and
 * passes catID on as its argument.
 */
package com.belravel.photodicpropro;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.photodicpropro.adapter.CustomListAdapter;
import com.belravel.photodicpropro.model.Voc;

import java.util.ArrayList;

/**
 * Lists the words of the category given as "catID" (0 = liked words, -1 = newest words); a tap
 * opens the word pages at that word.
 */
public class VocsListFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_vocs_list, container, false);
		// Arguments must be set before the fragment is shown. A missing "catID" key reads as 0.
		final int catID = getArguments().getInt("catID");
		final ArrayList<Voc> vocs = ListVocabulariesActivity.datasource.getAllVocsByCat(catID);
		ListView list = (ListView) rootView.findViewById(R.id.list);
		list.setAdapter(new CustomListAdapter(getActivity(), vocs));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The very list object is handed on, so pager pages line up with list rows:
				// tapping row 2 opens page 2.
				Fragment fragment = new VocPagerFragment(vocs, position);
				Bundle args = new Bundle();
				args.putInt("catID", catID);
				fragment.setArguments(args);
				getFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fragment).commit();
			}
		});
		return rootView;
	}
}
