package com.fennoria.login_bluesky

import android.app.Application
import app.config.FlavorConstantsImpl
import bsky_server.BlueskyServer
import com.fennoria.android_main.util.EditionDetectorImpl
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.BlueskyAccount
import jp.quasatro.util.MyContext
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

/** Logging in to Bluesky with a handle and password stores the account with the session's tokens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlueskyLoginViewModelTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun passwordLoginStoresTheAccount() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        startKoin {
            modules(module {
                single<FlavorConstants> { FlavorConstantsImpl() }
                single<AccountRepository> { AccountRepositoryImpl() }
                single<EditionDetector> { EditionDetectorImpl() }
                single { FirebaseAnalyticsCompat() }
            })
        }
        val did = server.createAccount("alice.bsky.social", "secret")
        val viewModel = BlueskyLoginViewModel()
        viewModel.listener.onAuthTypeChanged(BlueskyAccount.AuthType.Password)
        viewModel.listener.onUserNameOrMailAddressChanged("alice")
        viewModel.listener.onPasswordChanged("secret")

        viewModel.listener.onLoginButtonClicked()
        val deadline = System.currentTimeMillis() + 90_000
        while (AccountRepositoryImpl().getAccounts().isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        val account = AccountRepositoryImpl().getAccounts().single() as BlueskyAccount
        assertEquals(did, account.accountId.rawValue)
        assertEquals("alice.bsky.social", account.screenNameWIN.screenName.rawValue)
        assertEquals(BlueskyAccount.AuthType.Password, account.authType)
        assertEquals("", viewModel.uiState.value.validationErrorMessage)
    }
}
