/*
 * Immutable description of one verification: a required JavaScript resource URL, an optional
 * vendor key and parameter, and the tracking events tied to it.
 */
package com.elvovia.ad.internal.ad.third_party;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.internal.ads.yh_2;

import java.util.ArrayList;

public class OMAdVerification {
    @NonNull
    public final String javaScriptResourceUrl;
    @Nullable
    public final String vendorKey;
    @Nullable
    public final String verificationParam;
    @NonNull
    public final ArrayList<OMTracking> events;

    /**
     * Parameters are spelled URL and vender while the fields use Url and vendor; toString prints
     * the parameter spellings.
     */
    public OMAdVerification(@NonNull String javaScriptResourceURL, @Nullable String venderKey, @Nullable String verificationParam, @NonNull ArrayList<OMTracking> events) {
        this.javaScriptResourceUrl = javaScriptResourceURL;
        this.vendorKey = venderKey;
        this.verificationParam = verificationParam;
        this.events = events;
    }

    @Override
    @NonNull
    public final String toString() {
        // Only the script URL is quoted; vendorKey and verificationParam may be null and are
        // appended as they are, which StringBuilder prints as the text null.
        return yh_2.c("OMAdVerification{javaScriptResourceURL='").append(javaScriptResourceUrl).append('\'').append(", venderKey=")
                .append(vendorKey).append(", verificationParam=").append(verificationParam).append(", events=").append(events).append('}').toString();
    }
}
