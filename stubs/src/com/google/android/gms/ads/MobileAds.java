// Stand-in for the entry point of the Google Mobile Ads SDK (play-services-ads-api is not served; ad services are
// not rebuilt). There is no SDK to start: ads load as placeholders (AdView).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
