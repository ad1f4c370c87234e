/*
 * Loads a raw resource as text and parses it into a status, then wraps it as ListData for
 * previews, with one path for Mastodon and one for Twitter-style statuses.
 */
package com.fennoria.config_impl.util

import android.content.res.Resources
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.core_tw.util.TwitterObjectFactory2
import com.fennoria.db_api.listdata.ListData
import jp.quasatro.util.IOUtil
import jp.quasatro.util.MyLogger

class PreviewResourceLoader(
    private val resources: Resources,
    private val logger: MyLogger,
) {
    fun createMstStatusDataFromResource(resId: Int): ListData {
        // The !! throws if the stream read returns null. A fresh MastodonObjectFactory is built on
        // each call with the injected logger.
        val result = MastodonObjectFactory(logger).createStatus(IOUtil.inputStreamToString(resources.openRawResource(resId))!!)
        return MstStatusListData(result)
    }

    fun createStatusDataFromResource(resId: Int): ListData {
        // Same read-parse-wrap path, but createStatus is called directly on TwitterObjectFactory2,
        // so no logger is passed.
        val result = TwitterObjectFactory2.createStatus(IOUtil.inputStreamToString(resources.openRawResource(resId))!!)
        return StatusListData(result)
    }
}
