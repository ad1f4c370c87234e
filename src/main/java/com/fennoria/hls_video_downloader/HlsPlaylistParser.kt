/*
 * Reads HLS playlist text line by line in a single pass and handles both master playlists (variant
 * streams) and media playlists (segments). A tag line sets a flag, and for stream info it also
 * keeps bandwidth, resolution and codecs. The line that follows is then taken as the URI, resolved
 * against baseUrl and added to its list. A text that mixes both kinds fills both lists in
 * HlsPlaylist.
 */
package com.fennoria.hls_video_downloader

class HlsPlaylistParser {
    @Suppress("LongMethod", "ComplexMethod")
    fun parse(playlistText: String, baseUrl: String): HlsPlaylist {
        var version = 0
        val videosFromMaster = mutableListOf<HlsVideoEntry>()
        val urlsFromPlaylist = mutableListOf<String>()

        var parseNext = false
        var parseNextForExtinf = false
        var bandwidth = 0
        var resolution = ""
        var codecs = ""

        val lines = playlistText.lines()
        for (line in lines) {
            if (line.startsWith("#EXT-X-VERSION:")) {
                // toInt throws NumberFormatException if the value is not a bare integer.
                version = line.substringAfter("EXT-X-VERSION:").toInt()
                continue
            }

            // master.m3u8 の場合
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                // If BANDWIDTH is absent, substringAfter returns the whole line and toInt throws.
                bandwidth = line.substringAfter("BANDWIDTH=").substringBefore(",").toInt()
                // If RESOLUTION is absent, substringAfter returns the whole line, so the value
                // becomes the line up to its first comma.
                resolution = line.substringAfter("RESOLUTION=").substringBefore(",")
                codecs = line.substringAfter("CODECS=\"").substringBefore("\"")
                parseNext = true
                continue
            }
            // Whatever line comes next, even a blank or comment line, is taken as the URI unless
            // it is a version or stream-info tag.
            if (parseNext) {
                parseNext = false
                // URIs are joined to the base URL's directory, so "a/b/master.m3u8" plus "v.m3u8"
                // gives "a/b/v.m3u8"; absolute URIs are used as they are.
                val url = resolve(line, baseUrl)
                videosFromMaster.add(HlsVideoEntry(url, bandwidth, resolution, codecs))
                continue
            }

            // playlist.m3u8 の場合
            if (line.startsWith("#EXTINF:")) {
                parseNextForExtinf = true
                continue
            }
            // Each segment URI is paired with only the one #EXTINF directly before it.
            if (parseNextForExtinf) {
                parseNextForExtinf = false
                val url = resolve(line, baseUrl)
                urlsFromPlaylist.add(url)
                continue
            }
        }

        // A pure master playlist gives an empty segment list, and a pure media playlist gives an
        // empty video list.
        return HlsPlaylist(version, videosFromMaster, urlsFromPlaylist)
    }

    /**
     * If baseUrl contains no "/", it is kept whole, so "master.m3u8" plus "v.m3u8" gives
     * "master.m3u8/v.m3u8".
     */
    private fun resolve(uri: String, baseUrl: String): String =
        if (ABSOLUTE_URI.containsMatchIn(uri)) uri else "${baseUrl.substringBeforeLast("/")}/$uri"

    private companion object {
        val ABSOLUTE_URI = Regex("^[A-Za-z][A-Za-z0-9+.-]*://")
    }
}
