/*
 * Flushes a FileWriter's open stream and syncs its file descriptor so written bytes reach the
 * device; it does nothing when the writer is closed or has no stream, and only logs IOExceptions.
 */
package com.elvovia.ad.internal.storage;

import com.elvovia.ad.Logger;

import java.io.IOException;

public class FlushTask implements Runnable {
    public final FileWriter writer;

    public FlushTask(FileWriter writer) {
        this.writer = writer;
    }

    @Override
    public final void run() {
        FileWriter writer = this.writer;
        if (!writer.closed && writer.stream != null) {
            try {
                writer.stream.flush();
                writer.stream.getFD().sync();
            } catch (IOException e) {
                Logger.logError(e);
            }
        }
    }
}
