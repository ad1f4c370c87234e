/*
 * Pairs a codec input buffer index with an optional ByteBuffer. Equality and hashing use only the
 * index, so two instances for the same slot match even when their data differs.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.Nullable;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class IndexedBuffer {

    @Nullable public final ByteBuffer data;

    public final int index;

    public IndexedBuffer(int index, @Nullable ByteBuffer data) {
        this.index = index;
        this.data = data;
    }

    /**
     * Only another IndexedBuffer with the same index is equal; data is ignored, and null or any
     * other type gives false.
     */
    @Override public final boolean equals(Object obj) {
        if (obj != null && obj instanceof IndexedBuffer) {
            IndexedBuffer other = (IndexedBuffer) obj;
            return this.index == other.index;
        }
        return false;
    }

    @Override public final int hashCode() {
        return index;
    }
}
