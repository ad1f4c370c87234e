/*
 * Decodes one record from a byte buffer. b0 wraps the buffer's backing array, up to its limit, in
 * a ProgressEvent. readRecord then reads two non-null strings and two longs in that order, and
 * keeps every byte left as the payload. The result is returned as a single-entry DecodedBatch.
 */
package app.decoder;

import androidx.datastore.preferences.protobuf.g_2;

import app.decoded.DecodedBatch;

import app.input.InputBuffer;

import app.parsing.ProgressEvent;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class RecordDecoder extends g_2 {
    public static CachedRecord readRecord(ProgressEvent progressEvent) {
        String first = progressEvent.readString();
        // A null string fails here with NullPointerException before any later field is read.
        Objects.requireNonNull(first);
        String second = progressEvent.readString();
        Objects.requireNonNull(second);
        long firstNumber = progressEvent.readLong();
        long secondNumber = progressEvent.readLong();
        byte[] data = progressEvent.data;
        int position = progressEvent.position;
        // The payload is copied from the current read position up to the limit, so it does not
        // share the source array.
        return new CachedRecord(first, second, firstNumber, secondNumber, Arrays.copyOfRange(data, position, progressEvent.limit));
    }

    @Override
    public final DecodedBatch b0(InputBuffer inputBuffer, ByteBuffer byteBuffer) {
        // Reading the static field makes sure the class is initialized.
        Object progressEvent = ProgressEvent.DEFAULT;
        // array() needs an accessible backing array and is read from index zero, with limit()
        // bounding the bytes decoded.
        return new DecodedBatch(new DecodedBatch.Entry[] {readRecord(new ProgressEvent(byteBuffer.limit(), byteBuffer.array()))});
    }

    public RecordDecoder() {
        super(0);
    }
}
