/*
 * Runnable that closes a ReadRequest when run, so the close can be queued like other tasks.
 */
package com.elvovia.ad.internal.storage;

public class CloseTask implements Runnable {
    public final ReadRequest request;

    public CloseTask(ReadRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.close();
    }
}
