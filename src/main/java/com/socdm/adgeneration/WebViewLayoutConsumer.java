/*
 * Consumer that applies stored frame layout parameters to a WebView, then posts a JsEvalRunnable
 * so the stored script runs later from the view's message queue.
 */
package com.socdm.adgeneration;

import android.webkit.WebView;
import android.widget.FrameLayout;

import functional.MaybeValue;

public final class WebViewLayoutConsumer implements MaybeValue.ResultConsumer {

    public final FrameLayout.LayoutParams layoutParams;
    public final String script;

    public WebViewLayoutConsumer(FrameLayout.LayoutParams layoutParams, String script) {
        this.layoutParams = layoutParams;
        this.script = script;
    }

    @Override
    public final void accept(Object __webView) {
        // The value is untyped and cast, so anything other than a WebView throws
        // ClassCastException.
        WebView webView = (WebView) __webView;

        webView.setLayoutParams(layoutParams);
        webView.post(new JsEvalRunnable(webView, script));
    }
}
