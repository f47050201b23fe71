package fuck;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Base64;

import com.rainbowedu.dictionary.OnTranslateSuccess;

import java.io.UnsupportedEncodingException;

/**
 * Handles speech pronunciation and translation.
 *
 */
public class SpeechTranslator {

    private static AsyncHttpClient httpClient = null;
    private static Context context = null;
    
    private static String configValue;

    static boolean ttsReady = false;
    static TextToSpeech tts;

    /**
     * Initializes the HTTP client and TTS engine.
     * 
     * @param context the context
     */
    public static void init(final Context context) {
        SpeechTranslator.context = context;
        loadConfigValue();
        initHttpClient();
        initTts(context);
    }

    /**
     * Shutdown the TTS engine.
     */
    public static void release() {
        shutdownTts();
    }

    /**
     * Speaks out the word pronunciation.
     * 
     * @param word the word to pronounce
     */
    public static void speak(final String word) {
        if (!ttsReady) {
            throw new RuntimeException("No text to speech is found on your machine");
        }
        speakText(word);
    }

    /**
     * Translates the input word from English into the given target language.
     * 
     * @param targetLanguage the translation target language
     * @param inputWord the text to translate
     * @param onTranslateSuccessHandler notified of the translation result or failure
     */
    public static void translate(String targetLanguage, String inputWord, OnTranslateSuccess onTranslateSuccessHandler) {
        String url = TranslateRequestHelper.buildTranslateUrl(context, "en", targetLanguage, inputWord);
        httpClient.get(url, new TranslateResponseHandler(onTranslateSuccessHandler));
    }


    private static void addDefaultHeaders() {
        httpClient.addHeader("Accept-Charset", "UTF-8");
        try {
            httpClient.addHeader(new String(Base64.decode(EncodedStrings.getEncodedHeaderName(), Base64.DEFAULT), "UTF-8"), TranslateRequestHelper.getUserAgent(context));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static void shutdownTts() {
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {
                // ignore
            }   
        }
    }

    protected static void loadConfigValue() {
        try {
            configValue = EncodedStrings.getEncodedConfigValue();
            configValue = new String(Base64.decode(configValue, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
    }

    protected static void initHttpClient() {
        httpClient = new AsyncHttpClient();
        addDefaultHeaders();
    }
    
    private static void speakText(final String word) {
    	if (tts != null) {
    		tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
    	}
    }

    private static void initTts(final Context context) {
        tts = new TextToSpeech(context, new TtsInitListener());
    }

}
