/*
 * Starts three background HandlerThreads for a named group. It hands out their Loopers in rotation
 * so that handlers spread across the threads.
 */
package com.elvovia.ad.internal.handler;

import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.ArrayList;

public class LooperPool {

    public final ArrayList<HandlerThread> threads;
    public int nextIndex;
    public LooperPool(String groupName) {
        this.threads = new ArrayList<>();
        for (int i = 0; i < 3; ++i) {
            HandlerThread t = new HandlerThread("com.five-corp." + groupName + "-" + i);
            t.start();
            this.threads.add(t);
        }
        this.nextIndex = 0;
    }

    /**
     * Round robin over the threads: indices 0, 1 and 2 are returned in turn, then it wraps to
     * thread 0 and sets nextIndex to 1. It returns null only if the list is empty.
     * HandlerThread.getLooper waits until the thread's looper exists.
     */
    @Nullable
    public final Looper nextLooper() {
        HandlerThread t;
        if (this.nextIndex < this.threads.size()) {
            t = this.threads.get(this.nextIndex);
            ++this.nextIndex;
        } else if (this.threads.isEmpty()) {
            return null;
        } else {
            t = this.threads.get(0);
            this.nextIndex = 1;
        }
        return t.getLooper();
    }
}
