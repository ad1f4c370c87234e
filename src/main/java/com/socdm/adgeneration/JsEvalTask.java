/*
 * Runnable that evaluates a stored script in a stored WebView when run, passing no callback so the
 * script's result is discarded.
 */
package com.socdm.adgeneration;

import android.webkit.WebView;

public final class JsEvalTask implements Runnable {

    public final WebView webView;
    public final String script;

    public JsEvalTask(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        webView.evaluateJavascript(script, null);
    }
}
