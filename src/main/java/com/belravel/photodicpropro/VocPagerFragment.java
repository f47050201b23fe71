/*
 * Builds a ViewPager whose pages come from a VocsPagerAdapter on the activity's support fragment
 * manager. The word list comes either from the two-argument constructor or, on restore, from
 * ListVocabulariesActivity.datasource by the ids that onSaveInstanceState wrote. onDestroyView
 * detaches the adapter before the view goes.
 */
package com.belravel.photodicpropro;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.photodicpropro.adapter.VocsPagerAdapter;
import com.belravel.photodicpropro.helper.BelravelHelper;
import com.belravel.photodicpropro.model.Voc;

import java.util.ArrayList;

/**
 * Pages through the given words starting at position; the page shown is stored as "voc_pos".
 * When the fragment manager restores it, the words are read again by their saved ids.
 */
public class VocPagerFragment extends Fragment {
	private ArrayList<Voc> vocs;
	private int position;
	private ViewPager pager;

	public VocPagerFragment() {
	}

	public VocPagerFragment(ArrayList<Voc> vocs, int position) {
		this.vocs = vocs;
		this.position = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_voc_pager, container, false);
		// vocs is null only after the no-argument constructor, which the fragment manager uses on
		// restore. savedInstanceState must then hold the "ids" and "position" written in
		// onSaveInstanceState.
		if (vocs == null) {
			vocs = new ArrayList<Voc>();
			for (long id : savedInstanceState.getLongArray("ids")) {
				vocs.add(ListVocabulariesActivity.datasource.getVocById((int) id));
			}
			position = savedInstanceState.getInt("position");
		}
		final BelravelHelper helper = new BelravelHelper(getActivity());
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(new VocsPagerAdapter(
				((AppCompatActivity) getActivity()).getSupportFragmentManager(), vocs));
		pager.setCurrentItem(position);
		// The listener is added after setCurrentItem, so the start page is written here. Opening
		// at word 3 stores 3 before any swipe.
		helper.setIntPref("voc_pos", position);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				helper.setIntPref("voc_pos", page);
			}
		});
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		long[] ids = new long[vocs.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = vocs.get(i).getId();
		}
		outState.putLongArray("ids", ids);
		// This saves the page shown now rather than the constructor's position, so a restore
		// reopens where the user stopped.
		outState.putInt("position", pager.getCurrentItem());
	}

	@Override
	public void onDestroyView() {
		// Removes the word pages from the support fragment manager with the pager.
		pager.setAdapter(null);
		super.onDestroyView();
	}
}
