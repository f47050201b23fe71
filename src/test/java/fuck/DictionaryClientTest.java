/*
 * Robolectric tests for several helper classes. They cover RetryHandler's retry decision,
 * TextResponseHandler's split of responses by status code and AsyncHttpClient's callback thread.
 * They also cover TranslateRequestHelper's URL and stored installation id, and DictionaryWebView's
 * tap-to-select detection. The client test sends a real request that is expected to fail, then
 * pumps the main looper until a callback arrives.
 */
package fuck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.net.UnknownHostException;

/** The dictionary's HTTP client rules, its request URL and the word-selecting web view. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryClientTest {

	/**
	 * withRequest puts a request object under http.request, and sent is stored as a Boolean under
	 * http.request_sent; the retry cases vary these two attributes.
	 */
	private static HttpContext context(boolean withRequest, boolean sent) {
		HttpContext context = new HttpContext();
		if (withRequest) {
			context.setAttribute("http.request", new HttpUriRequest() {
				public java.net.URI getURI() {
					return null;
				}

				public Header[] getAllHeaders() {
					return new Header[0];
				}
			});
		}
		context.setAttribute("http.request_sent", sent);
		return context;
	}

	@Test
	public void retryRules() {
		// With a first argument of 2, attempts 1 and 2 are retried and attempt 3 is not, as the
		// first three assertions show.
		RetryHandler retry = new RetryHandler(2, 0);
		assertTrue(retry.retryRequest(new UnknownHostException(), 1, context(true, true)));
		assertTrue(retry.retryRequest(new NoHttpResponseException("none"), 2, context(true, true)));
		assertFalse(retry.retryRequest(new UnknownHostException(), 3, context(true, true)));
		// An interrupted I/O on an unsent request is refused, while a plain IOException on the
		// same kind of context is retried.
		assertFalse(retry.retryRequest(new InterruptedIOException(), 1, context(true, false)));
		assertTrue(retry.retryRequest(new IOException(), 1, context(true, false)));
		// Without an http.request attribute, even a first attempt is refused.
		assertFalse(retry.retryRequest(new UnknownHostException(), 1, context(false, false)));
	}

	@Test
	public void textHandlerSplitsSuccessFromErrorStatus() throws IOException {
		final String[] got = new String[1];
		TextResponseHandler handler = new TextResponseHandler() {
			public void onSuccessResponse(int statusCode, Header[] headers, String responseBody) {
				got[0] = "ok " + responseBody;
			}

			public void onFailureResponse(int statusCode, Header[] headers, String responseBody, Throwable error) {
				got[0] = "failed " + statusCode + " " + responseBody;
			}
		};
		// The body "café" checks UTF-8 decoding, because é takes two bytes.
		handler.handleResponse(new HttpResponse(200, new Header[0], "café".getBytes(Charsets.UTF_8)));
		assertEquals("ok café", got[0]);
		// A 404 must go to onFailureResponse with its body still decoded.
		handler.handleResponse(new HttpResponse(404, new Header[0], "missing".getBytes(Charsets.UTF_8)));
		assertEquals("failed 404 missing", got[0]);
		// A direct onFailure with a null body still reaches onFailureResponse, and the null prints
		// as "null" in the concatenation.
		handler.onFailure(0, null, null, new IOException());
		assertEquals("failed 0 null", got[0]);
	}

	@Test
	public void clientCallsBackOnTheMainThreadAndTheHandleFinishes() throws Exception {
		final String[] got = new String[1];
		// Port 1 on localhost is expected to refuse the connection, so the failure callback is the
		// one awaited.
		WeakRequestHandle handle = new AsyncHttpClient().get("http://localhost:1/", new TextResponseHandler() {
			public void onSuccessResponse(int statusCode, Header[] headers, String responseBody) {
				got[0] = "ok";
			}

			public void onFailureResponse(int statusCode, Header[] headers, String responseBody, Throwable error) {
				got[0] = Thread.currentThread() == Looper.getMainLooper().getThread() ? "failed on main" : "failed";
			}
		});
		// The loop polls up to 250 times at 20 ms, about 5 s in all, and idles the main looper
		// each time so that a posted callback can run. It stops once got[0] is set.
		for (int i = 0; i < 250 && got[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("failed on main", got[0]);
		// After the failure callback the handle must report finished.
		assertTrue(handle.isFinished());
	}

	@Test
	public void installationIdIsKeptForTheNextStart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the static cache through reflection makes getInstallationId look past the
		// in-memory value.
		Field cached = TranslateRequestHelper.class.getDeclaredField("installationId");
		cached.setAccessible(true);
		cached.set(null, "");
		String url = TranslateRequestHelper.buildTranslateUrl(context, "en", "fr", "ice cream");
		String id = TranslateRequestHelper.getInstallationId(context);
		// a new process starts with no cached id and reads the stored one
		cached.set(null, "");
		// Getting the same id back after the cache is cleared shows the id was stored, not only
		// held in memory.
		assertEquals(id, TranslateRequestHelper.getInstallationId(context));
		assertTrue(url.startsWith("http://translate.example/"));
		// The query ends with sl, tl, then hl equal to the target language, iid and q, with the
		// space in "ice cream" encoded as +.
		assertTrue(url.endsWith("&sl=en&tl=fr&hl=fr&iid=" + id + "&q=ice+cream"));
	}

	@Test
	public void tapWithoutMoveSelectsTheWordAndMoveDoesNot() {
		DictionaryWebView webView = new DictionaryWebView(RuntimeEnvironment.getApplication());
		webView.putTextSelectionListener(word -> { });
		long now = SystemClock.uptimeMillis();
		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 160, 50, 0));
		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 50, 0));
		// A 60 px move between down and up cancels the selection, so no URL is loaded.
		assertNull(shadowOf(webView).getLastLoadedUrl());

		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
		webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 102, 51, 0));
		// A 2 px and 1 px drift still counts as a tap, and the loaded URL carries the down point,
		// 100 and 50, written with six decimals.
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("100.000000, 50.000000"));
	}
}
