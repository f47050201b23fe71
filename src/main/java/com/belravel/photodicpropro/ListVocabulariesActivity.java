/*
 * Shows the main screen: a navigation drawer with Favorite, New and one row per category read from
 * LessonDataSource, and the chosen list in R.id.frame_container. onCreate opens the database,
 * builds the drawer, may start an interstitial ad, and starts both a word sync with the server and
 * a fetch of ad settings. It then shows the drawer row saved under "cat_pos". displayView,
 * handleSearch and onBackPressed each replace the fragment in that container, and current_cat
 * keeps the shown catID for state saving, Back and startTest. datasource, helper and newDate are
 * public static, and finish closes datasource.
 */
package com.belravel.photodicpropro;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.belravel.photodicpropro.adapter.LessonDataSource;
import com.belravel.photodicpropro.adapter.NavDrawerListAdapter;
import com.belravel.photodicpropro.helper.CommonHelper;
import com.belravel.photodicpropro.helper.Config;
import com.belravel.photodicpropro.helper.SyncServer;
import com.belravel.photodicpropro.helper.BelravelHelper;
import com.belravel.photodicpropro.model.NavDrawerItem;
import com.belravel.photodicpropro.model.TypeData;
import com.belravel.photodicpropro.model.Voc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InterstitialAdListener so the Facebook interstitial created in loadInterstitialAd
 * reports to this activity's onAdLoaded and onInterstitialDismissed.
 */
public class ListVocabulariesActivity extends BaseActivity implements InterstitialAdListener {
	// app option
	private TypedArray navMenuIcons;

	// app option end
	// app content
	private ActionBar ab;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	private Toolbar toolbar;
	/**
	 * Public static, so it can be reached without a reference to this activity; onCreate replaces
	 * it with a newly opened connection on each creation, and finish closes it.
	 */
	public static LessonDataSource datasource;
	ArrayList<TypeData> types;
	/**
	 * Only the id is filled in: 0 for Favorite, -1 for New, otherwise a category id. displayView
	 * sets it, or onCreate restores it from saved state, and onSaveInstanceState, onBackPressed
	 * and startTest read it.
	 */
	private TypeData current_cat = null;

	/**
	 * Parsed from datasource.getNewDate() in onCreate, and again after a sync that delivered at
	 * least one word.
	 */
	public static Date newDate;

	CommonHelper myhelper;

	// app content end
	// local data
	public static BelravelHelper helper;

	// local data end
	// slide menu

	private ListView mDrawerList;
	private DrawerLayout mDrawerLayout;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;

	private ActionBarDrawerToggle mDrawerToggle;

	// slide menu end
	public Boolean is_last = false;
	// ad
	protected AdRequest adRequest;
	SyncServer sync;
	public int cl_count = 0;
	/**
	 * A non-zero value makes setTitle reload the AdMob banner; the banner's onAdLoaded callback
	 * sets it back to 0.
	 */
	public int is_adblock = 0;
	private AdView adView;
	private LinearLayout adLayout;
	private com.facebook.ads.AdView adViewFace;

	Interstitial interstitial_Ad;
	// ad end
	// core
	private void onConfigActionBar() {
		ab = getSupportActionBar();
	}

	/**
	 * The tapped row's position goes unchanged to displayView, so the order of rows built in
	 * onCreate must match the indices displayView decodes.
	 */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// display view for selected nav drawer item
			displayView(position);
		}
	}


	GoogleAnalytics analytics ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Created first because the ad decision below and most of onCreate read preferences
			// through it.
			helper = new BelravelHelper(this);

			// A zero Config.PREF_SHOWAD time means the key was never set; seeding it two minutes
			// ahead makes the check below see a non-zero value on the first launch as well.
			if (helper.getLongPref(Config.PREF_SHOWAD) == 0) {
				helper.setLongPref(Config.PREF_SHOWAD, System.currentTimeMillis() + 1000 * 60 * 2);
			}
			// Ad odds: with a stored "adrate_percental" of 30, adrate_percental is 25 and rand
			// falls in 0..99. rand 0..17 (18 values) loads the Facebook interstitial, 18..25 (8
			// values) loads Appnext, and 26..99 loads nothing. Each branch that loads an ad pushes
			// PREF_SHOWAD forward by 15 or 20 seconds.
			if (helper.isShowPopup() && helper.getLongPref(Config.PREF_SHOWAD) != 0) {
				int adrate_percental = helper.getIntPref("adrate_percental", Config.adratePercental) - 5;
				int rand = new Random().nextInt(100);

					if (rand <= adrate_percental - 8) {
						loadInterstitialAd();
						helper.setLongPref(Config.PREF_SHOWAD, System.currentTimeMillis() + 1000 * 15);
					} else if (rand <= adrate_percental) {
						initAppnext();
						interstitial_Ad.loadAd();
						helper.setLongPref(Config.PREF_SHOWAD, System.currentTimeMillis() + 1000 * 20);
					}
			}



			// Set before setContentView. Any exception in this block is swallowed, so an ad
			// failure never stops the screen from being built.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);




		}catch (Exception ex){

		}
		super.onCreate(savedInstanceState);
		analytics = MyApp.analytics();
		setContentView(R.layout.activity_list_vocabulary);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		onConfigActionBar();

		myhelper = new CommonHelper(this);
		try {
			datasource = new LessonDataSource(this);
			datasource.createDatabase();
			datasource.open();

		} catch (Exception e) {

		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// getNewDate must return text in exactly "yyyy-MM-dd HH:mm:ss"; otherwise newDate
			// keeps its earlier value, which is null on a first start.
			newDate = sdf.parse(datasource.getNewDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		mTitle = mDrawerTitle = getTitle();

		// load slide menu items
		String[] navMenuTitles = getResources().getStringArray(
				R.array.nav_drawer_items);

		// nav drawer icons from resources
		navMenuIcons = getResources()
				.obtainTypedArray(R.array.nav_drawer_icons);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		navDrawerItems = new ArrayList<NavDrawerItem>();

		// Drawer rows are numbered in the order added: 0 is Favorite, 1 is New, and category k is
		// at k+2. With three categories the rows are 0..4, and displayView subtracts 2 to reach
		// the category.
		types = datasource.getAllTypes();

		int i = 0;
		navDrawerItems.add(new NavDrawerItem("Favorite Vocabularies",
				R.drawable.ic_action_favorite, false, Integer
						.toString(i)));
		i++;
		navDrawerItems.add(new NavDrawerItem("New Vocabularies",
				R.drawable.ic_new_red, false, Integer
				.toString(i)));
		i++;

		if (types.size() > 0) {
			for (TypeData type : types) {
				String menuTitle = type.getTitle();
				navDrawerItems
						.add(new NavDrawerItem(menuTitle,
								R.drawable.ic_access, false, Integer
										.toString(i)));
				i++;
			}
		}

		// Recycle the typed array
		navMenuIcons.recycle();

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		// setting the nav drawer list adapter
		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);
		mDrawerList.setAdapter(adapter);

		// enabling action bar app icon and behaving it as toggle button
		ab.setDisplayHomeAsUpEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				ab.setHomeButtonEnabled(true);
			} catch (Exception e) {
			}
		}

		// When the drawer opens, the current toolbar title is saved into mTitle and the activity
		// title is shown; closing the drawer puts mTitle back.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
				mDrawerLayout, /* DrawerLayout object */
				toolbar, /* nav drawer image to replace 'Up' caret */
				R.string.drawer_open, /* "open drawer" description for accessibility */
				R.string.app_name /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View drawerView) {

				ab.setTitle(mTitle);
				// calling onPrepareOptionsMenu() to show action bar icons
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {

				mTitle = ab.getTitle();
				ab.setTitle(mDrawerTitle);
				// calling onPrepareOptionsMenu() to hide action bar icons
				invalidateOptionsMenu();

				super.onDrawerOpened(drawerView);

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

				// Passing 0 instead of slideOffset keeps the toggle icon in its closed-drawer
				// drawing rather than animating it while the drawer moves.
				super.onDrawerSlide(drawerView, 0F);

			}

		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// The drawer starts open; displayView closes it. On recreation displayView is not called,
		// so the drawer stays open.
		mDrawerLayout.openDrawer(mDrawerList);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		// Banner objects and adRequest exist only when Config.isPro is false. Nothing is attached
		// to adLayout until loadBanner, and loadBanner and onResume check the same flag before
		// using them.
		if (!Config.isPro) {
			adLayout = (LinearLayout) findViewById(R.id.adView);
			adView = new AdView(ListVocabulariesActivity.this);
			// load ad
			adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
					.build();
			adLayout.setVisibility(View.VISIBLE);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
			adViewFace = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_320_50);


		}
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e2) {
		}
		try {
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e2) {
		}
		// internet, sync
		if (helper.isInternetConnected()) {
			syncVocs();
		}


		// Asynchronous GET of ad settings. On HTTP 200 the raw body is stored under "promote" and
		// only the last array element is read. "adrate_percental" is stored as max(adrate,
		// Config.adratePercental): with adrate 10 and a default of 30 it stays 30. An empty array
		// makes getJSONObject(-1) throw the JSONException caught below. Because the callback runs
		// later, this launch's ad odds already used the earlier stored values.
		Ion.with(ListVocabulariesActivity.this)
				.load("http://api.example/promote/v1?package=" + this.getPackageName())
				.asString()
				.withResponse()
				.setCallback(new FutureCallback<Response<String>>() {
					@Override
					public void onCompleted(Exception e, Response<String> result) {
						// do stuff with the result or error
						if (result != null && result.getHeaders().code() == 200) {
							helper.setPrefString("promote", result.getResult());
							String promote = result.getResult();
							try {
								JSONArray json = new JSONArray(promote);
								JSONObject app;
								int numb = json.length();
					app = json.getJSONObject(numb-1);
								helper.setIntPref("adrate",app.getInt("adrate"));
								helper.setIntPref("adrate_percental", Math.max(app.getInt("adrate"), Config.adratePercental));
								if (!app.getString("key_startapp").isEmpty()) {
									helper.setPrefString("key_startapp", app.getString("key_startapp"));
									Config.KEY_STARTAPP = app.getString("key_startapp");
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				});


		// The default 2 is the first category row, the first row after Favorite and New.
		int pos = helper.getIntPref("cat_pos", 2);


		// On recreation the fragment manager restores the previous fragment, so no new one is
		// added; current_cat is then rebuilt from the catID saved in onSaveInstanceState.
		if (savedInstanceState == null) {
			// on first time display view for first nav item
			displayView(pos);
		} else {
			// Only the id is restored; the fragment itself comes back through the fragment
			// manager.
			current_cat = new TypeData();
			current_cat.setId(savedInstanceState.getLong("catID"));
		}
		// Runs last so that a launch by a search or suggestion intent replaces whatever list was
		// just shown.
		handleSearch(getIntent());

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written here so onCreate can rebuild current_cat from "catID" when the activity is
		// recreated.
		outState.putLong("catID", current_cat.getId());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A search or suggestion intent delivered to the running activity goes through the same
		// handling as the launch intent.
		handleSearch(intent);
	}

	/**
	 * A picked suggestion opens that word, a submitted query the matching words, in the word pages.
	 */
	private void handleSearch(Intent intent) {
		Cursor cursor = null;
		// A suggestion looks up a single word by the last path segment of its data URI, and a
		// submitted query looks up matching words. Any other action, or a result with no rows,
		// returns and leaves the shown fragment and current_cat unchanged.
		if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
			cursor = datasource.getCWord(intent.getData().getLastPathSegment());
		} else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			cursor = datasource.getWords(new String[]{intent.getStringExtra(SearchManager.QUERY)});
		}
		if (cursor == null) return;
		ArrayList<Voc> vocs = new ArrayList<Voc>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			vocs.add(datasource.cursorToVoc(cursor));
		}
		cursor.close();
		if (vocs.isEmpty()) return;
		// The pager opens at index 0, the first match.
		getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, new VocPagerFragment(vocs, 0)).commit();
	}

	/**
	 * Called from displayView, so each drawer selection refreshes the banner; offline, the banner
	 * area is hidden instead.
	 */
	public  void  loadBanner() {
		if (!Config.isPro) {
			if (helper.isInternetConnected()) {
				adLayout.setVisibility(View.VISIBLE);
				// Cleared first because a view that still has a parent cannot be added again.
				// clicked starts at 0 or 1, so with clicked 1 this call shows AdMob and the next
				// shows Facebook.
				adLayout.removeAllViews();
				// alternate between the AdMob and the Facebook banner
				if (clicked++ % 2 == 1) {
					adLayout.addView(adView);
					adView.loadAd(adRequest);
				}
				else {
					adLayout.addView(adViewFace);
					adViewFace.loadAd();
				}
			}
			else {
				adLayout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The buy item is removed in pro builds. Linking the SearchView to this component's
		// searchable configuration makes submitted queries come back as ACTION_SEARCH intents,
		// which handleSearch reads.
		getMenuInflater().inflate(R.menu.main, menu);
		if (Config.isPro) {
			menu.removeItem(R.id.buyPro);
		}
		// Get the SearchView and set the searchable configuration
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final SearchView searchView = (SearchView) menu.findItem(R.id.search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		return true;
	}
	/**
	 * Random start, so the first banner network shown by loadBanner varies between launches.
	 */
	int clicked = new Random().nextInt(2);
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
			// This item shares a text message with a store link through the system chooser.
			case R.id.gopro: {
				Intent sharingIntent = new Intent(
						Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "This is a  wonderful app for learning English Vocabulary. https://play.google.com/store/apps/details?id="
						+ getPackageName();
				sharingIntent.putExtra(
						Intent.EXTRA_SUBJECT,
						"English Vocabulary - PicVoc");
				sharingIntent.putExtra(Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(
						sharingIntent, "Share this app"));

				break;
			}
			case R.id.buyPro:
			{
				// Opens the app when a launch intent exists for the package, otherwise its store
				// page; see isAppInstalled.
				String appPackage = "com.belravel.photodicpropropropro"; //appPackage is the third party app you are creating the link for
				if (isAppInstalled(appPackage))
				{
					openApp(appPackage);
				}
				else
				{
					gotoApp(appPackage);
				}
				break;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}


	/*
	 * * Called when invalidateOptionsMenu() is triggered
	 */

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Diplaying fragment view for selected nav drawer list item
	 * */
	void displayView(int position) {

		loadBanner();
		// update the main content by replacing fragments
		Fragment fragment = new VocsListFragment();

		Bundle args = new Bundle();
		mDrawerList.setItemChecked(position, true);
		mDrawerList.setSelection(position);
		// Position to catID: 0 gives 0 (Favorite), 1 gives -1 (New), and 3 gives the id of
		// types.get(1).
		if (position == 0) {
			helper.setIntPref("cat_pos", 0);
			args.putInt("catID", 0);
			setTitle("Favorite vocabularies");
		}
		else if ( position == 1 ) {
			helper.setIntPref("cat_pos", 1);
			args.putInt("catID",-1);
			setTitle("New vocabularies");
		}
		else {
			// The position is saved before the offset is removed, because onCreate passes
			// "cat_pos" back to this method unchanged.
			helper.setIntPref("cat_pos", position);
			// the first two drawer items are not categories
			position -= 2;
			// The long category id is cast to int, because catID travels as an int in the
			// arguments Bundle.
			args.putInt("catID", (int) types.get(position).getId());
			CharSequence title = types.get(position).getTitle();
			setTitle(title);
		}

			// current_cat carries the shown entry's catID, so Favorite and New keep 0 and -1.
			current_cat = new TypeData();
			current_cat.setId(args.getInt("catID"));

		fragment.setArguments(args);

		FragmentManager fragmentManager = getFragmentManager();
		// No back stack entry is added, so Back never pops fragments; onBackPressed decides every
		// Back press.
		fragmentManager.beginTransaction()
				.replace(R.id.frame_container, fragment).commit();

		// update selected item and title, then close the drawer
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Also keeps mTitle current, so closing the drawer restores this title rather than an
		// older one.
		mTitle = title;
		ab.setTitle(mTitle);
		if (is_adblock > 0) adView.loadAd(adRequest);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	// data
	@Override
	public void finish() {
		// Closes the shared static database on every finish, including finishes triggered from
		// onStart, onBackPressed and the ad callbacks.
		datasource.close();
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// helper is static, so it is rebuilt here if it was cleared while the activity was away.
		if (helper == null)
			helper = new BelravelHelper(this);

		mDrawerLayout.setVisibility(View.VISIBLE);

		// banner ad
		if (!Config.isPro) {
			// A new listener replaces the old one on every resume. A failed load shows a toast
			// only when there is no connection, and a successful load clears is_adblock.
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					if (!helper.isInternetConnected()) {
						helper.toast("Please connect to internet for getting images if image does not load!");
					}

				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					is_adblock = 0;
				}
			});
			// isShowAd decides whether the banner area is visible; a fresh adRequest is built for
			// later loads.
			if (helper.isShowAd()) {
				adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF")
						.build();
				adLayout.setVisibility(View.VISIBLE);
			} else
				adLayout.setVisibility(View.GONE);
		}
		// Paired with deactivateApp in onPause.
		AppEventsLogger.activateApp(this);
	}

	public Boolean getIsLast() {
		return is_last;
	}

	public void setIsLast(Boolean is_last) {
		this.is_last = is_last;
	}

	// data additional
	@Override
	public void onBackPressed() {
		// From HomeFragment or VocsListFragment with the drawer closed, Back opens the drawer,
		// shows HomeFragment and leaves is_last true. A second Back, now with the drawer open,
		// finishes. From any other fragment except ConfigFragment, Back shows HomeFragment for
		// current_cat. Exceptions and NoSuchFieldError are swallowed, so a failing Back does
		// nothing.
		try {

			Fragment fr = this.getFragmentManager().findFragmentById(
					R.id.frame_container);

			// Back from ConfigFragment reopens the word pager at the stored "voc_pos" in
			// current_cat, which displayView sets and onCreate restores.
			if (fr instanceof ConfigFragment) {

				// The pager reopens on all words of the current catID at the position stored under
				// "voc_pos".
				Fragment fragment = new VocPagerFragment(datasource.getAllVocsByCat((int) current_cat.getId()), helper.getIntPref("voc_pos"));
				Bundle args = new Bundle();
				args.putInt("catID", (int) current_cat.getId());
				fragment.setArguments(args);

				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, fragment).commit();

			} else {
				if (fr instanceof HomeFragment
						|| fr instanceof VocsListFragment) {
					if (!mDrawerLayout.isDrawerOpen(mDrawerList)) {
						mDrawerLayout.openDrawer(mDrawerList);
						is_last = false;
					} else
						is_last = true;
				} else {
					is_last = false;
				}
				if (is_last) {
					finish();
				} else {

					Fragment fragment = new HomeFragment();

					Bundle args = new Bundle();
					args.putInt("catID", (int) current_cat.getId());
					fragment.setArguments(args);

					FragmentManager fragmentManager = getFragmentManager();
					fragmentManager.beginTransaction()
							.replace(R.id.frame_container, fragment).commit();

					// Left true so that dismissing an interstitial after this point finishes the
					// activity through onInterstitialDismissed or onAdClosed.
					is_last = true;


				}
			}
		} catch (Exception | NoSuchFieldError e) {

		}

	}

	//check app installed - if installed open app ...if not installed goto market for download
	public void openApp(String pkname)
	{

		// The launch intent comes from the package manager; onOptionsItemSelected calls this only
		// after isAppInstalled returned true.
		Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(pkname);
		startActivity(LaunchIntent);
	}

	protected boolean isAppInstalled(String packageName) {
		// Having a launch intent counts as installed, so an installed package without a launcher
		// entry counts as not installed.
		Intent mIntent = getPackageManager().getLaunchIntentForPackage(packageName);
		if (mIntent != null) {
			return true;
		} else {
			return false;
		}
	}

	public void gotoApp(String appid)
	{

		try{
			// Tries the store app's market scheme first and falls back to the web store page when
			// no activity handles it.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id="+appid)));
		}
		catch (ActivityNotFoundException anfe)
		{
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="+appid)));
		}
	}

	@Override
	protected void onStart(){
		// If MyApp.analytics() returned null, reportActivityStart throws NullPointerException and
		// the activity finishes.
		try {
			super.onStart();
			analytics.reportActivityStart(this);
		}
		catch (NullPointerException e){

			finish();
		}
	}
	@Override
	protected void onStop(){
		super.onStop();
		analytics.reportActivityStop(this);
	}

	/**
	 * Asks the server for words, sending type=getLatestVocs and the local maximum date as
	 * "updated". The Handler writes the returned rows into the database and shows a count toast.
	 */
	private void syncVocs() {
		sync = new SyncServer();

		// Created with no Looper argument, so it belongs to the thread that calls syncVocs, which
		// is the main thread from onCreate; handleMessage can therefore show toasts.
		Handler handle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// this is where the data will finally be received
				Bundle bundle = msg.getData();
				// The server's response text arrives in the message Bundle under "RESPONSE".
				String bundleResult = bundle.getString("RESPONSE");
				// here you would get any info sent to you by the server.
				// you might not use this in your app unless you want to
				// do other error checking or something.
				try {
					try {

						// A separate connection is opened for this batch; each array element is
						// one word with its category's fields, and a missing key throws and stops
						// the remaining rows.
						JSONArray result = new JSONArray(bundleResult);
						int numb = result.length();
						LessonDataSource db = new LessonDataSource(
								ListVocabulariesActivity.this);
						db.createDatabase();
						db.open();
						for (int i = 0; i < numb; i++) {
							JSONObject json_data = result.getJSONObject(i);
							int id = json_data.getInt("voc_id");
							String image = json_data.getString("image");
							String en_us = json_data.getString("en_us");

							String en_us_mean = json_data
									.getString("en_us_mean");

							String en_us_ex = json_data.getString("en_us_ex");

							String en_us_audio = json_data
									.getString("en_us_audio");

							String en_us_type = json_data
									.getString("en_us_type");

							String en_us_pr = json_data.getString("en_us_pr");

							String updated = json_data.getString("updated");

							int status = json_data.getInt("status");
							int cat_id = json_data.getInt("cat_id");
							int cat_parent_id = json_data.getInt("parent_id");
							String cat_title = json_data.getString("title");
							String cat_description = json_data
									.getString("description");


							// update type
							db.updateCat(cat_id, cat_title, cat_description, cat_parent_id);

							db.updateVoc(id, image, en_us, en_us_mean, en_us_ex,
									 status, updated, en_us_audio, en_us_type,
									en_us_pr, cat_id);

						}
						// One row gives "1 new Vocabulary available!!", three give "3 new
						// Vocabularies available!!"; an empty array shows nothing.
						if (numb >= 1) {
							if (numb == 1)
								helper.toast(numb
										+ " new Vocabulary available!!");
							else
								helper.toast(numb
										+ " new Vocabularies available!!");
							try {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								// Re-read through the static datasource after the batch writes, so
								// newDate reflects the synced rows.
								newDate = sdf.parse(datasource
										.getNewDate());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						db.close();

					} catch (NullPointerException er) {

					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		};
		sync.setHandle(handle);

		try {
			String stringUrl = "http://api.example/apipicvoc";

			ArrayList<String[]> params = new ArrayList<String[]>();

			String[] b = { "type", "getLatestVocs" };
			params.add(b);

			String max_date = datasource.getMaxDate();
			String[] b1 = { "updated", max_date };
			params.add(b1);

			sync.setParams(params);
			// Checked again at request time, separately from helper's check in onCreate.
			boolean isConnected = SyncServer.isInternetConnected(this);

			// The request runs only when online; syncVocs is already only called when helper
			// reports a connection.
			if (isConnected)
				sync.execute(stringUrl);
		} catch (NullPointerException ner) {
			helper.toast(ner.toString());
		} catch (Exception ner) {
			helper.toast(ner.toString());
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	/**
	 * The View parameter fits a layout onClick handler. The test screen gets the current catID
	 * under "catId": 0, -1 or a category id.
	 */
	public void startTest(View v){
		Intent i = new Intent(this,testActivity.class);
		i.putExtra("catId",(int) current_cat.getId());
		startActivity(i);
	}

	private InterstitialAd interstitialAd;

	/**
	 * The ad is shown as soon as it loads, in onAdLoaded.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();
	}

	@Override
	public void onError(Ad ad, AdError adError) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Pushes PREF_SHOWAD 20 seconds ahead after showing.
		interstitialAd.show();
		helper.setLongPref(Config.PREF_SHOWAD, System.currentTimeMillis() + 1000 * 20);

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// is_last is true after the Back handling that showed HomeFragment or chose to finish, so
		// closing the ad then ends the activity.
		if (is_last) {
			finish();
		}
	}

	/**
	 * Builds the Appnext interstitial; onCreate calls loadAd right after this. Video autoplay is
	 * on only over Wi-Fi.
	 */
	public void initAppnext(){
		interstitial_Ad = new Interstitial(this, Config.KEY_APP_NEXT);
		InterstitialConfig config = new InterstitialConfig();
		if (helper.isWifi())
			config.setAutoPlay(true);
		else
			config.setAutoPlay(false);

		interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {

			@Override
			public void adLoaded() {
				// happens when an ad is loaded and the video is fully
				// cached
				interstitial_Ad.showAd();
			}

		});
		interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {

			@Override
			public void onAdClosed() {
				// happens when an ad is closed
				helper.setLongPref("nextShowAd", System.currentTimeMillis() + 1000 * 26);
				if (is_last) {
					finish();
				}
			}
		});
		interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {

			@Override
			public void adClicked() {
				// happens when an ad is clicked
				helper.setLongPref("nextShowAd", System.currentTimeMillis() + 1000 * 120);
				if (is_last) {
					finish();
				}
			}
		});

	}
}
