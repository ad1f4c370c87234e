/*
 * Fetches link preview data for a URL from the misskey.io url endpoint and maps the decoded JSON
 * into a TPLinkFacet. The download and the parsing both run on the IO dispatcher. A body that
 * contains an error key is decoded as MisskeyErrorResponse and logged. Any other body is decoded
 * as MisskeyUrlInfo. Failures are logged and yield null rather than being thrown.
 */
package com.fennoria.ui_core.repository

import com.fennoria.core.util.TPDownloadUtil2
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class LinkFacetRepository(private val logger: MyLogger) {

    /**
     * With these settings, responses may carry fields the target classes don't declare, and
     * loosely formatted JSON is still accepted.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    suspend fun getFacetByURL(url: String): TPLinkFacet? {
        return try {
            // 非同期でHTTPリクエストを実行
            withContext(Dispatchers.IO) {
                // The target URL is percent-encoded so its own query characters stay inside the
                // outer url parameter.
                val requrl = "https://misskey.io/url?url=" + StringUtil2.urlEncodeNN(url)

                val downloadStr = TPDownloadUtil2.downloadString(requrl)
                if (downloadStr == null) {
                    logger.ee("Failed to get facet info: $url")
                    return@withContext null
                }
                
                // エラーレスポンスかどうかを事前チェック
                if (downloadStr.contains("\"error\"")) {
                    // Any body containing the quoted text "error" takes this branch and yields
                    // null, whether or not it parses as an error response.
                    try {
                        val errorResponse = json.decodeFromString<MisskeyErrorResponse>(downloadStr)
                        logger.ee("Misskey API error: ${errorResponse.error.message} (code: ${errorResponse.error.code})")
                        return@withContext null
                    } catch (e: Exception) {
                        logger.ee("Failed to parse error response: $downloadStr", e)
                        return@withContext null
                    }
                }

                // URL情報として解析
                val urlInfo = json.decodeFromString<MisskeyUrlInfo>(downloadStr)
                logger.dd { "urlInfo[$urlInfo]" }
                // Arguments are positional, so their order must match the TPLinkFacet
                // constructor's parameters.
                TPLinkFacet(
                    urlInfo.title,
                    urlInfo.icon,
                    urlInfo.description,
                    urlInfo.thumbnail,
                    urlInfo.url,
                )
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }
}
