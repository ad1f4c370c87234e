/*
 * A Runnable that carries the four load arguments to a background thread and there performs the
 * same w60 load that RewardedInterstitialAd.load would otherwise run inline.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.he1;
import com.google.android.gms.internal.ads.t50;
import com.google.android.gms.internal.ads.w60;

/**
 * スレッドのキューに入れるために使うタスク。
 */
public final class RewardedInterstitialLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final he1 callback;

    public RewardedInterstitialLoadTask(Context context, String adUnitId, AdRequest adRequest, he1 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // An IllegalStateException from the load goes to t50 with the label
        // "RewardedInterstitialAd.load" instead of escaping into the executor; other exceptions
        // still propagate.
        try {
            new w60(this.context, this.adUnitId).d(this.adRequest.a, this.callback);
        } catch (IllegalStateException ex) {
            t50.c(this.context).a("RewardedInterstitialAd.load", ex);
        }
    }
}
