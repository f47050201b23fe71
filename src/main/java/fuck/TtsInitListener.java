package fuck;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

final class TtsInitListener implements TextToSpeech.OnInitListener {
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.ERROR) {
			return;
		}
		int result = SpeechTranslator.tts.isLanguageAvailable(Locale.US);
		if (result == TextToSpeech.LANG_MISSING_DATA
				|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
			SpeechTranslator.ttsReady = false;
		} else {
			SpeechTranslator.ttsReady = true;
			SpeechTranslator.tts.setLanguage(Locale.US);
		}
	}
}
