/*
 * Dialog that looks up a word and shows its translation, lets the user retype the word or pick a
 * target language, and may show an interstitial ad. setInitWord must run before the dialog is
 * first shown, since onCreate reads initWord to fill the header and start the first lookup. Each
 * lookup goes from translateWord to SpeechTranslator.translate, then Gson parsing, then
 * fetchTranslateResult. The show methods keep exactly one of the loading, content and failure
 * panels visible. The ViewSwitcher's child 0 shows the word and child 1 the edit box, and the
 * listeners move between them.
 */
package com.belravel.photodicpropro.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.rainbowedu.dictionary.Dictionary;
import com.rainbowedu.dictionary.OnTranslateSuccess;
import com.rainbowedu.dictionary.Sentence;
import com.rainbowedu.dictionary.TranslateResponse;
import com.belravel.photodicpropro.R;
import com.belravel.photodicpropro.helper.Config;
import com.belravel.photodicpropro.helper.BelravelHelper;

import fuck.SpeechTranslator;

import java.util.Arrays;
import java.util.Random;

public class DictionaryDialog extends Dialog implements
		InterstitialAdListener {
	private static final int ADS_DISPLAY_THRESHOLD = 3;

	/**
	 * Preference key for the chosen target language code; "en" is used wherever it is unset.
	 */
	static final String PREF_TARGET_CODE = "dictionary_target_code";



    private View btnEditWord;

	/**
	 * Stays empty unless setInitWord runs before onCreate, in which case the first lookup is for
	 * an empty word.
	 */
	private String initWord = "";

	private ViewSwitcher switcher;

	private EditText editWordView;

	private TextView currentWordView;
    private MaxHeightScrollView dictionaryMainContentScrollView;

    private ViewGroup dictionaryContentFailed;
    private ViewGroup dictionaryContentView;

    private View dictionaryLoadingView;
    private TextView dictionaryTranslit;
    private TextView dictionaryMeaning;
    private View dictionarySpeaker;


	BelravelHelper helper;


	/**
	 * Enters edit mode with the shown word fully selected in the box, so typing replaces it.
	 */
	private View.OnClickListener showEditWordListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			editWordView
					.setText(currentWordView.getText());
			switcher.showNext();
			editWordView.selectAll();
			editWordView.requestFocus();
			showKeyBoard();
		}
	};

    private View btnConfig;
    private View.OnClickListener configDictionaryListener;

	private View.OnClickListener cancelEditListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Child 1 is the edit box; taps on the meaning text while not editing are ignored.
			if (switcher.getDisplayedChild() == 1) {
				cancelEnterWord();
			}
		}
	};
	private View.OnClickListener speakClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String textToSpeak = currentWordView.getText().toString();
			// An empty header is not spoken.
			if (textToSpeak.length() > 0)
				SpeechTranslator.speak(textToSpeak);
		}
	};
	private TextView.OnEditorActionListener editWordDoneListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				finishEnterWord();
			}
			// Returning false lets the default Done handling run as well, after the word has been
			// committed.
			return false;
		}
	};
	/**
	 * Created only when loadInterstitialAd decides to load an ad; onAdLoaded reads it.
	 */
	private InterstitialAd interstitialAd;

	public DictionaryDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DictionaryDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public DictionaryDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	private void setUpListeners() {
		configDictionaryListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final String[] countryCodes = context.getResources()
						.getStringArray(
								R.array.dictionary_list_country_code);
				String currentTargetCode = BelravelHelper
						.getStringPref(
								PREF_TARGET_CODE, "en");
				// indexOf gives -1 when the saved code is not in the list, and then no language
				// starts checked. The code and name arrays must line up index for index, since
				// which indexes countryCodes.
				int currentTargetIndex = Arrays.asList(countryCodes).indexOf(
						currentTargetCode);

				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setSingleChoiceItems(
								R.array.dictionary_list_country_name,
								currentTargetIndex, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String newTargetCode = countryCodes[which];
										BelravelHelper
												.setStringPref(
														PREF_TARGET_CODE,
														newTargetCode);
										// Choosing an item saves and re-translates at once; it
										// looks up initWord again, not a word typed later in edit
										// mode.
										translateWord(initWord);
									}
								})
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int i) {

									}
								}).setNegativeButton(android.R.string.cancel,
								null);
				builder.show();

			}
		};
	}

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_dictionary_dialog);
		setUpView();
		translateWord(initWord);
		// The cast requires the dialog's context to be an Activity. translateWord above uses only
		// static BelravelHelper calls, so it does not need helper yet.
		helper = new BelravelHelper((Activity) context);
		if (helper.isShowPopup()) {
			loadInterstitialAd();
		}

	}

	private void setUpView() {
		// findAllViews must come first, since every later line here uses the fields it fills, and
		// setUpListeners must assign configDictionaryListener before it is attached to btnConfig.
		findAllViews();
		setUpListeners();
		currentWordView.setOnClickListener(showEditWordListener);
		btnEditWord.setOnClickListener(showEditWordListener);
		btnConfig.setOnClickListener(configDictionaryListener);
		dictionarySpeaker.setOnClickListener(speakClickListener);
        dictionaryMainContentScrollView.changeMaxHeight(300);
        dictionaryMeaning.setOnClickListener(cancelEditListener);
		currentWordView.setText(initWord);
		editWordView.setOnEditorActionListener(editWordDoneListener);
	}

	private void findAllViews() {
		switcher = (ViewSwitcher) findViewById(R.id.switcher);
		btnEditWord = findViewById(R.id.dict_btn_enter_word);
		btnConfig = findViewById(R.id.dict_btn_config);
		currentWordView = (TextView) findViewById(R.id.dict_current_word);
		editWordView = (EditText) findViewById(R.id.dict_edit_view_word);
		dictionaryContentFailed = (ViewGroup) findViewById(R.id.dictionary_content_failed);
		dictionaryLoadingView = findViewById(R.id.dictionary_loading_view);
		dictionaryContentView = (ViewGroup) findViewById(R.id.dictionary_content_view);
		dictionaryTranslit = (TextView) findViewById(R.id.dictionary_source_word);
		dictionaryMeaning = (TextView) findViewById(R.id.dictionary_meaning);
		dictionarySpeaker = findViewById(R.id.dictionary_speaker);
		dictionaryMainContentScrollView = (MaxHeightScrollView) findViewById(R.id.dict_main_content_scrollview);
	}

	public void setInitWord(String initWord) {
		this.initWord = initWord;
	}

	protected void cancelEnterWord() {
		// Resets the box to the shown word so a later edit starts from it, then returns to child
		// 0.
		editWordView.setText(currentWordView.getText());
		switcher.showPrevious();
		hideKeyBoard();
	}

	protected void finishEnterWord() {
		currentWordView.setText(editWordView.getText());
		switcher.showPrevious();
		// The header holds the typed text until fetchTranslateResult replaces it with the
		// looked-up original text.
		translateWord(editWordView.getText().toString());
	}

	private void translateWord(String word) {
		// Loading is shown before the request, so the previous result stays hidden while waiting.
		showLoading();
		String targetLanguageCode = BelravelHelper.getStringPref(
				PREF_TARGET_CODE, "en");
		SpeechTranslator.translate(targetLanguageCode, word,
				new OnTranslateSuccess() {

					@Override
					public void onSucess(String paramString) {
						Gson gson = new Gson();
						TranslateResponse translatorRespone = null;
						try {
							// Unparseable JSON shows the failure panel. Gson returns null for null
							// or empty input, which the next check also treats as failure.
							translatorRespone = gson.fromJson(paramString,
									TranslateResponse.class);
						} catch (Exception e) {
							showFailed();
							return;
						}
						// Guarantees at least one sentence, which fetchTranslateResult reads
						// without checking.
						if (translatorRespone == null
								|| translatorRespone.sentences == null
								|| translatorRespone.sentences.length <= 0) {
							showFailed();
							return;
						}
						fetchTranslateResult(translatorRespone);
						showSucceed();
					}

					@Override
					public void onFailed() {
						showFailed();
					}
				});
	}

	protected void fetchTranslateResult(TranslateResponse translatorRespone) {
		// The first sentence supplies the original text for both header views and the fallback
		// translation.
		Sentence mainData = translatorRespone.sentences[0];
		if (translatorRespone.sentences.length>1){
            Sentence supportData = translatorRespone.sentences[1];
        }
		dictionaryTranslit.setText(mainData.orig);

		String lineBreak = "<br/>";
		String tab = "&nbsp;&nbsp;&nbsp;&nbsp;";
		String content = "";
		// Builds HTML in which each non-blank part of speech becomes a coloured heading and each
		// non-blank term an indented line. For example, pos "noun" with terms "cat" and "" gives
		// the heading "<br/><font…>noun</font><br/>" followed by the four-space tab, "cat<br/>";
		// the blank term is skipped.
		if (translatorRespone.dict != null)
			for (Dictionary dictionary : translatorRespone.dict) {
				if (dictionary.pos.trim().length() > 0) {
					String format = "<br/><font color=\"#0ea3f9\" size='18'>%s</font><br/>";
					content += String.format(format, dictionary.pos);
				}
				for (String word : dictionary.terms) {
					if (word.trim().length() > 0) {
						content += String.format("%s%s<br/>", tab, word);
					}
				}
			}
		// With no dictionary entries, or only blank ones, the display falls back to the sentence's
		// plain translation.
		if (content.length() == 0) {
			content = tab + mainData.trans;
		}
		// Drops the last <br/> so the text ends without an empty line; in the example above the
		// result ends at "cat".
		if (content.endsWith(lineBreak)) {
			int startLength = content.length() - lineBreak.length();
			content = content.substring(0, startLength);

		}
		currentWordView.setText(mainData.orig);
		// Html.fromHtml turns the &nbsp; tabs, line breaks and font tags into styled text.
		dictionaryMeaning.setText(Html.fromHtml(content));

	}

	protected void showFailed() {
		dictionaryLoadingView.setVisibility(View.GONE);
		dictionaryContentView.setVisibility(View.GONE);
		dictionaryContentFailed.setVisibility(View.VISIBLE);
	}

	private void showSucceed() {
		dictionaryLoadingView.setVisibility(View.GONE);
		dictionaryContentView.setVisibility(View.VISIBLE);
		dictionaryContentFailed.setVisibility(View.GONE);
	}

	private void showLoading() {
		dictionaryLoadingView.setVisibility(View.VISIBLE);
		dictionaryContentView.setVisibility(View.GONE);
		dictionaryContentFailed.setVisibility(View.GONE);
	}

	private void showKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editWordView, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editWordView.getWindowToken(), 0);
	}

	/**
	 * Only starts a load; the ad is shown later from onAdLoaded.
	 */
	private void loadInterstitialAd() {
		int adratePercental = helper.getIntPref("adrate_percental",
				Config.adratePercental);
		Random rand = new Random();
		// r ranges 0 to 99, so an ad is shown for adratePercental of every 100 openings.
		int r = rand.nextInt(100);
		if (r < adratePercental && helper.isShowAd()) {
			// Stores a time 15 seconds ahead in Config.PREF_SHOWAD when a load starts.
			helper.setLongPref(Config.PREF_SHOWAD,
					System.currentTimeMillis() + 15000);
			interstitialAd = new InterstitialAd(context,
					"YOUR_PLACEMENT_ID");
			interstitialAd.setAdListener(this);
			interstitialAd.loadAd();
			setOnDismissListener(listener);
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	@Override
	public void onAdLoaded(Ad ad) {
		try {
			// new Handler() binds to the calling thread's Looper and throws if that thread has
			// none; the catch then shows the ad at once instead of after 1.5 seconds.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					interstitialAd.show();
				}
			}, 1500);
		} catch (Exception e) {
			interstitialAd.show();
		}
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Moves the Config.PREF_SHOWAD time to 20 seconds after the ad is closed.
		helper.setLongPref(Config.PREF_SHOWAD,
				System.currentTimeMillis() + 20000);

	}

	private static int currentAdsDisplayCount = 0;
	DialogInterface.OnDismissListener listener = new OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {

		}
	};

}
