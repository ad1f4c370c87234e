/*
 * Wraps Bluesky API calls so that each one runs with a current token. executeWithAutoRefresh takes
 * a process-wide lock and asks getTokenRefreshedClient for the account's client. When the token is
 * close to expiry, that client is rebuilt after a refresh, either through the password session
 * endpoint or through the OAuth token endpoint. After the lock is released, labelers are loaded
 * from the account's preferences and set on the client. The caller's block then runs, and for
 * OAuth accounts the latest DPoP nonce is saved back. The remaining helpers normalize instance
 * URLs, build web URLs from AT URIs and DIDs, map protocol exceptions to messages, and test
 * whether a post replies to or mentions an account.
 */
package com.fennoria.core_bsky

import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.ExceptionToMessageConverter2
import com.fennoria.core.util.formatCompat
import com.fennoria.core_bsky.repository.BsPreferencesRepository
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.SynchronizedLock

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.headingTextWithDots

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf



import work.socialhub.kbsky.ATProtocolException
import work.socialhub.kbsky.BlueskyException
import work.socialhub.kbsky.api.entity.share.AuthRequest
import work.socialhub.kbsky.auth.AuthFactory
import work.socialhub.kbsky.auth.BearerTokenAuthProvider
import work.socialhub.kbsky.auth.OAuthContext
import work.socialhub.kbsky.auth.OAuthProvider
import work.socialhub.kbsky.auth.api.entity.oauth.OAuthRefreshTokenRequest
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import work.socialhub.kbsky.util.ATUriParser
import kotlin.time.Clock

object Bsky4JUtil2 : KoinComponent {

    /**
     * Resolved on first access under a synchronized lazy, with a new MyLogger passed as the
     * injection parameter.
     */
    val rawDataRepository: RawDataRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(MyLogger(""))
    }

    private val flavorConstants: FlavorConstants by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    fun getInstance(instance: String): String {
        var newInstance = instance
        val httpsPrefix = "https://"
        if (!newInstance.startsWith(httpsPrefix)) {
            newInstance = "$httpsPrefix${newInstance}"
        }
        if (newInstance.endsWith("/")) {
            return newInstance
        }
        return "${newInstance}/"
    }

    // blueskyClient を返す
    private suspend fun getTokenRefreshedClient(accountIdWIN: AccountIdWIN, logger: MyLogger): BlueskyClient {
        // Throws BlueskyException when no stored client exists for the account, so callers never
        // receive null.
        val blueskyClient = BskyAccountProvider(logger).getBlueskyClient(accountIdWIN)
            ?: throw BlueskyException("Bluesky instance is not found($accountIdWIN)")
        val account = blueskyClient.account
        val exp = blueskyClient.exp
        // exp is held in epoch seconds, so the millisecond clock is divided by 1000 before
        // subtracting.
        val now = Clock.System.now().toEpochMilliseconds() / 1000
        val remain = exp - now
        // Refreshes when fewer than 300 seconds remain, or fewer than 600 in debug mode. For
        // example, exp 1000 and now 800 give remain 200, which refreshes. A negative remain,
        // meaning the token has already expired, also refreshes.
        if (remain < 5 * 60 || (TkConfig.debugMode && remain < 10 * 60)) {
            // 期限切れ間近なので refresh する
            logger.dd {
                val expiredMessage = if (remain > 0) "近い" else "過ぎている"
                val remainMMSS = secToHMS(remain)
                "exp が${expiredMessage}ので refresh する" +
                        ": remain[${remain}s=$remainMMSS]" +
                        ", [@${blueskyClient.account.screenName}]" +
                        ", accessJwt[${blueskyClient.account.accessJwt.headingTextWithDots(8)}]" +
                        ", refreshJwt[${blueskyClient.account.refreshJwt.headingTextWithDots(10)}]"
            }
            // The returned client is a new BlueskyClient built from the account that the refresh
            // persisted, not the stale one loaded above.
            return when (account.authType) {
                BlueskyAccount.AuthType.Password -> {
                    logger.dd { "パスワード認証用の Refresh 開始" }
                    BlueskyClient(refreshTokenForPasswordAuth(accountIdWIN, blueskyClient, logger))
                }
                BlueskyAccount.AuthType.OAuth -> {
                    logger.dd { "OAuth認証用の Refresh 開始" }
                    BlueskyClient(refreshTokenForOAuth(accountIdWIN, blueskyClient, logger))
                }
            }
        }
        return blueskyClient
    }

    /**
     * Formats a signed second count. For example, 3725 gives "01:02:05", 90061 gives "1d
     * 01:01:01", and -65 gives "-00:01:05".
     */
    private fun secToHMS(sec: Long): String {
        val n = abs(sec)
        val sign = if (sec < 0) "-" else ""
        val day = n / (60 * 60 * 24)
        val hour = n % (60 * 60 * 24) / (60 * 60)
        val min = n % (60 * 60) / 60
        val s = n % 60
        return sign + if (day > 0) String.formatCompat("%dd %02d:%02d:%02d", day, hour, min, s) else String.formatCompat("%02d:%02d:%02d", hour, min, s)
    }

    private suspend fun refreshTokenForPasswordAuth(accountIdWIN: AccountIdWIN, client: BlueskyClient, logger: MyLogger): BlueskyAccount {
        val account = client.account
        // The refresh JWT is sent as the bearer token. The new pair is persisted through
        // BskyAccountProvider, and a null result from the store ends in IllegalStateException.
        val response = client.bluesky.server().refreshSession(
            AuthRequest(BearerTokenAuthProvider(account.refreshJwt))
        )
        val sessionRefresh = response.data
        val updatedAccount = BskyAccountProvider(logger)
            .updateBlueskyAccessJwtForPasswordAuth(
                accountIdWIN, sessionRefresh.accessJwt, sessionRefresh.refreshJwt
            )
        logger.dd { "refresh 完了: updated[$updatedAccount]" }
        if (updatedAccount != null) {
            return updatedAccount
        }
        throw IllegalStateException("refresh 失敗")
    }

    /**
     * Builds an OAuthContext from the flavor's client ID and callback URL plus the account's key
     * pair and DPoP nonce. It then calls the token endpoint at the provider's PDS and persists the
     * returned tokens.
     */
    private fun refreshTokenForOAuth(accountIdWIN: AccountIdWIN, client: BlueskyClient, logger: MyLogger): BlueskyAccount {
        val timeoutMsec = 60_000L

        val provider = BskyAccountProvider(logger)
        val account = client.account
        val context = OAuthContext().apply {
            clientId = flavorConstants.blueskyOAuthClientId
            redirectUri = flavorConstants.blueskyCallbackUrl
            publicKey = account.publicKey
            privateKey = account.privateKey
            dPoPNonce = account.dPoPNonce
        }
        // Only reached for OAuth accounts. The cast throws ClassCastException if the client holds
        // any other provider type.
        val oAuthProvider = client.authProvider as OAuthProvider
        logger.dd {
            "OAuth refresh 開始" +
                    ": dPoPNonce[${context.dPoPNonce.headingTextWithDots(8)}]" +
                    ", refreshToken[${oAuthProvider.refreshTokenJwt?.headingTextWithDots(10)}]"
        }

        val response = try {
            // kbsky 0.3.0 takes the PDS URL alone (no timeouts). Failures are logged and rethrown
            // unchanged, so callers see the original exception.
            AuthFactory.instance(oAuthProvider.pdsEndpoint).oauth().refreshTokenRequest(
                context,
                OAuthRefreshTokenRequest(oAuthProvider),
            )
        } catch (exception: Exception) {
            logger.ee("catch OAuth refresh error")
            logger.ee(exception)
            throw exception
        }

        val data = response.data
        logger.dd {
            "OAuth refresh response: " +
                    "accessToken[${data.accessToken.headingTextWithDots(8)}]" +
                    ", refreshToken[${data.refreshToken.headingTextWithDots(10)}]"
        }

        val updatedAccount = provider.updateBlueskyAccessJwtForOAuth(
            accountIdWIN,
            accessJwt = data.accessToken,
            refreshJwt = data.refreshToken,
            dPoPNonce = context.dPoPNonce,
        )
        logger.dd {
            "OAuth refresh 完了" +
                    ": updated: accountId[${updatedAccount?.accountId}]" +
                    ", accessToken[${updatedAccount?.accessJwt?.headingTextWithDots(8)}]" +
                    ", refreshToken[${updatedAccount?.refreshJwt?.headingTextWithDots(10)}]"
        }
        // A null from the store means nothing was persisted, which is reported as
        // IllegalStateException.
        if (updatedAccount != null) {
            return updatedAccount
        }
        throw IllegalStateException("refresh 失敗")
    }

    // 強制設定
    private suspend fun setLabelersIfNeeded(
        accountIdWIN: AccountIdWIN,
        client: BlueskyClient,
        logger: MyLogger,
        getProfileFromNetwork: Boolean
    ) {
        // When this flag is false, client.labelers is left as it was. Failures are logged and
        // swallowed, so the request still runs without refreshed labelers.
        if (getProfileFromNetwork) {
            try {
                logger.dd { "ラベラー取得開始" }
                // Preferences are loaded on Dispatchers.Default.
                val preferences = withContext(Dispatchers.Default) {
                    BsPreferencesRepository(accountIdWIN, logger).loadAsync(false).preferences
                }
                val labelers = gatherLabelers(preferences)
                logger.dd { "ラベラー取得完了: ${labelers?.joinToString()}" }
                // A null list from gatherLabelers becomes empty, and one fixed labeler entry is
                // always appended. As a result, the list has at least one element after a
                // successful load.
                client.labelers = ((labelers ?: emptyList()) + listOf("did:plc:ar7c4by46qjdydhdevvrndac;redact"))
            } catch (e: Exception) {
                logger.dd { "ラベラー取得に失敗しても処理を続行する" }
                logger.ee(e)
            }
        }
    }

    /**
     * A single lock shared by every account, so expiry checks and refreshes run one at a time
     * across the process. This keeps concurrent callers from sending the same refresh token twice.
     */
    private val executeWithAutoRefreshLock = SynchronizedLock()

    suspend fun <T> executeWithAutoRefresh(
        accountIdWIN: AccountIdWIN,
        logger: MyLogger,
        getProfileFromNetwork: Boolean = true,
        block: suspend (BlueskyClient) -> T
    ): T {
        // 自動refresh
        val client = executeWithAutoRefreshLock.synchronized {
            // runBlocking bridges the suspending refresh into the lock's non-suspending block,
            // holding the calling thread until the refresh finishes.
            runBlocking { getTokenRefreshedClient(accountIdWIN, logger) }
        }

        // 強制設定(ラベラーの設定)
        setLabelersIfNeeded(accountIdWIN, client, logger, getProfileFromNetwork)

        // Any exception from the block or the nonce update is logged here and rethrown unchanged.
        try {
            // リクエスト実行
            val exp = client.exp
            val now = Clock.System.now().toEpochMilliseconds() / 1000
            // Recomputed for logging only, from the client that may have just been refreshed.
            val remain = exp - now
            logger.dd {
                "リクエスト実行" +
                        ": [@${client.account.screenName}]" +
                        ", accessJwt[${client.account.accessJwt.headingTextWithDots(8)}]" +
                        ", refreshJwt[${client.account.refreshJwt.headingTextWithDots(10)}]" +
                        ", remain[${remain}s=${secToHMS(remain)}]"
            }
            val result = block.invoke(client)

            // The nonce is saved only after the block succeeds. If the block throws, the stored
            // nonce stays as it was.
            if (client.account.authType == BlueskyAccount.AuthType.OAuth) {
                // OAuth認証の場合は DPoP Nonce を更新する
                val provider = BskyAccountProvider(logger)
                provider.updateBlueskyDPoPNonce(accountIdWIN, client.oAuthSession?.dPoPNonce)
            }

            return result   // 通常時の値を返す
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    /**
     * Only ATProtocolException is converted. Any other throwable returns null, so callers can fall
     * back to their own handling.
     */
    suspend fun convertBlueskyExceptionToMessage(t: Throwable): ExceptionToMessageConverter2.Result? {
        if (t is ATProtocolException) {
            return BlueskyExceptionToMessageConverter2().convert(t)
        }
        return null
    }

    // at://{did}/app.bsky.graph.list/{rkey} → https://bsky.app/profile/{did}/lists/{rkey}
    fun makeListUrl(listUri: String?): String? {
        // Null input gives null output. The DID and the record key are both extracted by
        // ATUriParser.
        if (listUri == null) {
            return null
        }
        return "https://bsky.app/profile/${ATUriParser.getDid(listUri)}/lists/${ATUriParser.getRKey(listUri)}"
    }

    fun didToUrl(did: String): String {
        return "https://${did.substringAfterLast(":")}"
    }

    fun isReplyToMe(post: FeedDefsPostView?, accountId: AccountId): Boolean {
        // Compares the author DID with accountId.rawValue through safe calls, so a null post or
        // author yields a null DID on the left side.
        return post?.author?.did == accountId.rawValue
    }

    fun isMentionToMe(post: FeedPost?, accountId: AccountId): Boolean {
        val facets = post?.facets
        // Returns false for a null post, null facets, or an empty facet list.
        if (facets.isNullOrEmpty()) {
            return false
        }
        // Walks every feature of every facet and returns true at the first mention whose DID
        // matches the account.
        facets.forEach { facet ->
            facet.features?.forEach { feature ->
                if (feature.asMention?.did == accountId.rawValue) {
                    return true
                }
            }
        }
        return false
    }

    fun isMentionToMe(post: FeedDefsFeedViewPost, accountId: AccountId): Boolean {
        // Overload for timeline items. A record that is not a FeedPost unwraps to null, which
        // gives false.
        return isMentionToMe(post.post.record?.asFeedPost, accountId)
    }

}
