/*
 * A byte array paired with the count of valid leading bytes; callers decode only the bytes from 0
 * up to length.
 */
package com.elvovia.ad.internal.storage;

import android.support.annotation.NonNull;

public class ByteSlice {
    @NonNull
    public final byte[] bytes;
    public final int length;

    public ByteSlice(int length, @NonNull byte[] bytes) {
        this.bytes = bytes;
        this.length = length;
    }
}
