/*
 * WebView that snaps back to the top-left corner whenever it is scrolled anywhere else.
 */
package com.socdm.adgeneration;

import android.content.Context;
import android.webkit.WebView;

public final class ScrollLockWebView extends WebView {

    public ScrollLockWebView(Context context) {
        super(context);
    }

    // keeps the content pinned at the origin
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Returning at (0, 0) ends the cycle, since the scrollTo below triggers this method again
        // at the origin.
        if (l == 0 && t == 0) {
            return;
        }
        scrollTo(0, 0);
    }
}
