/*
 * Immutable key-value string pair with value equality, used as the per-beacon entries of a beacon
 * group.
 */
package com.elvovia.ad.internal.ad.beacon;

import android.support.annotation.NonNull;

/**
 * キーと値の組を表すクラス.
 */
public class StringPair {
    @NonNull
    public final String key;
    @NonNull
    public final String value;

    public StringPair(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (! (obj instanceof StringPair)) {
            return false;
        }
        StringPair other = (StringPair)obj;
        return (key.equals(other.key) && value.equals(other.value));
    }
    @Override
    public final int hashCode() {
        // Multiplies the key hash by 31 before adding the value hash, so a swapped key and value
        // usually hash differently.
        return key.hashCode() * 31 + value.hashCode();
    }
}
