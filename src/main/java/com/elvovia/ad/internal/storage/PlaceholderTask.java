/*
 * A Runnable that does no work; every run ends by throwing instead.
 */
package com.elvovia.ad.internal.storage;

public class PlaceholderTask implements Runnable {

    @Override
    public final void run() {
        // 常にNullPointerExceptionを投げる。
        throw null;
    }
}
