/*
 * Runnable that casts the holder's field to AdWebView and loads the stored URL into it when run.
 */
package ad.web;

import com.google.android.gms.internal.ads.t60;

public final class UrlLoader implements Runnable {
    public final t60 holder;
    public final String url;

    public UrlLoader(t60 holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final void run() {
        ((AdWebView) this.holder.a).loadUrl(this.url);
    }
}
