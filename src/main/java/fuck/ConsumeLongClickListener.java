package fuck;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
	final DictionaryWebView webView;
	
	ConsumeLongClickListener(DictionaryWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onLongClick(View v) {
		// consume long clicks so no native selection is started
		return true;
	}
}
