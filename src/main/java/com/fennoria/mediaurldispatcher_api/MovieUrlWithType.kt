/*
 * Pairs a MediaUrlType with the movie URL, which may be null.
 */
package com.fennoria.mediaurldispatcher_api

data class MovieUrlWithType(val urlType: MediaUrlType, val movieUrl: String?)
