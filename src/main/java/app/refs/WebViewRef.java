/*
 * Holds an Android WebView weakly. The constructor casts its Object argument and fails on anything
 * that is not a WebView.
 */
package app.refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView> {


    public WebViewRef(Object webView) {
        super((WebView) webView);
    }

}
