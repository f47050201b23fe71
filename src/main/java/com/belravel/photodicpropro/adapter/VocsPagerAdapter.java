/*
 * Supplies one VocDetailFragment per word to a ViewPager, with the page count taken from the word
 * list, or 0 when the list is null. Each fragment receives the whole list plus its own index
 * through set, and FragmentStatePagerAdapter creates and drops the fragments as pages change.
 */
package com.belravel.photodicpropro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;

import com.belravel.photodicpropro.VocDetailFragment;
import com.belravel.photodicpropro.model.Voc;

import java.util.ArrayList;

public class VocsPagerAdapter  extends FragmentStatePagerAdapter {
	int position;
	ArrayList<Voc> vocs;
	public VocsPagerAdapter(FragmentManager fm, ArrayList<Voc> vocs1){
		super(fm);
		vocs = vocs1;
	}
	@Override
	public int getCount() {
		return (vocs != null) ? vocs.size() : 0;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		
	     return super.instantiateItem(container, position);
	}
	
	@Override
	public Fragment getItem(int index) {
			  Log.v("d", Integer.toString(index));
	          	VocDetailFragment vfrm=new VocDetailFragment() ;
				vfrm.set(vocs, index);
				return vfrm;
   }
}
