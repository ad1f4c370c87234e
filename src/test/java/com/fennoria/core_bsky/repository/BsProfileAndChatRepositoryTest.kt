package com.fennoria.core_bsky.repository

import android.app.Application
import app.config.FlavorConstantsImpl
import bsky_server.BlueskyServer
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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

/** A profile and a chat conversation load from the server for a signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BsProfileAndChatRepositoryTest {
    private val server = BlueskyServer().start()
    private lateinit var alice: String
    private lateinit var bob: String
    private lateinit var aliceWIN: AccountIdWIN

    @Before
    fun signIn() = runBlocking {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<AccountRepository> { AccountRepositoryImpl() }
                single { FirebaseAnalyticsCompat() }
            })
        }
        alice = server.createAccount("alice.bsky.social", "secret")
        bob = server.createAccount("bob.bsky.social", "secret", displayName = "Bob", description = "hi, I am Bob")
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        AccountRepositoryImpl().addNewAccount(
            BlueskyAccount(accountId = AccountId(alice), screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social),
                accountColor = null, accountAlias = null, accessJwt = session.accessJwt, refreshJwt = session.refreshJwt,
                authType = BlueskyAccount.AuthType.Password, dPoPNonce = "", publicKey = "", privateKey = "")
        )
        aliceWIN = AccountId(alice).withInstance(InstanceName.bsky_social)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun profileLoadsTheUsersDetails() = runBlocking {
        server.post(bob, "first post")

        val profile = BsUserDetailedRepository(aliceWIN, MyLogger("test"), bob).loadAsync(false)

        assertEquals("bob.bsky.social", profile.handle)
        assertEquals("hi, I am Bob", profile.description)
        assertEquals(1, profile.postsCount)
    }

    @Test
    fun chatConversationLoadsItsMessages() = runBlocking {
        val convo = server.startConvo(listOf(alice, bob))
        server.sendMessage(convo, bob, "hello alice")

        val messages = BsFileChatMessagesRepository(aliceWIN, convo.id, MyLogger("test")).loadAsync(false).messages

        assertEquals(listOf("hello alice"), messages.map { it.asMessageView!!.text })
    }
}
