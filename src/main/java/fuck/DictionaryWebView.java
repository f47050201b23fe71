package fuck;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rainbowedu.dictionary.TextSelectionListener;

public class DictionaryWebView extends WebView {
	private float density = 1;
	private boolean hasMoved;
	private final float touchSlop = 20 * getResources().getDisplayMetrics().density;
	private TextSelectionListener selectionListener;
	float downX, downY;

	public DictionaryWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}

	public DictionaryWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	public DictionaryWebView(Context context) {
		super(context);
		initSettings();
	}

	private void selectWordAtTouch() {
		if (selectionListener != null) {
			float x = toDp( downX ) / toDp( density );
			float y = toDp( downY ) / toDp( density );
			String code = "fuckyou";
			try {
				code = new String(Base64.decode("amF2YXNjcmlwdDphbmRyb2lkLnNlbGVjdGlvbi5zZWxlY3RXb3JkQXQoJWYsICVmKTs=", Base64.DEFAULT), "UTF-8");
			} catch (Exception e) {
			}
			loadUrl(String.format(code, x, y));
		}
	}

    private float toDp(float size) {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return size / (metrics.densityDpi / 160f);
    }

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            hasMoved = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaX = Math.abs(event.getX() - downX);
            float deltaY = Math.abs(event.getY() - downY);
            if (deltaX > (deltaY + 20)) {
                requestDisallowInterceptTouchEvent(true); 
            }
            if (deltaX > touchSlop || deltaY > touchSlop) {
                hasMoved = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (!hasMoved) {
                performClick();
                return true;
            }
            break;
        default:
        }
        return super.onTouchEvent(event);
    }

	@Override
    public boolean performClick() {
        selectWordAtTouch();
        return super.performClick();
    }

	public void putTextSelectionListener(TextSelectionListener listener) {
		this.selectionListener = listener;
        addJavascriptInterface(selectionListener, "TextSelection");
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initSettings() {
		density = getContext().getResources().getDisplayMetrics().density;
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		setLongClickable(false);
		setOnLongClickListener(new ConsumeLongClickListener(this));
	}
}
