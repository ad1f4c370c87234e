/*
 * Pairs a zzck, obtained from RegionLocaleTag.a(context), with an AdFormat. a() sends that
 * format's a value to the zzck through k0 and logs a RemoteException at info level.
 * MobileAds.stop() calls a() on each stored handle before clearing the field.
 */
package com.google.android.gms.ads.preload;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzck;

import api.AdFormat;
import api.RegionLocaleTag;

import logging.AdLogger;

public class c_2 {
    public final zzck a;
    public final AdFormat b;

    public c_2(Context context, AdFormat adFormat) {
        this.a = RegionLocaleTag.a(context);
        context.getApplicationContext();
        this.b = adFormat;
    }

    public final void a() {
        try {
            this.a.k0(this.b.a);
        } catch (RemoteException e) {
            AdLogger.info("#007 Could not call remote method.", e);
        }
    }
}
