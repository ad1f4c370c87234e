/*
 * A Runnable whose run() throws a NullPointerException, since throw null raises one.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

public class StubTaskA implements Runnable {

    @Override public final void run() {
        throw null;
    }
}
