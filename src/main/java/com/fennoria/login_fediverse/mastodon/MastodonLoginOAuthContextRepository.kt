/*
 * Keeps one Mastodon OAuth context as JSON text under a single preferences key, so a login can
 * save it and read it back later. get returns null both when nothing is stored and when the stored
 * text fails to decode.
 */
package com.fennoria.login_fediverse.mastodon

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json

internal class MastodonLoginOAuthContextRepository(private val logger: MyLogger) {
    /**
     * ignoreUnknownKeys lets stored text that carries extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun get(): MastodonOAuthContext? {
        val s = PrefUtil2.current.getString(PREF_KEY, null)
        if (s == null) {
            logger.dd { "get: context not found" }
            return null
        } else {
            return try {
                val context = json.decodeFromString(MastodonOAuthContext.serializer(), s)
                logger.dd { "get: context found for instance=" + context.clientInfo.instanceName }
                context
            } catch (e: Exception) {
                // A corrupt or incompatible stored value is logged and treated as absent instead
                // of being thrown.
                logger.ee(e)
                null
            }
        }
    }

    fun clear() {
        logger.dd { "clear" }
        PrefUtil2.current.edit().apply {
            remove(PREF_KEY)
            commit()
        }
    }

    fun save(mstOAuthContext: MastodonOAuthContext) {
        logger.dd { "save: $mstOAuthContext" }
        PrefUtil2.current.edit().apply {
            putString(PREF_KEY, json.encodeToString(MastodonOAuthContext.serializer(), mstOAuthContext))
            commit()
        }
    }

    companion object {
        private const val PREF_KEY = "mastodonOauthContext"
    }
}
