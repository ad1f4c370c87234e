package com.fennoria.pf_fediverse.mst_timeline.usecase

import app.config.FlavorConstantsImpl
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.db_impl.DatabaseProvider
import com.fennoria.login_fediverse.mastodon.MastodonOAuthContext
import com.fennoria.login_fediverse.mastodon.MastodonOAuthProcessor
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer
import torvanix.MastodonClient
import torvanix.api.Scope

/** Reacting to a Mastodon post with an emoji (Fedibird's emoji reactions): the reaction is put, then taken back. */
@RunWith(RobolectricTestRunner::class)
class MstEmojiReactionUseCaseTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        DatabaseProvider.clearForTesting()
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aReactionIsPutAndTakenBack() = runBlocking {
        val logger = MyLogger("test")
        val app = MastodonClient.Builder(server.instanceName).build().apps
            .createApp("TortaFen", FlavorConstantsImpl().mastodonCallbackUrl, Scope(Scope.Name.ALL)).executeAndGetValue()
        MastodonOAuthProcessor.processOAuthCallback(
            server.authorize(app.clientId),
            MastodonOAuthContext(MstInstanceClientRegistryInfo(server.instanceName, app.clientId, app.clientSecret), ""),
            logger,
        )
        val account = AccountRepositoryImpl().getAccounts().single()
        val status = FediverseServer.Status(server.newId(), server.alice, "react to me")
        server.statuses[status.id] = status

        MstEmojiReactionUseCase().addEmojiReaction(account.accountIdWIN, status.id, "\uD83D\uDC4D")
        assertEquals(setOf("\uD83D\uDC4D"), server.emojiReactions[status.id])

        MstEmojiReactionUseCase().removeEmojiReaction(account.accountIdWIN, status.id, "\uD83D\uDC4D")
        assertTrue(server.emojiReactions[status.id]!!.isEmpty())
    }
}
