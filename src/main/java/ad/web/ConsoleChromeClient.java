/*
 * Sends each JavaScript console message from the ad page to logcat under the CONSOLE tag and
 * reacts to one exact uncaught error text.
 */
package ad.web;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import jp.maio.sdk.android.HtmlBasedAdActivity;

public final class ConsoleChromeClient extends WebChromeClient {
    public final HtmlBasedAdActivity activity;

    public ConsoleChromeClient(HtmlBasedAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage msg) {
        Log.d("CONSOLE", msg.message());
        // The page has no Maio bridge object: close the ad
        if (msg.message().equals("Uncaught ReferenceError: Maio is not defined")) {
            // Cache removal runs only after WebApiManager.init has set the cleanup listener;
            // activity.b() runs either way.
            if (AdCacheCleaner.listener != null) {
                AdCacheCleaner.removeAd(this.activity.c.b());
            }
            this.activity.b();
        }
        return true;
    }
}
