package com.fennoria.core.util

import com.google.android.gms.measurement.internal.d1_2

object FaviconUrlGenerator {
    fun generateFaviconUrl(url: String): String {
        var host = d1_2.f(url).d
        // youtu.be short links use youtube.com's favicon.
        if (host == "youtu.be") {
            // 固定する
            host = "youtube.com"
        }

        return "https://www.google.com/s2/favicons?sz=128&domain=${host}"
    }
}
