package com.fennoria.mediaurldispatcher_impl

import com.fennoria.mediaurldispatcher_api.ActualUrlWithErrorMessage
import cs.a0_2
import jp.quasatro.util.TkUtil

object TwitterGifImageDetector : ImageDetector {
    /**
     * Which URLs match is decided entirely by TkUtil.isTwitterGifImageUrl.
     */
    override fun isSupportedUrl(url: String): Boolean {
        return TkUtil.isTwitterGifImageUrl(url)
    }

    override fun toActualUrl(
        url: String,
        isMedium: Boolean,
        client: a0_2
    ): ActualUrlWithErrorMessage? {
        TODO("未実装")
    }
}
