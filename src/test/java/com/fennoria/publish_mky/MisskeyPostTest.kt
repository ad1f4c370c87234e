package com.fennoria.publish_mky

import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.db_impl.DatabaseProvider
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.publish_mky.executor.MisskeyPostExecutor
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.MisskeyPostRequest
import kotlinx.coroutines.runBlocking
import misskey4j.Misskey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** Posting a Misskey note: the account's text and content warning reach the server as a new note. */
@RunWith(RobolectricTestRunner::class)
class MisskeyPostTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("fediverse.server")
        DatabaseProvider.clearForTesting()
        stopKoin()
        server.shutdown()
    }

    @Test
    fun postSendsTheTextAndCwOfTheAccount() = runBlocking {
        System.setProperty("fediverse.server", server.baseUrl)
        val token = "misskey-token"
        server.tokens.add(token)
        val account = MisskeyAccount(
            accountId = AccountId(server.me.id),
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
        )
        AccountRepositoryImpl().addNewAccount(account)
        val listener = object : PostProgressListener {
            override var lastProgressMax = -1
            override suspend fun onProgress(text: String, progress: Int, max: Int) {}
        }
        val metadata = MisskeyPostMetadata(spoilerEnabled = true, spoilerText = "cw")

        val result = MisskeyPostExecutor().postForeground(MisskeyPostRequest("hello misskey", account, emptyList(), metadata, "cw"), listener)

        assertTrue(result.errorMessage?.text, result.success)
        val held = Misskey(server.instanceName, token).notes().show(result.noteId!!).get()
        assertEquals("hello misskey", held.text)
        assertEquals("cw", held.cw)
    }
}
