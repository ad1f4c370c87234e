/*
 * Checks that the context and ad unit ID are non-null and that the caller is on the main thread,
 * then loads a rewarded interstitial ad. The load is queued as a RewardedInterstitialLoadTask on a
 * background executor, or run inline on the calling thread. Subclasses supply show and
 * getDelegate.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.client.r_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.he1;
import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.w60;
import com.google.android.gms.internal.ads.zv_2;

import adinfo.AdDetails;
import executors.AdExecutors;

public abstract class RewardedInterstitialAd {

    public static void load(
            Context context,
            String adUnitId,
            AdRequest adRequest,
            he1 callback
    ) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zv_2.a(context);
        // Both flags must read true for the background path; if either is false the same w60 load
        // runs directly on the main thread.
        if (((Boolean) mx.k.c()).booleanValue()
                && ((Boolean) r_2.e.c.a(zv_2.Cc)).booleanValue()) {
            AdExecutors.background.execute(new RewardedInterstitialLoadTask(context, adUnitId, adRequest, callback));
        } else {
            new w60(context, adUnitId).d(adRequest.a, callback);
        }
    }

    public abstract void show(Activity activity);

    public abstract AdDetails getDelegate();
}
