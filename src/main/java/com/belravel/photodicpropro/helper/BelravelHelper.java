/*
 * Wraps an Activity to show custom toasts, check connectivity, decide whether ads may show, read
 * and write SharedPreferences, open store or app intents, pick a file directory, validate cached
 * images and post "like" counts to the server. Every instance method works through tsActivity, so
 * the constructor or setActivity must have supplied one first. The static pref and editor fields
 * are shared by all instances and reassigned on each preference call. Strings written through the
 * instance methods live in a store named "ielts". Long, int and boolean values, and strings
 * written through the static methods, live in a store named after the package.
 */
package com.belravel.photodicpropro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.belravel.photodicpropro.MyApp;
import com.belravel.photodicpropro.R;
import com.belravel.photodicpropro.adapter.LessonDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BelravelHelper {
	
	/**
	 * Context for every instance method; setActivity replaces it so later toasts, intents and
	 * preference calls act on the new Activity.
	 */
	private Activity tsActivity;
	/**
	 * Static and reassigned on each preference call, so it holds whichever store was opened last,
	 * shared across all helper instances.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;
	
	public BelravelHelper(Activity _tsActivity){
		this.tsActivity = _tsActivity;
		
	}
	public String getKeyStartApp(){
		// A stored non-empty value in the "ielts" store overrides the default; null (key never
		// set) or "" falls back to Config.KEY_STARTAPP.
		String key_startapp = getprefString("key_startapp");
		if(key_startapp==null||key_startapp.isEmpty()){
			key_startapp = Config.KEY_STARTAPP;
		}
		return key_startapp;
	}
	public void setActivity(Activity _tsActivity){
		this.tsActivity = _tsActivity;
	}
	public void toast(String textContent){
		// Inflates the shared toast layout and sets its R.id.text view. shortToast differs only in
		// short duration and default gravity, and toast(Integer) only in its text argument.
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		 
		//Get the View object from xml  
		View layout = inflater.inflate(R.layout.toast,(ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));
		 
		//Get the text view from view object
		TextView text = (TextView) layout.findViewById(R.id.text);
		 
		//Set the text
		text.setText(textContent);
		 
		//Initiate the Toast instance.
		Toast toast = new Toast(tsActivity.getApplicationContext());
		 
		//Set toast gravity to horizontal center
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		 
		//Set the duration
		toast.setDuration(Toast.LENGTH_LONG);
		 
		//Finally show toast
		toast.setView(layout);
		toast.show();
	}
	
	public void shortToast(String textContent){
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		 
		//Get the View object from xml  
		View layout = inflater.inflate(R.layout.toast,(ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));
		 
		//Get the text view from view object
		TextView text = (TextView) layout.findViewById(R.id.text);
		 
		//Set the text
		text.setText(textContent);
		 
		//Initiate the Toast instance.
		Toast toast = new Toast(tsActivity.getApplicationContext());
		 
		
		//Set the duration
		toast.setDuration(Toast.LENGTH_SHORT);
		 
		//Finally show toast
		toast.setView(layout);
		toast.show();
	}
	
	public void toast(Integer textContent){
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		 
		//Get the View object from xml  
		View layout = inflater.inflate(R.layout.toast,(ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));
		 
		//Get the text view from view object
		TextView text = (TextView) layout.findViewById(R.id.text);
		 
		//Set the text
		text.setText(textContent.intValue());
		 
		//Initiate the Toast instance.
		Toast toast = new Toast(tsActivity.getApplicationContext());
		 
		//Set toast gravity to horizontal center
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		 
		//Set the duration
		toast.setDuration(Toast.LENGTH_LONG);
		 
		//Finally show toast
		toast.setView(layout);
		toast.show();
	}
	public boolean isInternetConnected(){
		boolean flag = false;
		// True only when an active network exists and reports connected; any exception while
		// querying is logged and leaves the result false.
		try{
			ConnectivityManager connMgr = (ConnectivityManager) 
			        tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected())
				flag = true;
		}catch (Exception e) {
			Log.v("error", e.toString());
		}
		
		
		return flag;
	}

	public boolean isShowPopup(){
	     boolean val = false;
	        // Requires being online and not pro; with Config.isPro true this method always returns
	        // false.
	        if(isInternetConnected() && !Config.isPro){
	        	Long now = System.currentTimeMillis();  
	            Long dateShowAd = getLongPref(Config.PREF_SHOWAD);
	            // PREF_SHOWAD holds a millisecond time and reads 0 when unset, so a never-set key
	            // means the popup is due at once. Example: a stored 5000 with now at 4999 gives
	            // false; at 5000 it gives true.
	            if(now>=dateShowAd){
	            	val = true;
	            }
	        }
	        return val;
	    }
	 public boolean isShowAd(){
		// Same gate as isShowPopup without the stored-time check.
		return (isInternetConnected() && !Config.isPro);  
	 }
    //set long by key
    public void setLongPref(String key, Long text) {
    	try{
	    	pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
	        editor = pref.edit();
	        editor.putLong(key, text);
	        // commit writes synchronously; any exception is swallowed, so a failed write is silent
	        // and getLongPref later returns the old value or 0.
	        editor.commit();
    	}catch (NullPointerException e) {
		}catch (Exception e) {
		
		}
	    	
    }
    //get data long by key
    public Long getLongPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        return pref.getLong(key, 0);
    }
    //set int by key
    public void setIntPref(String key, int val) {
    	pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        editor = pref.edit();
        editor.putInt(key, val);
        editor.commit();
    }
    //get data int by key
    public int getIntPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        return pref.getInt(key, 0);
    }
    public int getIntPref(String key,int val){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        return pref.getInt(key, val);
    }
    //set boolean by key
    public void setBoolPref(String key, boolean val) {
    	pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        editor = pref.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }
  //get data boolean by key
    public boolean getBoolPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        return pref.getBoolean(key, false);
    }

    public boolean getBoolPref(String key,boolean val){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        return pref.getBoolean(key, val);
    }
    //set String by key

    public void setPrefString(String key, String text) {
        // Uses the "ielts" store rather than the package-named one, so values here are invisible
        // to setStringPref/getStringPref and survive clearPreference.
        pref = tsActivity.getSharedPreferences("ielts", 0);
        editor = pref.edit();
        editor.putString(key, text);
        editor.commit();
        
    }
    //get String by key
    public String getprefString(String key){
        pref = tsActivity.getSharedPreferences("ielts", 0);
        // The null default is what getKeyStartApp tests to detect an unset key.
        return pref.getString(key, null);
    }
	
	public String getprefString(String key,String dfValue){
        pref = tsActivity.getSharedPreferences("ielts", 0);
        return pref.getString(key, dfValue);
    }
    
    public static void setStringPref(String key, String text) {
        // Static so it works without an Activity, through the MyApp application instance; it
        // shares the package-named store with the long, int and boolean methods.
        pref = MyApp.getInstance().getSharedPreferences(MyApp.getInstance().getPackageName(), 0);
        editor = pref.edit();
        editor.putString(key, text);
        editor.commit();
        
    }
    //get String by key
    public static String getStringPref(String key,String value){
        pref = MyApp.getInstance().getSharedPreferences(MyApp.getInstance().getPackageName(), 0);
        return pref.getString(key, value);
    }

    public void clearPreference(){
        // Clears only the package-named store; strings in the "ielts" store remain.
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), 0);
        editor = pref.edit();
        editor.clear();
        editor.commit();
    }

	
	public static String firstUpperCase(String text){
		String result = "";
		try {
			StringBuilder builder = new StringBuilder( text );
			// Uppercases only the first character and keeps the rest, e.g. "apple" becomes
			// "Apple"; null or "" throws inside the try and returns "".
			builder.setCharAt( 0, Character.toUpperCase(builder.charAt(0)) );
			result = builder.toString();
		} catch (NullPointerException e) {
		
		}catch (Exception e) {
		
		}
		
		return result;
	}
	
	public void otherApps(){
		try {
		    // Tries the store app's market scheme first; if no app handles it, falls back to the
		    // web store page.
		    tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Sample+Developer")));
		} catch (android.content.ActivityNotFoundException anfe) {
		    tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Developer")));
		}
	}
	public void gotoApp(String appid){
		boolean app_installed = isAppInstalled(appid);

		// A package with a launch intent is opened directly; otherwise its store listing opens,
		// with the same market-then-web fallback as rateUs.
		if(!app_installed){
			try {
			    tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appid)));
			} catch (android.content.ActivityNotFoundException anfe) {
			    tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appid)));
			}
		}else{
			Intent LaunchIntent = tsActivity.getPackageManager().getLaunchIntentForPackage(appid);
			tsActivity.startActivity(LaunchIntent);
		}
	}
	public void rateUs(String appid){
		try {
		    tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appid)));
		} catch (android.content.ActivityNotFoundException anfe) {
		    tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+appid)));
		}
	}
	
	public boolean isAppInstalled(String packageName) {
	    // "Installed" here means the package has a launcher intent, so an installed package
	    // without a launchable activity counts as absent.
	    Intent mIntent = tsActivity.getPackageManager().getLaunchIntentForPackage(packageName);
	    
	    if (mIntent != null) {
	        return true;
	        
	    } else {
	        return false;
	    }
	}

    /**
     * Prefers app-specific external storage when mounted and available, else internal storage;
     * returns null only for a null context.
     */
    public static String getFileDir(Context context) {
        String result = null;
        if (context != null) {
            File file;
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = context.getExternalFilesDir(null);
            } else {
                file = context.getFilesDir();
            }
            // Covers storage reported as mounted while getExternalFilesDir still returns null,
            // falling back to internal storage.
            if (file == null) file = context.getFilesDir();
            result = file.toString();
        }
        return result;
    }
	
	
	// Decodes the image file; an undecodable file is deleted and null is returned
	public static Bitmap checkImage(File img){
		Bitmap bit = null;
     	 try (FileInputStream stream = new FileInputStream(img)) {
     		 BitmapFactory.Options o2 = new BitmapFactory.Options();
            	o2.inPurgeable = true;
         bit=BitmapFactory.decodeStream(stream, null, o2);
         if(bit==null){
        	 img.delete();
         }
     	 } catch (IOException e1) {e1.printStackTrace();}
     	 return bit;
	}
	
	public boolean isWifi(){
		boolean is;
		try {
			ConnectivityManager CManager = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// True only when the Wi-Fi NetworkInfo reports connected; any exception, including a
			// null NetworkInfo, gives false.
			NetworkInfo mWifi=CManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mMobile=CManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			
			
			if(mWifi.isConnected())	is=true;
			else is=false;
		} catch (Exception e) {
			is=false;
			
		}
		return is;
	}
	public static void syncLike(Activity ctx,final long id,final int like,final LessonDataSource datasource){
		// Sends type "_like", the id and the like value as form fields to Config.SERVER_LINK; the
		// request is asynchronous, so this returns at once and the callback runs later.
		Ion.with(ctx)
	     .load(Config.SERVER_LINK)
	     .setBodyParameter("type", "_like")
	     .setBodyParameter("id", Long.toString(id))
	     .setBodyParameter("like",Integer.toString(like))
	     .asString()
	     .withResponse()
	     .setCallback(new FutureCallback<Response<String>>() {
	         @Override
	         public void onCompleted(Exception e, Response<String> result) {
	        	 JSONObject result_obj;
				// The passed Exception is ignored; only a non-null response with HTTP 200 is
				// parsed, and its JSON must carry an int "liked" count.
				if(result!=null){
					if((result.getHeaders().code()==200)){
		        	 String body = result.getResult();
		        	
		        	try {
		        		result_obj = new JSONObject(body);
		        		int numb_liked = result_obj.getInt("liked");
		        		// The local count changes only when like is 1. Example: like=1 with body
		        		// {"liked":5} calls updateNumbLike(id, 5, true); any other like value
		        		// sends the request but leaves the datasource untouched.
		        		if(like==1){
			        		datasource.updateNumbLike(id, numb_liked,true);
		        		}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					}
				}
	         }
	     });
	}
}
