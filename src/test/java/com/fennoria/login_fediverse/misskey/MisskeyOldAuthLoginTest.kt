package com.fennoria.login_fediverse.misskey

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.ServiceType
import com.tortafen.allFragments
import com.tortafen.assertTheMainScreenShowsTheDeckOf
import com.tortafen.click
import com.tortafen.idleUntil
import com.tortafen.labels
import com.tortafen.laidOutComposeNodes
import com.tortafen.openLoginFromTheOnboarding
import jp.quasatro.util.MyLogger
import misskey4j.api.request.i.IRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** Logging in to a Misskey server with the login screen's "Old authentication" box: the app is registered, the user allows its session at the browser. */
@RunWith(RobolectricTestRunner::class)
class MisskeyOldAuthLoginTest {
    private val host = "misskey.example"
    private val server = FediverseServer().start().startHttps(host)

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theOldAuthenticationStoresTheAccountAndOpensItsTabs() {
        val login = openLoginFromTheOnboarding("Login to Misskey")
        val fragment = idleUntil("Misskey login") { login.allFragments().filterIsInstance<MisskeyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }

        // The user types the server's name, ticks the box and logs in via the browser.
        val field = idleUntil("server name field") { laidOutComposeNodes(fragment.requireView()).firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(host))
        // The box is the node just before its text.
        val nodes = laidOutComposeNodes(fragment.requireView())
        val box = nodes[nodes.indexOfFirst { "Old authentication" in it.labels() } - 1]
        box.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil("typed server name and ticked box") { fragment.viewModel.uiState.value.takeIf { it.serverName == host && it.useOldAuth } }
        click(fragment.requireView(), "Login via browser")
        val oauthIntent = idleUntil("authentication screen") { shadowOf(login).nextStartedActivity }
        val oauthController = Robolectric.buildActivity(MkyOAuthActivity::class.java, oauthIntent).setup()
        val oauth = oauthController.get()

        // The browser opens the page of the app's session that the server gave; the user allows it there, and the
        // browser returns to the app's callback with the session's token.
        val browser = idleUntil("browser") { shadowOf(oauth).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val callback = server.allowAuthSession(browser.data!!.lastPathSegment!!)
        oauthController.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(callback)).addCategory(Intent.CATEGORY_BROWSABLE))

        // The account is stored with the server's user, its calls are let in, and the main screen opens with its tabs.
        val mainIntent = idleUntil("main screen") { shadowOf(oauth).nextStartedActivity }
        assertEquals(FennoRia::class.java.name, mainIntent.component!!.className)
        val account = GlobalContext.get().get<AccountRepository>().getAccounts().single() as MisskeyAccount
        assertEquals(server.me.id, account.accountId.rawValue)
        assertEquals(server.me.id, MisskeyUtil2.getMisskeyInstance(account, MyLogger("test")).accounts().i(IRequest()).get().id)
        assertTheMainScreenShowsTheDeckOf(mainIntent, account.accountIdWIN, ServiceType.Misskey)
    }
}
