/*
 * Recognises niconico video links in either the long watch form or the short nico.ms form, and
 * builds a thumbnail URL from the numeric video id. The id also chooses which of four thumbnail
 * servers to use.
 */
package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import okhttp3.OkHttpClient
import java.util.regex.Pattern
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil

internal object NicovideoDetector : ImageDetector {
    override fun isSupportedUrl(url: String): Boolean {
        // matches() needs the whole URL to fit, so only URLs that end right after the sm digits
        // are accepted.
        val p = Pattern.compile("^https?://(www\\.nicovideo\\.jp/watch|nico\\.ms)/sm(\\d+)")
        return p.matcher(url).matches()
    }

    override fun toActualUrl(url: String, large: Boolean, okHttpClient: OkHttpClient): ActualUrlWithErrorMessage? {
        // http://www.nicovideo.jp/watch/sm23345354
        // http://nico.ms/sm22488003
        //  -> http://tn-skr{n}.smilevideo.jp/smile?i={id}

        var code = StringUtil.extractMatchString("^https?://www\\.nicovideo\\.jp/watch/sm(\\d+)", url, null)
        if (code == null) {
            code = StringUtil.extractMatchString("^https?://nico\\.ms/sm(\\d+)", url, null)
        }
        if (code == null) return null

        MyLog.dd("www.nicovideo.jp or nico.ms")

        // The id chooses a server from 1 to 4; for example, sm23345354 gives 23345354 % 4 = 2, so
        // num is 3 and the host is tn-skr3.
        val num = (code.toLong() % 4 + 1)

        return ActualUrlWithErrorMessage("http://tn-skr$num.smilevideo.jp/smile?i=$code")
    }
}
