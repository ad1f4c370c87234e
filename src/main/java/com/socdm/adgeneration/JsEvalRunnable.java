/*
 * Runnable that evaluates a stored script in a stored WebView, passing no callback so any result
 * is discarded; WebViewLayoutConsumer posts one to its view.
 */
package com.socdm.adgeneration;

import android.webkit.WebView;

public final class JsEvalRunnable implements Runnable {

    public final WebView webView;
    public final String script;

    public JsEvalRunnable(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        webView.evaluateJavascript(script, null);
    }
}
