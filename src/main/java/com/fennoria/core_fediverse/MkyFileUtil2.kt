/*
 * Picks the URL used to preview an attachment. It takes thumbnailUrl if set, else the attachment's
 * own url when a() starts with "image/", else a fixed unknown.png path on the same host.
 */
package com.fennoria.core_fediverse

import android.net.Uri
import com.fennoria.android_main.util.LogUtil
import com.fennoria.domain.InstanceName
import jp.quasatro.util.MyLog
import nx.n_2

object MkyFileUtil2 {

    fun getPreviewUrlOrRemoteUrl(
        attachment: n_2,
        @Suppress(
            "UNUSED_PARAMETER"
        ) instanceName: InstanceName
    ): String? {
        // The branches are checked in order, so a thumbnail wins even for image types.
        return when {
            attachment.thumbnailUrl != null -> {
                // 添付ファイルに thumbnailUrl があればそれを優先
                LogUtil.log("thumbnailUrl[", attachment.thumbnailUrl, "]")
                attachment.thumbnailUrl
            }
            attachment.a().startsWith("image/") -> {
                // サムネイルがなく MIMETYPEが画像なら urlをそのまま表示
                MyLog.dd("thumbnailUrl is null; use url for image[${attachment.url}]")
                attachment.url
            }
            else -> {
                // The host is taken from the attachment url with Uri.parse, and if anything here
                // throws, null is returned and no preview URL is offered.
                try {
                    // ホスト名だけ使って https://{host}/image/unknown.png としてみる

                    val host = Uri.parse(attachment.url).host
                    val url = "https://${host}/image/unknown.png"
                    MyLog.dd("thumbnailUrl is null; use dummy url for image[${url}]")
                    url
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
