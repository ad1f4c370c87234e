package com.fennoria.publish_cross

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import bsky_server.BlueskyServer
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.publish_cross.cmp.CrossPostMode
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.tortafen.composeNodesOnScreen
import com.tortafen.labels
import com.tortafen.storeABlueskyAccount
import com.tortafen.storeAMastodonAccount
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.FediverseServer

/**
 * The cross-post screen as the publish screens open it (the activity provider's intent with the account and the
 * body), with a stored Mastodon account of the stand-in server. Each class runs in a JVM of its own.
 */
abstract class CrossPostScreen {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    /** Opens the screen and closes its account selector, which opens first with the account chosen. */
    protected fun openWithTheAccountChosen(body: String): CrossPostViewModel {
        storeAMastodonAccount(server)
        val app = RuntimeEnvironment.getApplication()
        val intent = GlobalContext.get().get<ActivityProvider>()
            .createCrossPostActivityIntent(app, AccountProviderImpl().mainAccountIdWIN).putExtra("BODY", body)
        val activity = Robolectric.buildActivity(CrossPostActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(activity)[CrossPostViewModel::class.java]
        waitOnMainFor("the accounts") { model.uiState.value.accounts.ifEmpty { null } }
        // the selector's decide button, the last thing that shows its text (the selector's title shows it too)
        val decide = waitOnMainFor("the decide button") {
            composeNodesOnScreen().lastOrNull { "Cross post account selection" in it.labels() }
                ?.let { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.contains(SemanticsActions.OnClick) } }
        }
        decide.config[SemanticsActions.OnClick].action!!.invoke()
        waitOnMainFor("the closed selector") { model.takeIf { !it.uiState.value.showAccountSelector } }
        return model
    }
}

@RunWith(RobolectricTestRunner::class)
class EmojiPickIntoPostTest : CrossPostScreen() {
    @Test
    fun anEmojiPickedInThePickerGoesIntoThePost() {
        val model = openWithTheAccountChosen("hello")
        // what the toolbar's emoji button does
        model.listener.onEmojiClick()
        tapOnScreen("😀")

        waitOnMainFor("the emoji in the body") { model.uiState.value.contentBody.takeIf { "😀" in it } }
    }
}

@RunWith(RobolectricTestRunner::class)
class CrossPostPrepareTest : CrossPostScreen() {
    @Test
    fun theNextButtonPreparesAPostForTheChosenAccount() {
        val model = openWithTheAccountChosen("hello all")
        // what the top bar's forward button does
        model.listener.onPostClick()

        val items = waitOnMainFor("the prepared posts") { model.uiState.value.accountPostItems.ifEmpty { null } }
        assertEquals(CrossPostMode.Option, model.uiState.value.mode)
        assertEquals(listOf(AccountProviderImpl().mainAccountIdWIN), items.map { it.account.account.accountIdWIN })
        assertEquals("hello all", items.single().post.text)
    }
}

@RunWith(RobolectricTestRunner::class)
class CrossPostAccountHistoryTest : CrossPostScreen() {
    private val bsky = BlueskyServer().start()

    @After
    fun stopBluesky() = bsky.shutdown()

    @Test
    fun theHistoryShowsTheNewestChoiceFirst() {
        bsky.createAccount("alice.bsky.social", "secret")
        storeABlueskyAccount(bsky, "alice.bsky.social")
        // the first choice is kept in the history as the selector closes
        val model = openWithTheAccountChosen("hello")
        val (first, second) = model.uiState.value.accounts.partition { it.account.accountIdWIN in model.uiState.value.selectedAccountIds }
        // what the account button, the two account rows and the selector's close button do: the other account is chosen
        model.listener.onClickAccount()
        waitOnMainFor("the first choice in the history") { model.uiState.value.accountSelectionHistory?.takeIf { it.size == 1 } }
        (first + second).forEach { model.listener.onToggleAccountSelected(it) }
        model.listener.onDismissAccountSelector()
        waitOnMainFor("the closed selector") { model.takeIf { !it.uiState.value.showAccountSelector } }

        model.listener.onClickAccount()
        fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        val names = (first + second).map { it.account.accountAliasOrScreenName }
        val shown = waitOnMainFor("both choices in the history") {
            composeNodesOnScreen().filter { it.config.contains(SemanticsActions.ScrollBy) }.map(::texts).filter { "Cross post account selection" in it }
                .map { it.filter { t -> t in names } }.firstOrNull { it.size == 2 }
        }
        assertEquals(names.reversed(), shown)
    }
}
