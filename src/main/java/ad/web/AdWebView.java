package ad.web;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.t60;
import com.google.android.gms.internal.ads.x60;

import jp.maio.sdk.android.HtmlBasedAdActivity;

@SuppressLint({"ViewConstructor"})
public final class AdWebView extends WebView {
    public final x60 bridge;

    public AdWebView(HtmlBasedAdActivity activity, AdPageController adPageController, HtmlAdUnzipper pageContainer, HtmlBasedAdActivity consoleActivity) {
        super(activity);
        x60 pageBridge = new x60(adPageController);
        this.bridge = pageBridge;

        // Both -1 values are MATCH_PARENT, so the view fills its parent.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        setWebChromeClient(new ConsoleChromeClient(consoleActivity));
        setWebViewClient(new AdWebViewClient2(this));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);

        t60 loaderHolder = new t60(this);

        // The unzip thread starts only while indexUrl is null; if it is already set, the
        // constructor starts no load.
        if (pageContainer.indexUrl == null) {
            new Thread(new UnzipTask(pageContainer, loaderHolder)).start();
        }
    }
}
