/*
 * Writes one slice of data to a FileWriter's file. The first task opens the file in append mode,
 * truncates it to the writer's length so writing resumes at that offset, and stores the stream on
 * the writer; later tasks reuse that stream and append after it. On an open, truncate or write
 * failure, the writer's StorageListener gets the error and the writer is closed.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.util.Result;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class WriteTask implements Runnable {
    public final FileWriter writer;
    public final byte[] data;
    public final int offset;
    public final int length;

    public WriteTask(FileWriter writer, byte[] data, int offset, int length) {
        this.writer = writer;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final void run() {
        Result<FileOutputStream> resultOfOpen;
        FileWriter writer = this.writer;
        FileOutputStream stream = writer.stream;
        Object listener = writer.listener;
        if (null != stream) {
            resultOfOpen = Result.success(stream);
        } else if (writer.closed) {
            resultOfOpen = Result.failure(new AdError(ErrorCode.WRITE_AFTER_CLOSE));
        } else {
            try {
                resultOfOpen = Result.success(new FileOutputStream(writer.storage.getFile(writer.fileName), true));
            } catch (FileNotFoundException e) {
                resultOfOpen = Result.failure(new AdError(ErrorCode.OUTPUT_FILE_NOT_FOUND, e));
            }
            if (!resultOfOpen.success) {
                resultOfOpen = Result.failure(resultOfOpen.error);
            } else {
                writer.stream = resultOfOpen.value;
                // truncate the file to the specified length before appending to it.
                FileChannel channel = writer.stream.getChannel();
                try {
                    // Truncation happens only when the stream is first opened: with length 1000
                    // and a 1500-byte file, bytes from 1000 on are dropped and the write starts at
                    // byte 1000; a file shorter than length is left as it is.
                    channel.truncate(writer.length);
                    resultOfOpen = Result.success(writer.stream);
                } catch (IOException e) {
                    resultOfOpen = Result.failure(new AdError(ErrorCode.WRITE_TRUNCATE_ERROR, e));
                }
            }
        }
        if (!resultOfOpen.success) {
            ((FileWriter.StorageListener) listener).onError(resultOfOpen.error);
            writer.close();
            return;
        }
        FileOutputStream outputStream = resultOfOpen.value;
        try {
            // Writes this.length bytes of data starting at this.offset; on failure the listener
            // gets WRITE_ERROR and the writer is closed.
            outputStream.write(this.data, this.offset, this.length);
        } catch (IOException e) {
            ((FileWriter.StorageListener) listener).onError(new AdError(ErrorCode.WRITE_ERROR));
            writer.close();
        }
    }
}
