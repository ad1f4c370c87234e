/*
 * The test stores a Mastodon account on the stub server and builds that account's deck, saved or
 * default. It runs AddTabPresenter2's selection-dialog loader for MST_LIST off the main thread.
 * The dialog items that land in the presenter's uiState must then be just "Friends".
 */
package com.fennoria.tab_edit.compose

import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.ui_core.DeckFactory
import com.tortafen.storeAMastodonAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.FediverseServer
import java.util.concurrent.TimeUnit

/** The tab editor's add-tab menu offers the Mastodon account's lists (its "Lists..." item) as tabs to add. */
@RunWith(RobolectricTestRunner::class)
class AddListTabTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theListsItemOffersTheAccountsLists() {
        storeAMastodonAccount(server)
        val account = GlobalContext.get().get<AccountRepository>().getAccounts().first()
        val deck = DeckFactory(MyLogger("test")).loadOrDefaultDeck(account.accountIdWIN, ServiceType.Mastodon)
        val presenter = AddTabPresenter2(MyLogger("test"))

        // The load starts on Dispatchers.IO so that this thread stays free to run the main looper
        // below while the load is in flight.
        val done = CoroutineScope(Dispatchers.IO).async {
            presenter.loadAndShowSelectionDialog(account, PaneType.MST_LIST, deck, {}, "Lists", "none")
        }
        // Robolectric's main looper moves only when the test thread idles it, so this loop idles
        // it in 50 ms steps until the deferred finishes. If the load never completes, the loop
        // never ends.
        while (!done.isCompleted) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // getCompleted rethrows any exception the load ended with, so a failed load fails the test
        // here rather than at the list check.
        done.getCompleted()

        assertEquals(listOf("Friends"), presenter.uiState.value.selectionDialog!!.items.map { it.text })
    }
}
