package com.fennoria.pf_bsky.timeline.repository

import android.app.Application
import app.config.FlavorConstantsImpl
import bsky_server.BlueskyServer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.AccountId
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest

/** Bookmarking a post keeps it in the signed-in account's bookmarks; removing the bookmark takes it out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BsBookmarkRepositoryTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun bookmarkAndUnbookmark() = runBlocking {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<AccountRepository> { AccountRepositoryImpl() }
                single { FirebaseAnalyticsCompat() }
            })
        }
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret")
        val post = server.post(bob, "hello")
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        AccountRepositoryImpl().addNewAccount(
            BlueskyAccount(accountId = AccountId(alice), screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social),
                accountColor = null, accountAlias = null, accessJwt = session.accessJwt, refreshJwt = session.refreshJwt,
                authType = BlueskyAccount.AuthType.Password, dPoPNonce = "", publicKey = "", privateKey = "")
        )
        val repository = BsBookmarkRepository(AccountId(alice).withInstance(InstanceName.bsky_social), MyLogger("test"))

        repository.bookmark(post.cid, post.uri)
        assertEquals(listOf(post.uri), server.bookmarks[alice]!!.map { it.uri })

        repository.unbookmark(post.uri)
        assertTrue(server.bookmarks[alice]!!.isEmpty())
    }
}
