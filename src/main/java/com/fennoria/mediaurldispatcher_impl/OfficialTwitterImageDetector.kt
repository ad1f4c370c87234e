/*
 * Rewrites Twitter media image URLs into size-specific URLs, either the largest size or the
 * "small" size. A URL with a file extension becomes a format/name query, and a URL without one
 * gets a ":size" suffix. Any URL containing ".twimg.com/media/" is accepted, wherever that text
 * appears.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog

internal object OfficialTwitterImageDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        return url.contains(".twimg.com/media/")
    }

    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        // 判定
        if (!isSupportedUrl(url))
            return null

        MyLog.dd("twitter.twimg")
        // The large flag alone chooses between the two size names passed to the server.
        val sizeType = if (large) "4096x4096" else "small"
        // Takes the text after the last dot in the last path segment; empty when it has no extension.
        val ext = url.substringAfterLast('/').substringAfterLast('.', "")

        // 元URL：https://pbs.twimg.com/media/abcdefgh.jpg
        //    ext：                            jpg
        // 大きいサイズ：https://pbs.twimg.com/media/abcdefgh?format=jpg&name=4096x4096
        // 小さいサイズ：https://pbs.twimg.com/media/abcdefgh?format=jpg&name=small

        if (ext.isEmpty()) {
            // 拡張子なし
            return ActualUrlWithErrorMessage("$url:$sizeType")
        } else {
            val baseUrl = url.substring(0, url.length - ext.length - 1)
            val actualUrl = "$baseUrl?format=$ext&name=$sizeType"
            MyLog.dd("url[$baseUrl][$ext] -> [$actualUrl]")

            return ActualUrlWithErrorMessage(actualUrl)
        }
    }
}
