/*
 * Dialog button handler that opens a URL outside the app for an ad WebView client. It reports a
 * click first, then starts an ACTION_VIEW intent from ADG's host context and tells the listener
 * proxy the user is leaving the application.
 */
package com.socdm.adgeneration;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {

    public final ADG.AdWebViewClient adgAdapter;
    public final WebView webView;
    public final String url;

    public OpenUrlClickListener(ADG.AdWebViewClient adgAdapter, WebView webView, String url) {
        this.adgAdapter = adgAdapter;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ADG adg = adgAdapter.outer;
        ADG.getEventDispatcher(adg).notifyClick();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the activity start from a host context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no activity can handle the URL, the error is logged and onLeaveApplication is
            // skipped, but the click has already been reported.
            ADG.getHostContext(adg).startActivity(intent);
            ADG.getListenerProxy(adg).onLeaveApplication(adg);
        } catch (ActivityNotFoundException e) {
            ADG.getEnvironment(adg).getLogger().error("Failed to start activity.", e);
        }
    }
}
