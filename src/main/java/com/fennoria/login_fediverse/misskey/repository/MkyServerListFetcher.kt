/*
 * Fetches the list of Misskey servers by POSTing a GraphQL query to the Fediverse Observer API and
 * decoding the reply into MkyServersList. fetch keeps the first successful result in memory for
 * the lifetime of the instance and returns it on later calls unless forceRenew is true. Each
 * failure returns null and leaves the cache unchanged, so the next call tries again. The failures
 * are a null response, an empty body, a GraphQL error list or any thrown exception. The request
 * body is built by hand: the GraphQL text is escaped into the value of a JSON "query" field.
 */
package com.fennoria.login_fediverse.misskey.repository

import com.fennoria.core.util.DownloadResponse
import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.login_fediverse.misskey.MkyServersList
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.contentType
import jp.quasatro.util.MyLogger
import jp.quasatro.util.headingTextWithDots
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Misskeyサーバーリスト取得クラス（Fediverse Observer API使用）
 *
 * Fediverse ObserverのGraphQL APIを利用してMisskeyインスタンスの
 * リストを取得します。取得結果はキャッシュされ、2回目以降の呼び出しでは
 * キャッシュから返却されます。
 *
 * @param logger ロギング用のMyLoggerインスタンス
 */
class MkyServerListFetcher(private val logger: MyLogger) {

    /**
     * ignoreUnknownKeys lets the response carry fields that MkyServersList does not declare.
     * isLenient accepts relaxed JSON such as unquoted strings.
     */
    private val json: Json = Json {
        jsonConfig(this)
    }

    /**
     * サーバーリスト取得結果キャッシュ
     */
    private var cachedResult: MkyServersList? = null

    /**
     * Misskeyサーバーリストを取得する
     *
     * @param softwareType 取得するソフトウェアタイプ（現在はMisskeyのみ対応）
     * @param forceRenew   trueの場合キャッシュを無視して再取得
     * @return 取得結果。失敗時はnull
     */
    fun fetch(
        softwareType: SoftwareType,
        forceRenew: Boolean = false,
    ): MkyServersList? {
        // The cache has no expiry, so only forceRenew or a new instance causes a refetch.
        if (!forceRenew && cachedResult != null) {
            logger.dd { cacheHitMessage() }
            return cachedResult
        }

        logger.dd { fetchStartMessage(softwareType) }

        val queryString = buildGraphQLQuery(softwareType)

        return try {
            // The lambda runs against the HttpRequestBuilder, so configureClient sets the
            // request's Content-Type.
            val response = TPDownloadUtil2.postStringWithResponse(
                API_URL,
                queryString,
                { configureClient(this) },
            )

            // The return statements inside try leave fetch directly, so no result is cached and
            // the catch below does not run.
            if (response == null) {
                logger.ww("MkyServerListFetcher: レスポンスがnull")
                return null
            }

            logger.dd { describeResponse(response) }

            val body = response.content
            // A present but zero-length body is treated the same as no body.
            if (body == null || body.isEmpty()) {
                logger.ww("MkyServerListFetcher: レスポンスボディが空")
                return null
            }

            // A body that fails to decode throws and ends in the catch below, which returns null.
            val result = json.decodeFromString(MkyServersList.serializer(), body)

            // GraphQLエラーチェック
            if (!result.errors.isNullOrEmpty()) {
                result.errors?.forEach { error ->
                    logger.ee("MkyServerListFetcher: GraphQL error: ${error.message}")
                }
                return null
            }

            logger.dd { serverCountMessage(result) }

            cachedResult = result
            result
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    /**
     * GraphQLクエリJSONを構築する
     */
    private fun buildGraphQLQuery(softwareType: SoftwareType): String {
        // trimMargin removes everything up to each "|". Quotes are then escaped and newlines turn
        // into the two characters \n. For example, the line nodes(softwarename: "misskey") {
        // becomes nodes(softwarename: \"misskey\") {, so the whole query fits inside one JSON
        // string. The newline replace runs before the quote replace, so the backslashes it adds
        // are not escaped again.
        return "{\"query\": \"" + """
      |{
      |  query:
      |    nodes(softwarename: "${softwareType.rawValue}") {
      |      domain
      |      name
      |      metatitle
      |      detectedlanguage
      |      metadescription
      |      metaimage
      |      terms
      |      pp
      |      softwarename
      |      daysmonitored
      |      monthsmonitored
      |      date_updated
      |      date_laststats
      |      date_created
      |      countryname
      |      lat
      |      long
      |      uptime_alltime
      |      latency
      |      total_users
      |      active_users_monthly
      |      active_users_halfyear
      |      score
      |      status
      |      signup
      |    }
      |}
      |""".trimMargin().replace("\n", "\\n").replace("\"", "\\\"") + "\"}"
    }

    companion object {
        private const val API_URL = "https://api.fediverse.observer/"

        /**
         * JSON設定関数
         */
        private fun jsonConfig(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
            builder.isLenient = true
        }

        /**
         * レスポンスの概要ログメッセージを生成する
         *
         * @param response ダウンロードレスポンス
         * @return ログメッセージ
         */
        private fun describeResponse(response: DownloadResponse): String {
            val code = response.statusCode
            val bodyLength = response.content?.length
            // bodyLength and bodyHead are both null when the response has no content; the message
            // then logs "null" for them.
            val bodyHead = response.content?.let { it.headingTextWithDots(100) }
            return "MkyServerListFetcher: code=$code, bodyLength=$bodyLength, body(head)=$bodyHead"
        }

        /**
         * API取得開始ログメッセージを生成する
         *
         * @param softwareType ソフトウェアタイプ
         * @return ログメッセージ
         */
        private fun fetchStartMessage(softwareType: SoftwareType): String {
            return "MkyServerListFetcher: API" + "から取得開始 softwareType=${softwareType.rawValue}"
        }

        /**
         * キャッシュヒットログメッセージを生成する
         *
         * @return ログメッセージ
         */
        private fun cacheHitMessage(): String {
            return "MkyServerListFetcher: " + "キャッシュから返却"
        }

        /**
         * サーバー数ログメッセージを生成する
         *
         * @param result GraphQL取得結果
         * @return ログメッセージ
         */
        private fun serverCountMessage(result: MkyServersList): String {
            // Safe calls make the logged count "null" when data or query is absent.
            return "MkyServerListFetcher: " + "サーバー数=${result.data?.query?.size}"
        }

        /**
         * リクエストのContent-TypeをJSONに設定する
         */
        private fun configureClient(configuration: HttpRequestBuilder) {
            // The body is a JSON object, so the Content-Type is set to JSON.
            configuration.contentType(ContentType.Application.Json)
        }
    }

    /**
     * ソフトウェアタイプを表すenum
     */
    enum class SoftwareType(val rawValue: String) {
        /**
         * rawValue is inserted as the softwarename argument of the nodes query.
         */
        Misskey("misskey"),
        ;
    }
}
