/*
 * Fetches servers running one software type from the fediverse.observer GraphQL API and parses the
 * JSON reply into an MkyServersList. The overridden members are hooks for
 * AbstractCacheFileRepository: loadJsonFromAPI yields raw text, createObject parses it, and store
 * names the cache file. Network and parse failures both come out as MisskeyException.
 */
package com.fennoria.login_fediverse.misskey.repository

import com.fennoria.android_core.repository.AbstractCacheFileRepository
import com.fennoria.android_core.repository.AccountCacheFileDataStore
import com.fennoria.core_fediverse.MkyConstants
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import com.fennoria.login_fediverse.misskey.MkyServersList
import jp.quasatro.util.MyLogger
import misskey4j.MisskeyException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class MkyServerListRepository(logger: MyLogger, private val softwareType: SoftwareType) : AbstractCacheFileRepository<MkyServersList>(logger) {
    enum class SoftwareType(val rawValue: String) {
        Misskey("misskey"),
        Calckey("calckey"),
    }

    /**
     * The file name comes from rawValue, for example calckey_server_list.json for Calckey, so each
     * type keeps its own cache under the same AccountId.
     */
    override val store = AccountCacheFileDataStore(
        AccountId("0"), "${softwareType.rawValue}_server_list.json"
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // The block's last expression, the response body text, is the value this method returns.
        return Stats.useNetworkConnection {
            val client = MkyConstants.sOkHttpClientBuilder.build()
            // The GraphQL query asks for the softwarename of the softwareType this repository was
            // built with.
            val query = """{
  query: 
    nodes(softwarename: "${softwareType.rawValue}") {
      domain
      name
      metatitle
      detectedlanguage
      metadescription
      metaimage
      onion
      terms
      pp
      softwarename
      daysmonitored
      monthsmonitored
      date_updated
      date_laststats
      date_created
      countryname
      lat
      long
      uptime_alltime
      latency
      total_users
      active_users_monthly
      active_users_halfyear
      score
      status
      signup
    }
}
"""
            // Embed the GraphQL query as an escaped JSON string value
            val jsonString = "{\"query\": \"" + query.replace("\n", "\\n").replace("\"", "\\\"") + "\"}"
            // A bad URL or media type raises IllegalArgumentException and a network failure raises
            // IOException; both are wrapped in MisskeyException.
            val response = try {
                val request = Request.Builder()
                    .url("https://api.fediverse.observer/")
                    .post(jsonString.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                client.newCall(request).execute()
            } catch (e: IllegalArgumentException) {
                throw MisskeyException(e)
            } catch (e: IOException) {
                throw MisskeyException(e)
            }
            // The status code is only logged, so a non-2xx reply still returns its body as the
            // JSON.
            val code = response.code
            val jsonResp = response.body!!.string()
            logger.dd { "code[$code], body[${jsonResp.length}]" }
            jsonResp
        }
    }

    /**
     * Any Gson failure is logged, then rethrown as MisskeyException.
     */
    override fun createObject(jsonText: String): MkyServersList {
        return try {
            MkyConstants.sGson.fromJson(jsonText, MkyServersList::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }
}
