/*
 * Holds one preload entry: a string, a deprecated AdFormat, an AdRequest and an int, each copied
 * from the nested builder a_2. The builder's constructor fills c with a request made from an empty
 * AdRequest.Builder, and d stays 0 unless it is set. MobileAds.startPreload forwards lists of
 * these entries.
 */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.AdRequest;

import api.AdFormat;

public final class b_2 {
    public final String a;
    @Deprecated
    public final AdFormat b;
    public final AdRequest c;
    public final int d;

    public b_2(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
    }

    @Deprecated
    public final AdFormat a() {
        AdFormat adFormat = this.b;
        // When no format was given, INTERSTITIAL is returned instead of null.
        return adFormat == null ? AdFormat.INTERSTITIAL : adFormat;
    }

    public static final class a_2 {
        public final String a;
        public final AdFormat b;
        public AdRequest c;
        public int d;

        @Deprecated
        public a_2(String str, AdFormat adFormat) {
            this.c = new AdRequest(new AdRequest.Builder());
            this.a = str;
            this.b = adFormat;
        }
    }
}
