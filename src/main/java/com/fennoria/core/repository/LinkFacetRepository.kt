/*
 * Fetches link-preview data for a URL by asking the misskey.io url endpoint, then parsing its JSON
 * with Gson into MisskeyUrlInfo and copying five fields into a TPLinkFacet. The network call and
 * parsing run on the IO dispatcher. A missing response, a network failure or a parse error all end
 * in a logged null.
 */
package com.fennoria.core.repository

import com.google.gson.Gson
import com.fennoria.shared_core.asMainOkHttpClientProvider
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LinkFacetRepository(
    private val logger: MyLogger
) {
    suspend fun getFacetByURL(url: String): TPLinkFacet? {
        try {
            return withContext(Dispatchers.IO) {
                // The target URL is URL-encoded so that its own query characters stay inside the
                // single url parameter.
                val searchUrl = "https://misskey.io/url?url=" + StringUtil.urlEncode(url)
                val okHttpClient = MyContext.context.asMainOkHttpClientProvider().provideOkHttpClient
                val json = TkUtil.downloadStringWithRedirect(okHttpClient, searchUrl)
                if (json == null) {
                    logger.ee("Failed to get facet info: $url")
                    return@withContext null
                }

                val misskeyUrlInfo = Gson().fromJson(json, MisskeyUrlInfo::class.java)
                TPLinkFacet(
                    title = misskeyUrlInfo.title,
                    icon = misskeyUrlInfo.icon,
                    description = misskeyUrlInfo.description,
                    thumbnail = misskeyUrlInfo.thumbnail,
                    url = misskeyUrlInfo.url
                )
            }
        } catch (e: Exception) {
            // Any exception from the download or from Gson is logged here, and the method then
            // returns null.
            logger.ee(e)
        }
        return null
    }
}
