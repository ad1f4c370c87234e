/*
 * Asks a Misskey instance's url endpoint for metadata about a target link, parses the JSON reply
 * into UrlApiResponse, and maps it to MkyUrlMetadata. A null download body or any thrown exception
 * is logged as a warning and becomes a null result, so callers get either metadata or null.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.MkyUrlMetadata
import jp.quasatro.util.MyLogger
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import io.ktor.http.encodeURLParameter

/**
 * Misskeyインスタンスの url メタデータAPIを呼んでURLメタデータを取得する
 *
 * GET https://$instanceName/url?url=...&lang=ja-JP
 * Response: { title, icon, description, thumbnail, sitename, sensitive, url }
 */
object MisskeyUrlFetcher {

    /**
     * Unknown keys are ignored so extra response fields don't fail decoding, and lenient parsing
     * accepts looser JSON.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Every field has a default, so missing keys decode as null or false instead of failing.
     */
    @Serializable
    data class UrlApiResponse(
        val title: String? = null,
        val icon: String? = null,
        val description: String? = null,
        val thumbnail: String? = null,
        val sitename: String? = null,
        val sensitive: Boolean = false,
        val url: String? = null,
    )

    /**
     * Misskeyの url メタデータAPIを呼ぶ
     * @param instanceName Misskey インスタンス名
     * @param targetUrl メタデータを取得したいURL
     * @return URL メタデータ。取得失敗時は null
     */
    suspend fun fetch(
        instanceName: InstanceName,
        targetUrl: String,
        logger: MyLogger,
    ): MkyUrlMetadata? {
        return try {
            val instanceValue = instanceName.rawValue
            // Percent-encodes the target so its own ?, & and = can't split the outer query, with
            // spaces as %20 rather than +.
            val encodedUrl = targetUrl.encodeURLParameter(false)
            val requestUrl = "https://$instanceValue/url?url=$encodedUrl&lang=ja-JP"
            logger.dd { "MisskeyUrlFetcher: fetching $targetUrl from $instanceValue" }

            val bodyString = TPDownloadUtil2.downloadString(requestUrl)
            if (bodyString == null) {
                logger.ww("MisskeyUrlFetcher: failed to fetch $targetUrl")
                return null
            }

            val response = json.decodeFromString<UrlApiResponse>(bodyString)
            // If the response omits url, the originally requested targetUrl is kept.
            MkyUrlMetadata(
                url = response.url ?: targetUrl,
                title = response.title,
                description = response.description,
                thumbnailUrl = response.thumbnail,
                icon = response.icon,
                sitename = response.sitename,
                sensitive = response.sensitive,
            )
        } catch (e: Exception) {
            // Catches exceptions from both the download and the decoding.
            logger.ww("MisskeyUrlFetcher: error fetching $targetUrl", e)
            null
        }
    }
}
