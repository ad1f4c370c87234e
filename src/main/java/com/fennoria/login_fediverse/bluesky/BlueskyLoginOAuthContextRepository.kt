/*
 * Stores one OAuthContext as a JSON string under a single SharedPreferences key, reads it back and
 * removes it. Saving overwrites any earlier context, and get returns null when nothing is stored.
 */
package com.fennoria.login_fediverse.bluesky

import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.MyLogger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import work.socialhub.kbsky.auth.OAuthContext

/**
 * Persists the Bluesky OAuthContext in SharedPreferences
 */
class BlueskyLoginOAuthContextRepository(private val logger: MyLogger) {
    companion object {
        const val PREF_KEY = "blueskyOauthContext"
    }

    /**
     * Unknown keys are ignored, so stored JSON with extra fields still decodes.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    fun save(oauthContext: OAuthContext) {
        val pref = PrefUtil.getSharedPreferences()
        val editor = pref.edit()
        editor.putString(PREF_KEY, json.encodeToString(oauthContext))
        // commit writes synchronously, so the context is persisted before save returns.
        editor.commit()
    }

    fun get(): OAuthContext? {
        val pref = PrefUtil.getSharedPreferences()
        val oauthContextJsonString = pref.getString(PREF_KEY, null) ?: return null
        return json.decodeFromString<OAuthContext>(oauthContextJsonString)
    }

    fun clear() {
        val pref = PrefUtil.getSharedPreferences()
        pref.edit().let { editor ->
            editor.remove(PREF_KEY)
            // Synchronous here too, so a following get sees no context.
            editor.commit()
        }
    }
}
