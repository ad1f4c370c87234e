/*
 * A no-argument Kotlin function object whose invoke calls a static helper and returns that
 * helper's result unchanged.
 */
package com.fennoria.hls_video_downloader;

import kotlin.jvm.functions.Function0;

public final class HlsDownloadTestSupplier implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return HlsVideoDownloaderProviderImpl$downloadTestIn$2.outputWrittenMessage();
    }
}
