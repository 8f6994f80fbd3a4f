package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Told by JLWebView how its page loads.
 */
public interface WebLoadingListener {
    /** A load was asked for. */
    default void onLoadingStart() {
    }

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    /** The page itself failed to load. */
    default void onLoadingError() {
    }
}
