package com.fennoria.hls_video_downloader;

public final class R {
    private R() {}
}
