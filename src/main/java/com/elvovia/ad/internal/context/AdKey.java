/*
 * Identifies an ad by three string keys and a used flag that starts false. The flag is the only
 * mutable field.
 */
package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

public class AdKey {

    @NonNull
    public final String primaryKey;
    @NonNull
    public final String secondaryKey;
    @NonNull
    public final String tertiaryKey;
    public boolean used;

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public AdKey(
            @NonNull String primaryKey,
            @NonNull String secondaryKey,
            @NonNull String tertiaryKey) {
        this.used = false;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.tertiaryKey = tertiaryKey;
    }
}
