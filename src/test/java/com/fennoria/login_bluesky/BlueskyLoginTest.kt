package com.fennoria.login_bluesky

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import bsky_server.BlueskyServer
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.ServiceType
import com.fennoria.login_fediverse.R
import com.tortafen.allFragments
import com.tortafen.assertTheMainScreenShowsTheDeckOf
import com.tortafen.click
import com.tortafen.idleUntil
import com.tortafen.laidOutComposeNodes
import com.tortafen.openLoginFromTheOnboarding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logging in to Bluesky with a handle and password, from the program's start with no account to its main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class BlueskyLoginTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun passwordLoginFromTheOnboardingStoresTheAccountAndOpensItsTabs() {
        val did = server.createAccount("alice.bsky.social", "secret")
        // The onboarding's Bluesky button opens the login screen at its Bluesky tab, set to OAuth.
        val login = openLoginFromTheOnboarding("Login to Bluesky")
        val fragment = idleUntil("Bluesky login") { login.allFragments().filterIsInstance<BlueskyLoginFragment>().firstOrNull { it.isResumed && it.view != null } }
        // The page starts under the tab row, not behind it.
        assertTrue(login.findViewById<View>(R.id.view_pager).top >= login.findViewById<View>(R.id.tabs).bottom)
        val model = ViewModelProvider(fragment)[BlueskyLoginViewModel::class.java]
        idleUntil("OAuth chosen") { model.uiState.value.authType.takeIf { it == BlueskyAccount.AuthType.OAuth } }

        // The user chooses password login, types the handle and the password and logs in.
        tap(fragment.requireView(), "Password")
        idleUntil("password login chosen") { model.uiState.value.authType.takeIf { it == BlueskyAccount.AuthType.Password } }
        val fields = idleUntil("handle and password fields") {
            laidOutComposeNodes(fragment.requireView()).filter { SemanticsActions.SetText in it.config }.sortedBy { it.boundsInRoot.top }.takeIf { it.size == 2 }
        }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("alice"))
        idleUntil("typed handle") { model.uiState.value.userNameOrMailAddress.takeIf { it == "alice" } }
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("secret"))
        idleUntil("typed password") { model.uiState.value.password.takeIf { it == "secret" } }
        tap(fragment.requireView(), "Log in")

        // The session's account is stored, and the main screen opens with the account's tabs.
        val mainIntent = idleUntil("main screen") { shadowOf(login).nextStartedActivity }
        assertEquals(FennoRia::class.java.name, mainIntent.component!!.className)
        val account = GlobalContext.get().get<AccountRepository>().getAccounts().single() as BlueskyAccount
        assertEquals(did, account.accountId.rawValue)
        assertEquals("alice.bsky.social", account.screenNameWIN.screenName.rawValue)
        assertEquals(BlueskyAccount.AuthType.Password, account.authType)
        assertTheMainScreenShowsTheDeckOf(mainIntent, account.accountIdWIN, ServiceType.Bluesky)
    }

    private fun tap(view: View, text: String) {
        laidOutComposeNodes(view)
        click(view, text)
    }
}
