/*
 * Fills a vocabulary list row by row, showing the word's image, its English text with the first
 * letter upper-cased, a marker when it was updated after ListVocabulariesActivity.newDate, and a
 * like toggle. Images are read from an images folder under the app's file directory. When no file
 * is there, Ion loads the image from the remote service into the view, and once that finishes it
 * fetches the same address again into the local file so later rows decode it from disk. Like taps
 * change the Voc in the shared list and store the flag through the datasource. For a word that is
 * now liked and not yet synced, they also call BelravelHelper.syncLike when a connection is
 * present.
 */
package com.belravel.photodicpropro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.belravel.photodicpropro.ListVocabulariesActivity;
import com.belravel.photodicpropro.R;
import com.belravel.photodicpropro.helper.CommonHelper;
import com.belravel.photodicpropro.helper.BelravelHelper;
import com.belravel.photodicpropro.model.Voc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Voc> vocs;
	/**
	 * Taken from ListVocabulariesActivity at construction, so that static must be set before this
	 * adapter is built; like taps call updateLike on it.
	 */
	LessonDataSource datasource;
	/**
	 * Overwritten on every getView call, which is why the click handler works on the clicked view
	 * v rather than on this field.
	 */
	ImageView like;
	
	public CustomListAdapter(Activity activity,
			ArrayList<Voc> vocs) {
		this.activity = activity;
		this.vocs = vocs;
		this.datasource = ListVocabulariesActivity.datasource;
	}

	@Override
	public int getCount() {
		
		return this.vocs.size();
	}

	@Override
	public Object getItem(int location) {
		return this.vocs.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The inflater is fetched from the activity on first use and kept for later rows.
		if (inflater == null)

			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_group, null);
		final ImageView imageView = (ImageView) convertView.findViewById(R.id.imgIntro);
		// Turns from 0 to 3 degrees about the view's centre, used for both the load and fade-in
		// animations.
		RotateAnimation spinAnimation = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		String base_filename = BelravelHelper.getFileDir(activity) 	+"/images/";
		File folder = new File(base_filename);
		if(!folder.exists()){
			folder.mkdirs();
		}
		// The local name drops the "new/" part while the remote address keeps it, so "new/cat.png"
		// is stored as images/cat.png.
		final String img_name = vocs.get(position).getImage().replace("new/", "");
		final String imagePath = BelravelHelper.getFileDir(activity) +"/images/"+img_name;
		File img = new File(imagePath);
		// Setting the loading drawable first stops a recycled row from showing the previous word's
		// picture until the decode or download replaces it.
		imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_loading));
		
		
		try {
			Bitmap bitmap = null;
			if (img.exists()) {
				try (FileInputStream stream = new FileInputStream(img)) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPurgeable = true; // inPurgeable is used to free up
												// memory while required
					bitmap = BitmapFactory.decodeStream(stream,
							null, options);

					// check image corrupted
					
					if (bitmap == null) {// remove it so it gets downloaded again
						img.delete();
					}else{
						imageView.setImageBitmap(bitmap);
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					if (bitmap != null) bitmap.recycle();
				}
			}
			// Only a missing file triggers a download. A file that failed to decode was deleted
			// above, so it is fetched again in this same call. A file kept after an IOException or
			// out-of-memory error is not fetched.
			if (bitmap == null && !img.exists()) {
				
				Ion	.with(activity)
				.load("http://api.vocab-images.example/image/picvoc/"+vocs.get(position).getImage())
				.withBitmap()
				.placeholder(R.drawable.ic_loading)
				.error(R.drawable.ic_no_wifi)
				.animateLoad(spinAnimation)
				.animateIn(spinAnimation)
				.intoImageView(imageView)
				.setCallback(new FutureCallback<ImageView>() {
					
					// Recomputes the name and path from position and writes a second request for
					// the same image to disk. The exception passed in is not checked, so this runs
					// after a failed load as well.
					@Override
					public void onCompleted(Exception e, ImageView view) {
						// save a local copy of the image
						final String img_name = vocs.get(position).getImage().replace("new/", "");
						final String imagePath = BelravelHelper.getFileDir(activity) +"/images/"+img_name;
						Ion.with(activity)
				        .load("http://api.vocab-images.example/image/picvoc/"+vocs.get(position).getImage())
				        .write(new File(imagePath))
				        .setCallback(new FutureCallback<File>() {				         
				            @Override
				            public void onCompleted(Exception e, File file) {
				            }
				        });
					}
				});
				
			}
		} catch (Exception e) {
		}

		
		TextView tt = (TextView) convertView.findViewById(R.id.lblListHeader);
		// Html.fromHtml renders any markup in the English text instead of showing it literally.
		tt.setText(Html.fromHtml(CommonHelper.firstUpperCase(vocs.get(position).getEn())));
		
		// Check if the voc is recently updated
		TextView isNew =(TextView) convertView.findViewById(R.id.isNew);
		
		SimpleDateFormat sdf;
		try {
			// With no update time the word is not marked as new.
			if(vocs.get(position).getUpdated()==null){
				isNew.setVisibility(View.GONE);
			}else{
				// The stored time must match this 24-hour pattern exactly, or parse throws.
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date updated = sdf.parse(vocs.get(position).getUpdated());
				// The comparison is strict, so a word updated exactly at newDate is not marked as
				// new.
				if(updated.after(ListVocabulariesActivity.newDate)){
					isNew.setVisibility(View.VISIBLE);
				}else{
					isNew.setVisibility(View.GONE);
				}
			}
		} catch (ParseException e) {
			// After a parse failure the marker keeps whatever visibility the reused view already
			// had.
			e.printStackTrace();
		}catch(NullPointerException e){
			// A null newDate reference ends up here and hides the marker.
			isNew.setVisibility(View.GONE);
		}
		
		
		
		// Like event
		
		like = (ImageView) convertView.findViewById(R.id.like);
		
		// The icon starts from the flag stored on the Voc.
		setImage(like, vocs.get(position).getLike());
		
		like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// The in-memory flag is flipped first, so updateLike and the icon below both see
				// the new value.
				vocs.get(position).setLike(!vocs.get(position).getLike());
				datasource.updateLike(vocs.get(position).getId(), vocs.get(position).getLike());

				
				setImage((ImageView) v, vocs.get(position).getLike());
				
					
				// Syncing happens only when a word becomes liked and is not yet synced; unliking
				// is stored locally only.
				if(vocs.get(position).getLike() && (!vocs.get(position).getIsSync())){
					// check to see Internet connection
					BelravelHelper tsHelper = new BelravelHelper(activity);
					// Without a connection nothing is sent here, and the like stays stored through
					// the datasource alone.
					Boolean isInternetPresent = tsHelper.isInternetConnected();
					
					// Check if internet connection presents
					if(isInternetPresent){
						BelravelHelper.syncLike(activity,vocs.get(position).getId(),1,datasource);
					}
				}
			}
		});
		
		return convertView;
	}

	
	
	/**
	 * Shows the filled heart for a liked word and the outline for one that is not liked.
	 */
	private void setImage(ImageView like, boolean islike) {
		if(islike){
			like.setImageResource(R.drawable.ic_action_favorite);
		}else{
			like.setImageResource(R.drawable.ic_action_favorite_outline);
		}
	}
}
