/*
 * Picks a preview image URL for a misskey4j File attachment, trying three sources in order. It
 * uses the thumbnail first, then the file's own url if its MIME type starts with image/, and
 * otherwise a fixed image path on the host taken from url.
 */
package com.fennoria.core_fediverse

import android.net.Uri
import com.fennoria.domain.InstanceName
import misskey4j.entity.File
import jp.quasatro.util.MyLog

object MkyFileUtil {
    // 画像添付の場合thumbnailUrlの代わりにurlを使う
    fun getPreviewUrlOrRemoteUrl(n: File, name: InstanceName): String? {
        // thumbnailUrl があればそれを使う
        val thumbnailUrl = n.thumbnailUrl
        if (thumbnailUrl != null) {
            MyLog.dd("thumbnailUrl[$thumbnailUrl]")
            return thumbnailUrl
        }

        // 画像添付ならURLを使う
        if (n.type.startsWith("image/")) {
            MyLog.dd("thumbnailUrl is null; use url for image[${n.url}]")
            return n.url
        }

        // thumbnailUrl が取れない場合、それ以外はダミー画像に置換する
        try {
            val imageUrlReplacedToDummy = "https://" + Uri.parse(n.url).host + "/image/unknown.png"
            MyLog.dd("thumbnailUrl is null; use dummy url for image[$imageUrlReplacedToDummy]")
            return imageUrlReplacedToDummy
        } catch (e: Exception) {
            // Reached if parsing or building the fallback URL throws; the caller then gets null
            // instead of an exception.
            return null
        }
    }
}
