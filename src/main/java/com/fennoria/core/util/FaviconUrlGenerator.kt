/*
 * Builds a Google favicon-service URL, at size 128, for the URL's host, and maps youtu.be to
 * youtube.com.
 */
package com.fennoria.core.util

import android.net.Uri

object FaviconUrlGenerator {
    fun generateFaviconUrl(url: String): String {
        var host = Uri.parse(url).host
        if (host == "youtu.be") {
            // 固定する
            host = "youtube.com"
        }

        return "https://www.google.com/s2/favicons?sz=128&domain=${host}"
    }
}
