package com.fennoria.classic_browser

import android.webkit.WebView
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** A page opens in the in-app browser: the screen that the program's intent starts loads the URL into its WebView. */
@RunWith(RobolectricTestRunner::class)
class ClassicBrowserTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun thePageIsLoadedIntoTheWebView() {
        val main = startWithAStoredMastodonAccount(server)
        val url = "${server.baseUrl}/@alice"
        // The intent that the main screen's activity provider (bound in Koin) builds for the in-app browser.
        val intent = main.activityProvider.createInternalClassicBrowserIntent(main, url, url)

        val browser = Robolectric.buildActivity(ClassicBrowserActivity::class.java, intent).setup().get()
        // The screen loads the page a moment after it is made.
        val loaded = idleUntil("the loaded page") { shadowOf(browser.findViewById<WebView>(R.id.web_view)).lastLoadedUrl }
        assertEquals(url, loaded)
    }
}
