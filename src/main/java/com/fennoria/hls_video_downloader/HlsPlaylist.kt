/*
 * Result of one parse: the declared version, the variant streams from a master playlist and the
 * segment URLs from a media playlist.
 */
package com.fennoria.hls_video_downloader

data class HlsPlaylist(
    val version: Int,
    val videos: List<HlsVideoEntry>,
    val videoUrls: List<String>
)
