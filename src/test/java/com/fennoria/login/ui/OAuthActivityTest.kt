/*
 * Drives OAuthActivity under Robolectric through an OAuth 1.0a login against a local XServer. The
 * activity opens a browser intent that carries a request token. The test then sends back a
 * callback intent with that token and a verifier. It checks that the main screen starts and that
 * exactly one TwitterAccount is stored with the server user's id, screen name and access token.
 * Each test starts its own server in a field, and the @After hook shuts it down and stops Koin so
 * no context carries into the next test.
 */
package com.fennoria.login.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.config.FlavorConstantsImpl
import com.fennoria.FennoRia
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.domain.TwitterAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import x_server.XServer

/** X login: the browser's OAuth 1.0a callback becomes a stored X account (X server stand-in). */
@RunWith(RobolectricTestRunner::class)
class OAuthActivityTest {
    private val server = XServer().start()

    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    /**
     * Polls for up to 90 seconds and returns the first non-null value of get. Each round drains
     * the main looper so posted work and activity starts run, then sleeps 50 ms if nothing came
     * back.
     */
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
        val callback = FlavorConstantsImpl().twitterCallbackUrl
        val controller = Robolectric.buildActivity(OAuthActivity::class.java,
            Intent(app, OAuthActivity::class.java).putExtra("CallbackUrl", callback)).create()
        val shadow = shadowOf(controller.get())

        // No action by the test triggers the browser launch, so the activity starts it from
        // create.
        val browser = waitFor { shadow.nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val requestToken = browser.data!!.getQueryParameter("oauth_token")!!
        // The same request token must come back in the callback for the login to complete.
        assertTrue(requestToken.startsWith("request-"))

        // newIntent delivers the browser's return to the running activity, with the request token
        // and the verifier "ok".
        controller.newIntent(Intent().setData(Uri.parse("$callback?oauth_token=$requestToken&oauth_verifier=ok")))

        // the program's own ActivityProvider (bound under App) opens the main screen
        assertEquals(FennoRia::class.java.name, waitFor { shadow.nextStartedActivity }.component!!.className)
        val account = AccountRepositoryImpl().getAccounts().single() as TwitterAccount
        assertEquals(server.me.id.toString(), account.accountId.rawValue)
        assertEquals(server.me.screenName, account.screenNameWIN.screenName.rawValue)
        // The stored token is the user id followed by "-access", so an id of 42 gives "42-access".
        assertEquals("${server.me.id}-access", account.token)
    }
}
