/*
 * Resolves a Dropbox shared-image link to a direct image URL by downloading the page and taking
 * the preview image's src from its HTML.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkUtil
import java.util.regex.Pattern

object DropboxDetector : ImageDetector {
    /**
     * The substring test is a cheap filter before the full-match regex; x.png passes but
     * x.png?dl=0 fails, since the URL must end in png or jpg.
     */
    override fun isSupportedUrl(url: String): Boolean {
        return url.contains("://www.dropbox.com/") &&
                Pattern.matches("^https?://www.dropbox.com/s/.*(png|jpg)$", url)
    }

    override fun toActualUrl(
        url: String,
        highQuality: Boolean,
        client: OkHttpClient
    ): ActualUrlWithErrorMessage? {
        if (!isSupportedUrl(url)) return null

        val fullPageHtml = TkUtil.downloadStringWithRedirect(client, url) ?: return null
        return ActualUrlWithErrorMessage(
            actualUrl = StringUtil.extractMatchString("<div class=\"preview-box\".*?<img .*?src=\"(.*?)\"", fullPageHtml, null)
        )
    }
}
