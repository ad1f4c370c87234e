package com.fennoria.login.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.config.FlavorConstantsImpl
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.TwitterAccount
import jp.quasatro.util.MyContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import x_server.XServer

/** X login: the browser's OAuth 1.0a callback becomes a stored X account (X server stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OAuthActivityTest {
    private val server = XServer().start()

    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    private fun <T> waitFor(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun callbackWithVerifierStoresTheAccountAndStartsTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        MyContext.setContext(app)
        // the main screen's intent comes from the program's ActivityProvider, which is still out of the build
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityProvider::class.java)) { _, m, _ ->
            if (m.name == "createMainActivityIntent") Intent("main") else null
        } as ActivityProvider
        startKoin { modules(module {
            single<AccountRepository> { AccountRepositoryImpl() }
            single<FlavorConstants> { FlavorConstantsImpl() }
            single { FirebaseAnalyticsCompat() }
            single { provider }
        }) }
        val callback = FlavorConstantsImpl().twitterCallbackUrl
        val controller = Robolectric.buildActivity(OAuthActivity::class.java,
            Intent(app, OAuthActivity::class.java).putExtra("CallbackUrl", callback)).create()
        val shadow = shadowOf(controller.get())

        val browser = waitFor { shadow.nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val requestToken = browser.data!!.getQueryParameter("oauth_token")!!
        assertTrue(requestToken.startsWith("request-"))

        controller.newIntent(Intent().setData(Uri.parse("$callback?oauth_token=$requestToken&oauth_verifier=ok")))

        assertEquals("main", waitFor { shadow.nextStartedActivity }.action)
        val account = AccountRepositoryImpl().getAccounts().single() as TwitterAccount
        assertEquals(server.me.id.toString(), account.accountId.rawValue)
        assertEquals(server.me.screenName, account.screenNameWIN.screenName.rawValue)
        assertEquals("${server.me.id}-access", account.token)
    }
}
