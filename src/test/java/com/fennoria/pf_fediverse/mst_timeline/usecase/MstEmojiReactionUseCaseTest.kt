/*
 * Stores a Mastodon account for the stub server, reads it back through AccountRepositoryImpl, and
 * calls MstEmojiReactionUseCase directly, with no activity. After the add, the server's reaction
 * set for the post must hold exactly that emoji; after the remove, the set must be empty.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.db_impl.DatabaseProvider
import com.tortafen.storeAMastodonAccount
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

/** Reacting to a Mastodon post with an emoji (Fedibird's emoji reactions): the reaction is put, then taken back. */
@RunWith(RobolectricTestRunner::class)
class MstEmojiReactionUseCaseTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        // Clears the database that holds the stored account, so the next test's single() finds
        // just its own.
        DatabaseProvider.clearForTesting()
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aReactionIsPutAndTakenBack() = runBlocking {
        val logger = MyLogger("test")
        storeAMastodonAccount(server)
        // single() throws unless exactly one account is stored.
        val account = AccountRepositoryImpl().getAccounts().single()
        val status = FediverseServer.Status(server.newId(), server.alice, "react to me")
        server.statuses[status.id] = status

        MstEmojiReactionUseCase().addEmojiReaction(account.accountIdWIN, status.id, "\uD83D\uDC4D")
        assertEquals(setOf("\uD83D\uDC4D"), server.emojiReactions[status.id])

        // The same escaped emoji string as the add, so it removes that reaction.
        MstEmojiReactionUseCase().removeEmojiReaction(account.accountIdWIN, status.id, "\uD83D\uDC4D")
        // The !! expects the entry to stay as an empty set after removal.
        assertTrue(server.emojiReactions[status.id]!!.isEmpty())
    }
}
