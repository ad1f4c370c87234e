/*
 * Captures a string and a long at construction, then on each invoke passes them to a static
 * helper, count first and text second, and returns its result.
 */
package com.fennoria.hls_video_downloader;

import kotlin.jvm.functions.Function0;

public final class HlsSegmentSupplier implements Function0 {

    public final String text;
    public final long count;

    public HlsSegmentSupplier(String text, long count) {
        this.text = text;
        this.count = count;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return HlsVideoDownloaderProviderImpl$downloadTestIn$2$3$2.describeVideoLength(this.count, this.text);
    }
}
