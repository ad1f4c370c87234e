package com.tortafen

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import app.config.FlavorConstantsImpl
import com.fennoria.FennoRia
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.login_fediverse.mastodon.MastodonOAuthContext
import com.fennoria.login_fediverse.mastodon.MastodonOAuthProcessor
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.domain.ServiceType
import com.fennoria.ui_core.DeckFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer
import torvanix.MastodonClient
import torvanix.api.Scope
import java.time.Duration

/** The program starts with an account that its Mastodon login stored (in a JVM of its own: Compose keeps the first Koin). */
@RunWith(RobolectricTestRunner::class)
class StartWithAccountTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun withAStoredAccountTheMainScreenShowsItsTabs() {
        val activity = startWithAStoredMastodonAccount(server)
        // No onboarding: the account's deck (Mastodon's default home tabs) fills the pager, and the tab strip names its tabs.
        assertNull(shadowOf(activity).nextStartedActivity)
        val account = AccountProviderImpl().mainAccountIdWIN
        assertEquals(server.instanceName, account.instanceName.rawValue)
        val deck = DeckFactory(MyLogger("test")).loadOrDefaultDeck(account, ServiceType.Mastodon).value.map { it.type }
        assertEquals(deck, activity.viewModel.deckValue.map { it.type })
        val pager = activity.binding.drawerLayoutArea.pager
        assertEquals(deck.size, pager.adapter!!.count)
        val title = pager.adapter!!.getPageTitle(pager.currentItem).toString().trim()
        assertTrue(title.isNotEmpty())
        assertTrue(texts(activity.binding.drawerLayoutArea.pagerTabStrip).map { it.trim() }.contains(title))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** Stores an account as the program's Mastodon login does, then starts the program as Android would. */
internal fun startWithAStoredMastodonAccount(server: FediverseServer): FennoRia {
    storeAMastodonAccount(server)
    return startTheProgram()
}

/** Starts the program as Android would, and waits until the start-up has made the main screen's tabs. */
internal fun startTheProgram(): FennoRia {
    val activity = launchTheProgram()
    // The start-up continues on the main thread after its background steps (database, tab records) return.
    val deadline = System.currentTimeMillis() + 90_000
    do {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    } while (activity.binding.drawerLayoutArea.pager.adapter == null && System.currentTimeMillis() < deadline)
    return activity
}

/** Starts the program's launcher activity as Android would, with the application's providers and a device's settings. */
internal fun launchTheProgram(): FennoRia {
    val app = RuntimeEnvironment.getApplication()
    // Android starts the manifest's providers with the application; Robolectric leaves them to the test.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.tortafen.androidx-startup")
    shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
    // Activities get their own display-bound context, as on a device (the ad area reads the display's rotation).
    System.setProperty("robolectric.createActivityContexts", "true")
    // Animations off, as in the developer settings: a loading indicator's endless animation would keep the main looper busy.
    Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
    return Robolectric.buildActivity(FennoRia::class.java, intent).setup().windowFocusChanged(true).get()
}

/** Stores an account of the stand-in server as the program's Mastodon login does. */
internal fun storeAMastodonAccount(server: FediverseServer) = runBlocking {
    val mstApp = MastodonClient.Builder(server.instanceName).build().apps
        .createApp("TortaFen", FlavorConstantsImpl().mastodonCallbackUrl, Scope(Scope.Name.ALL)).executeAndGetValue()
    MastodonOAuthProcessor.processOAuthCallback(
        server.authorize(mstApp.clientId),
        MastodonOAuthContext(MstInstanceClientRegistryInfo(server.instanceName, mstApp.clientId, mstApp.clientSecret), ""),
        MyLogger("test"),
    )
}

/** The activity's fragments, with the ones nested in them. */
internal fun FragmentActivity.allFragments(): List<Fragment> =
    generateSequence(supportFragmentManager.fragments) { list -> list.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
        .flatten().toList()

/** Taps the title bar's announcements icon, between the side menu's and the theme's, the buttons there without a label. */
internal fun tapTheAnnouncementsIcon(activity: FennoRia) {
    val icons = waitOnMainFor("the announcements icon") {
        laidOutComposeNodes(activity.supportActionBar!!.customView)
            .filter { SemanticsActions.OnClick in it.config && it.children.isEmpty() }.sortedBy { it.boundsInRoot.left }
            .takeIf { it.size == 3 }
    }
    icons[1].config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
