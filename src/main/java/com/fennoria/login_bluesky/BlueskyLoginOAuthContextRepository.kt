/*
 * Stores one kbsky OAuthContext in preferences as a JSON string under a single key. save encodes
 * and writes it, get reads and decodes it, and clear removes it.
 */
package com.fennoria.login_bluesky

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import work.socialhub.kbsky.auth.OAuthContext

class BlueskyLoginOAuthContextRepository(
    private val logger: MyLogger,
) {
    private val json =
        Json {
            // Stored JSON fields that OAuthContext lacks are skipped instead of failing decoding.
            ignoreUnknownKeys = true
        }

    fun clear() {
        PrefUtil2.current.edit {
            remove(PREF_KEY)
        }
    }

    fun get(): OAuthContext? {
        // Yields null when nothing was saved or after clear.
        return PrefUtil2.current.getString(PREF_KEY, null)?.let {
            json.decodeFromString(OAuthContext.serializer(), it)
        }
    }

    fun save(context: OAuthContext) {
        PrefUtil2.current.edit {
            putString(PREF_KEY, json.encodeToString(OAuthContext.serializer(), context))
        }
    }

    companion object {
        const val PREF_KEY = "blueskyOauthContext"
    }
}
