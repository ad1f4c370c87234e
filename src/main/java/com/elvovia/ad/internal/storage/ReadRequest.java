/*
 * Holds the state of a positioned read of one file in a FileStorage. length is the byte offset
 * where reading starts. stream is opened lazily by StreamReadTask and reused by later tasks, and
 * the closed flag stops any new open once close has run.
 */
package com.elvovia.ad.internal.storage;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheConfig;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheListener;

import java.io.IOException;
import java.io.InputStream;

public class ReadRequest {
    public interface ReadListener {}

    public static final byte[] EMPTY_BYTES = new byte[0];

    public final int length;
    @NonNull
    public final String fileName;
    // enclosing storage.
    @NonNull
    public final FileStorage fileStore;
    @NonNull
    public final Handler handler;
    @NonNull
    public final ReadListener listener;
    // a flag indicating that close() was called.
    public boolean closed;
    // an opened stream, if available.
    @Nullable
    public InputStream stream;

    public ReadRequest(int length, @NonNull String fileName, @NonNull FileStorage fileStore, @NonNull Handler handler, @NonNull ReadListener listener) {
        this.length = length;
        this.fileName = fileName;
        this.fileStore = fileStore;
        this.handler = handler;
        this.listener = listener;
        this.closed = false;
        this.stream = null;
    }

    /**
     * Only the first call closes and clears the stream, so repeated calls are harmless. A close
     * failure goes to the listener, which must be a PartialCacheConfig wrapping a
     * PartialCacheListener, or the casts throw ClassCastException.
     */
    public final void close() {
        if (!this.closed) {
            this.closed = true;
            if (null != this.stream) {
                try {
                    this.stream.close();
                } catch (IOException e) {
                    ((PartialCacheListener) ((PartialCacheConfig) this.listener).listener).onError(
                            new AdError(ErrorCode.READ_CLOSE_ERROR, "fail to close file input stream", e));
                }
                this.stream = null;
            }
        }
    }
}
