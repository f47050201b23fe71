/*
 * An AsyncTask that form-encodes the pairs from setParams and POSTs them to the first url given to
 * execute. It reads the whole answer as UTF-8 text in the background and, on the main thread,
 * sends it to the handler from setHandle. Both setters must be called before execute. Any failure
 * is logged and arrives as a null response. isInternetConnected is a separate static check on the
 * active network.
 */
package com.belravel.photodicpropro.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Posts the given parameters as a form to the url passed to execute, and hands the answer to
 * the handler under "RESPONSE" in the message's data.
 */
public class SyncServer extends AsyncTask<String, Void, String> {
	public static final String RESPONSE = "RESPONSE";
	private Handler handle;
	/**
	 * Each entry is a name/value pair: index 0 is the name and index 1 the value. An empty list
	 * posts an empty body.
	 */
	private ArrayList<String[]> params = new ArrayList<String[]>();

	public void setHandle(Handler handle) {
		this.handle = handle;
	}

	public void setParams(ArrayList<String[]> params) {
		this.params = params;
	}

	public static boolean isInternetConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			StringBuilder body = new StringBuilder();
			for (String[] param : params) {
				// The separator goes only between pairs. For example, [["a","1"],["b","x y"]]
				// becomes a=1&b=x+y.
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(param[1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				result.write(buffer, 0, length);
			}
			in.close();
			conn.disconnect();
			return result.toString("UTF-8");
		} catch (Exception e) {
			// A bad url, a 15-second connect or read timeout, or an error status (which makes
			// getInputStream throw) all end here and reach the handler as null.
			Log.v("sync", e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Without a handler the result is dropped.
		if (handle == null) return;
		Message msg = handle.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString(RESPONSE, result);
		msg.setData(bundle);
		handle.sendMessage(msg);
	}
}
