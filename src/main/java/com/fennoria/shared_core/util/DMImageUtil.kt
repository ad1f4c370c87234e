/*
 * Fetches the image at the given URL as a stream through twitter.getDMImageAsStream, returning
 * null, with a log entry, when Twitter4JUtil yields no instance or the download throws anything.
 */
package com.fennoria.shared_core.util

import java.io.InputStream

import jp.quasatro.util.MyLog

object DMImageUtil {
    fun getDMImageAsStream(imageUrl: String): InputStream? {
        MyLog.dd("download image with twitter4j")
        val twitter = Twitter4JUtil.getTwitterInstance()
        if (twitter == null) {
            MyLog.ww(" cannot get twitter instance")
            return null
        }
        return try {
            twitter.getDMImageAsStream(imageUrl)
        } catch (e: Throwable) {
            MyLog.e(e)
            null
        }
    }
}
