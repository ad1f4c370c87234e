// Stand-in for the load error of the Google Mobile Ads SDK (play-services-ads-api is not served; ad services are
// not rebuilt).
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError[" + code + "]";
    }
}
