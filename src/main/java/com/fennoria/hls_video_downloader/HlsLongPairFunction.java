/*
 * A two-argument Kotlin function object that casts both arguments to Long and returns the result
 * of a static helper called with them.
 */
package com.fennoria.hls_video_downloader;

import kotlin.jvm.functions.Function2;

public final class HlsLongPairFunction implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object progressBytes, Object totalBytes) {
        // An argument that is not a Long throws ClassCastException here, before the helper runs.
        return HlsVideoDownloaderProviderImpl$downloadTestIn$2$3$2.ignoreProgress((Long) progressBytes, (Long) totalBytes);
    }
}
