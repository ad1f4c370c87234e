/*
 * One variant stream from a master playlist: its resolved URL plus the values read from its
 * stream-info tag.
 */
package com.fennoria.hls_video_downloader

data class HlsVideoEntry(
    val url: String,
    val bandwidth: Int,
    val resolution: String,
    val codecs: String
)
