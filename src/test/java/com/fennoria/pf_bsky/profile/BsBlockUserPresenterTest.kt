package com.fennoria.pf_bsky.profile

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
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import work.socialhub.kbsky.BlueskyFactory
import work.socialhub.kbsky.api.entity.com.atproto.server.ServerCreateSessionRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/** Confirming the block dialog of a profile writes a block record that names the user, and reports it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BsBlockUserPresenterTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    @Test
    fun confirmingTheBlockDialogBlocksTheUser() {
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
        val session = BlueskyFactory.instance("https://bsky.social/").server()
            .createSession(ServerCreateSessionRequest().also { it.identifier = "alice.bsky.social"; it.password = "secret" }).data
        val account = BlueskyAccount(accountId = AccountId(alice), screenNameWIN = ScreenName(session.handle).withInstance(InstanceName.bsky_social),
            accountColor = null, accountAlias = null, accessJwt = session.accessJwt, refreshJwt = session.refreshJwt,
            authType = BlueskyAccount.AuthType.Password, dPoPNonce = "", publicKey = "", privateKey = "")
        AccountRepositoryImpl().addNewAccount(account)
        val messages = mutableListOf<String>()
        val presenter = BsBlockUserPresenter()
        presenter.setAccountId(AccountId(alice).withInstance(InstanceName.bsky_social), { messages.add(it) }, null)
        val target = ActorDefsProfileViewBasic().also { it.did = bob; it.handle = "bob.bsky.social" }

        presenter.showBlockConfirmDialog(target, account)
        idleUntil { presenter.uiState.value.confirmDialogState != null }
        assertEquals("Block this user?", presenter.uiState.value.confirmDialogState!!.message)
        presenter.uiState.value.confirmDialogState!!.onConfirmClick()
        idleUntil { presenter.uiState.value.lastBlockedUser != null }

        val block = server.recordsOf(alice, "app.bsky.graph.block").single()
        assertEquals(bob, block.value["subject"]!!.jsonPrimitive.content)
        assertEquals(listOf("Blocked"), messages)
        assertEquals(null, presenter.uiState.value.confirmDialogState)
    }
}
