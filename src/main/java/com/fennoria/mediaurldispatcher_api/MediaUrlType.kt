/*
 * Categories a media URL can be classified into, including an UNKNOWN fallback.
 */
package com.fennoria.mediaurldispatcher_api

enum class MediaUrlType {
    EX_BROWSER,
    MOVIE_INTERNAL_BROWSER,
    MOVIE_INTERNAL_PLAYER,
    GIF,
    APNG,
    IMAGE,
    OFFICIAL_OLD_GIF,
    ANIMATED_GIF_OR_VIDEO,
    UNKNOWN,
}
