// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): makes the
// client of one server, with or without the user's token.
package misskey4j

import java.security.MessageDigest

object MisskeyFactory {
    /** A client without a token (public calls). */
    @JvmStatic
    fun getInstance(host: String): Misskey = Misskey(host, null)

    /**
     * A client of the legacy app authentication: the token "i" is the SHA-256 (hex) of the access token
     * followed by the app secret.
     */
    @JvmStatic
    fun getInstance(host: String, appSecret: String, accessToken: String): Misskey {
        val digest = MessageDigest.getInstance("SHA-256").digest((accessToken + appSecret).toByteArray())
        return Misskey(host, digest.joinToString("") { "%02x".format(it) })
    }

    /** A client whose access token is the token itself (MiAuth). */
    @JvmStatic
    fun getInstanceWithOwnedAccessToken(host: String, accessToken: String): Misskey = Misskey(host, accessToken)
}
