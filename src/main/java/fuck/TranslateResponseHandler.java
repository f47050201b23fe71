package fuck;

import com.rainbowedu.dictionary.OnTranslateSuccess;

final class TranslateResponseHandler extends TextResponseHandler {
	final OnTranslateSuccess callback;
	
	TranslateResponseHandler(OnTranslateSuccess handler) {
		callback = handler;
	}

	@Override
	public void onSuccessResponse(int statusCode,
			Header[] headers, String responseBody) {
		callback.onSucess(responseBody);
	}

	@Override
	public void onFailureResponse(int statusCode,
			Header[] headers, String responseBody, Throwable error) {
		callback.onFailed();
	}
}
