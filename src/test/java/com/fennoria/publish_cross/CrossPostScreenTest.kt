package com.fennoria.publish_cross

import androidx.lifecycle.ViewModelProvider
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.auth_impl.AccountProviderImpl
import com.fennoria.publish_cross.cmp.CrossPostMode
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
        tapOnScreen("Dialog button clear")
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
