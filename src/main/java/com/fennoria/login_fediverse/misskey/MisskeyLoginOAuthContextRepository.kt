/*
 * Keeps one pending Misskey OAuth context as JSON under a single preference key, so a login begun
 * with save can later be read back by get and dropped by clear. Decoding failures are logged and
 * turned into null, which callers cannot tell apart from no saved context.
 */
package com.fennoria.login_fediverse.misskey

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json

class MisskeyLoginOAuthContextRepository(
    private val logger: MyLogger
) {
    /**
     * Unknown keys are ignored so stored JSON carrying extra fields still decodes rather than
     * failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun get(): MisskeyOAuthContext? {
        val text = PrefUtil2.getCurrent()
            .getString(PREF_KEY, null)
        if (text == null) {
            logger.dd { "get: context not found" }
            return null
        }
        return try {
            val data = json.decodeFromString(MisskeyOAuthContext.serializer(), text)
            logger.dd { "get: context found for server=${data.serverName}" }
            data
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    fun save(context: MisskeyOAuthContext) {
        logger.dd { "save: serverName=${context.serverName}, sessionId=${context.sessionId}" }
        val editor = PrefUtil2.getCurrent().edit()
        editor.putString(PREF_KEY, json.encodeToString(MisskeyOAuthContext.serializer(), context))
        editor.commit()
    }

    fun clear() {
        logger.dd { "clear" }
        val editor = PrefUtil2.getCurrent().edit()
        editor.remove(PREF_KEY)
        editor.commit()
    }

    companion object {
        /**
         * Only one key exists, so each save replaces any earlier context.
         */
        private const val PREF_KEY = "misskeyOauthContext"
    }
}
