/*
 * Performs one chunked read for a ReadRequest. The first run opens the file, skips to the
 * request's start offset and keeps the stream on the request; later runs reuse it, so successive
 * tasks read consecutive chunks. Each run reads up to length bytes and passes them to onData, then
 * calls onComplete. Any failure goes to the wrapped PartialCacheListener and closes the request;
 * after a successful read the stream stays open until the request is closed.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheConfig;
import com.elvovia.ad.internal.movie.partialcache.PartialCacheListener;
import com.elvovia.ad.internal.util.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StreamReadTask implements Runnable {
    public final ReadRequest request;
    public final int length;

    public StreamReadTask(ReadRequest request, int length) {
        this.request = request;
        this.length = length;
    }

    @Override
    public final void run() {
        // this.length is this run's chunk size, while request.length is the file offset: with
        // offset 100 and chunks of 50, the first run reads bytes 100 to 149 and the next reads 150
        // to 199.
        int length = this.length;
        ReadRequest request = this.request;
        // sanity check.
        if (length < 0) {
            ((PartialCacheListener) ((PartialCacheConfig) request.listener).listener).onError(
                    new AdError(ErrorCode.READ_INVALID_LENGTH, "Request length: " + length));
            request.close();
            return;
        }
        InputStream stream;
        ReadRequest.ReadListener listener = request.listener;
        Result<InputStream> resultOfOpen;
        if (request.stream != null) {
            // if the input stream was already opened, reuse it.
            resultOfOpen = Result.success(request.stream);
        } else if (request.closed) {
            resultOfOpen = Result.failure(new AdError(ErrorCode.READ_AFTER_CLOSE));
        } else {
            // otherwise open a new input stream and skip to the right position.
            try {
                File file = request.fileStore.getFile(request.fileName);
                resultOfOpen = Result.success(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                resultOfOpen = Result.failure(new AdError(ErrorCode.INPUT_FILE_NOT_FOUND, e));
            }
            if (resultOfOpen.success) {
                // skip to the right position.
                request.stream = resultOfOpen.value;
                // InputStream.skip() may skip fewer bytes than requested, so retry up to 16 times.
                long current = 0;
                boolean fail = false;
                int retryCount = 0;
                // retryCount counts every skip call, including ones that skip 0 bytes; after 16
                // calls still short of the offset the read fails with READ_SKIP_INCOMPLETE. The
                // stream is already stored on the request, so the close below releases it.
                while (current < request.length && retryCount < 16) {
                    try {
                        current += request.stream.skip(request.length - current);
                        retryCount++;
                    } catch (IOException e) {
                        fail = true;
                        resultOfOpen = Result.failure(new AdError(ErrorCode.READ_SKIP_ERROR, e));
                        break;
                    }
                }
                if (!fail) {
                    if (current < request.length) {
                        resultOfOpen = Result.failure(new AdError(ErrorCode.READ_SKIP_INCOMPLETE));
                    } else {
                        resultOfOpen = Result.success(request.stream);
                    }
                }
            }
        }
        if (!resultOfOpen.success) {
            ((PartialCacheListener) ((PartialCacheConfig) listener).listener).onError(resultOfOpen.error);
            request.close();
            return;
        }
        stream = resultOfOpen.value;

        // A single read fills at most length bytes and may return fewer; 0, or -1 at end of file,
        // is passed on as an empty chunk, and onComplete follows in every case.
        byte[] buf = new byte[length];
        try {
            int s = stream.read(buf);
            if (s > 0) {
                ((PartialCacheConfig) listener).onData(request, buf, s);
            } else {
                ((PartialCacheConfig) listener).onData(request, ReadRequest.EMPTY_BYTES, 0);
            }
            ((PartialCacheConfig) listener).onComplete();
        } catch (IOException e) {
            ((PartialCacheListener) ((PartialCacheConfig) listener).listener).onError(
                    new AdError(ErrorCode.READ_ERROR));
            request.close();
        }
    }
}
