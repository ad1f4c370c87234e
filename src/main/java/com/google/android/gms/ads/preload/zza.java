/*
 * Subclass of zzcg that overrides G5, J3 and M0. Each one takes a string, and G5 and J3 also take
 * an error object and an optional info object. J3 wraps the info in a PreloadAdapterWrapper only
 * when it is present.
 */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.internal.client.zzcg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzea;

import api.PreloadAdapterWrapper;

final class zza extends zzcg {
    @Override
    public final void G5(String str, zze error) {
        error.e();
        throw null;
    }

    @Override
    public final void J3(String str, zzea info) {
        // A null info skips building the wrapper.
        if (info != null) {
            new PreloadAdapterWrapper(info);
        }
        throw null;
    }

    @Override
    public final void M0(String str) {
        throw null;
    }
}
