/*
 * Immutable key/value pair naming an ad for Moat, with a toString that quotes both strings.
 */
package com.elvovia.ad.internal.ad.third_party;

import android.support.annotation.NonNull;

import com.google.android.gms.internal.ads.yh_2;

public class MoatAdId {
    @NonNull
    public final String key;
    @NonNull
    public final String value;

    public MoatAdId(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    @NonNull
    public final String toString() {
        // A closing single quote follows both key and value, matching the opening quotes in the
        // literal text before them.
        return yh_2.c("MoatAdId{key='").append(key).append('\'').append(", value='").append(value).append('\'').append('}')
                .toString();
    }
}
