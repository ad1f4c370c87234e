/*
 * Recognises photozou.jp photo pages and rewrites them into the full-image or thumbnail URL for
 * the same photo id. Acceptance uses a prefix test, while the rewrite uses a stricter pattern.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil

internal object PhotozouDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        // This accepts more than toActualUrl can handle: for example, a URL with a trailing slash
        // or query passes here but gives null there.
        return url.startsWith("http://photozou.jp/photo/show/") || url.startsWith("https://photozou.jp/photo/show/")
    }

    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        // 判定
        val matchString = StringUtil.extractMatchString("^https?://photozou.jp/photo/show/[0-9]+/([0-9]+)$", url, null)
                ?: return null

        // http://photozou.jp/photo/show/398401/201324237
        //  -> http://photozou.jp/p/img/201324237
        //  -> http://photozou.jp/p/thumb/201324237
        MyLog.dd("photozou.jp")
        return if (large) {
            ActualUrlWithErrorMessage("http://photozou.jp/p/img/$matchString")
        } else {
            ActualUrlWithErrorMessage("http://photozou.jp/p/thumb/$matchString")
        }
    }
}
