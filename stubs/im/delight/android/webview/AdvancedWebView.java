// Stand-in for im.delight.android.webview.AdvancedWebView (Android-AdvancedWebView, not served here).
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that reports page start, finish and load errors to a Listener.
 */
public class AdvancedWebView extends WebView {

    /**
     * Page and download events of an AdvancedWebView. This stand-in reports page started,
     * finished and error only.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Installs a WebViewClient that loads links in this view and forwards page events to
     * listener. The activity is not needed by this stand-in.
     */
    public void setListener(Activity activity, final Listener listener) {
        // This replaces any client set before, and a later setWebViewClient call stops these
        // events. The library instead keeps its own client and wraps the app's.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
            }
        });
    }

    /**
     * Lets https pages load http content, or blocks it.
     */
    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
}
