/*
 * Classifies a URL by trying a fixed, ordered set of detector objects, where the first detector
 * that accepts the URL decides the answer. isMediaUrl only asks whether any detector in its list
 * accepts the URL. getMediaUrlType_NonBlocking maps the first accepting detector to a MediaUrlType
 * and needs no network access.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.MediaUrlType

/**
 * Both methods check the detectors in list order, so moving an entry changes which detector wins
 * for a URL that several of them accept.
 */
internal object MediaUrlDispatcherDelegate {
    fun isMediaUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        // Short-circuit OR: checking stops at the first detector that accepts, and null has
        // already been answered with false.
        return OfficialTwitterImageDetector.isSupportedUrl(url)
                || InstagramDetector.isSupportedUrl(url)
                || TwitPicDetector.isSupportedUrl(url)
                || MobyToDetector.isSupportedUrl(url)
                || PhotozouDetector.isSupportedUrl(url)
                || GyazoDetecor.isSupportedUrl(url)
                || YfrogDetector.isSupportedUrl(url)
                || DropboxDetector.isSupportedUrl(url)
                || VineDetector.isSupportedUrl(url)
                || MiilMeDetector.isSupportedUrl(url)
                || MovapicDetector.isSupportedUrl(url)
                || OwlyDetector.isSupportedUrl(url)
                || ImgurDetector.isSupportedUrl(url)
                || YoutubeDetector.isSupportedUrl(url)
                || NicovideoDetector.isSupportedUrl(url)
                || RawImageDetector.isSupportedUrl(url)
    }

    fun getMediaUrlType_NonBlocking(url: String?): MediaUrlType {
        if (url == null) {
            // A null URL is reported as IMAGE, the same default used when no detector matches.
            return MediaUrlType.IMAGE
        }

        // Order matters here: for example, a URL ending in .gif that RawGifDetector accepts is
        // typed GIF before TwitterGifImageDetector is consulted.
        val detectorToUrlTypeList = listOf(
            VineDetector to MediaUrlType.MOVIE_INTERNAL_PLAYER,
            YoutubeDetector to MediaUrlType.EX_BROWSER,
            NicovideoDetector to MediaUrlType.EX_BROWSER,
            RawGifDetector to MediaUrlType.GIF,
            RawApngDetector to MediaUrlType.APNG,
            RawM3u8Detector to MediaUrlType.MOVIE_INTERNAL_PLAYER,
            TwitterGifImageDetector to MediaUrlType.OFFICIAL_OLD_GIF,
            RawMp4Detector to MediaUrlType.MOVIE_INTERNAL_PLAYER,
            InstagramDetector to MediaUrlType.UNKNOWN,
            TwitPicDetector to MediaUrlType.UNKNOWN,
            MobyToDetector to MediaUrlType.UNKNOWN,
        )

        detectorToUrlTypeList.forEach { (detector, mediaUrlType) ->
            // 判定
            if (detector.isSupportedUrl(url)) {
                // The non-local return leaves the whole method with the first matching type.
                return mediaUrlType
            }
        }

        return MediaUrlType.IMAGE
    }
}
