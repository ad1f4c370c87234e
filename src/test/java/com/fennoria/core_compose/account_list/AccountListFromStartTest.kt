package com.fennoria.core_compose.account_list

import androidx.lifecycle.ViewModelProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_compose.account_reorder.AccountReorderDialogFragment
import com.fennoria.core_compose.account_reorder.AccountReorderViewModel
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.public_resource.R
import com.tortafen.allFragments
import com.tortafen.clickInTheDialog
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The main menu's account list opens the account manager, whose Reorder opens the reorder screen; its order is saved. */
@RunWith(RobolectricTestRunner::class)
class AccountListFromStartTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theAccountListReordersTheAccounts() {
        val accounts = GlobalContext.get().get<AccountRepository>()
        val bob = MastodonAccount(accountId = AccountId("2"),
            screenNameWIN = ScreenNameWIN(ScreenName("bob"), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = "token-2")
        val activity = startWithAStoredMastodonAccount(server)
        accounts.addNewAccount(bob)
        val alice = accounts.getAccounts().first()

        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(activity.getString(R.string.menu_show_account_list))
        idleUntil("the account manager with both accounts") {
            activity.allFragments().filterIsInstance<AndroidAccountManagerDialogFragment>().firstOrNull()
                ?.takeIf { it.viewModel.uiState.value.items.size == 2 }
        }

        tapOnScreen("Reorder")
        val reorder = idleUntil("the reorder screen with both accounts") {
            activity.allFragments().filterIsInstance<AccountReorderDialogFragment>().firstOrNull()
                ?.takeIf { ViewModelProvider(it)[AccountReorderViewModel::class.java].uiState.value.accountItems.size == 2 }
        }
        ViewModelProvider(reorder)[AccountReorderViewModel::class.java].moveAccount(1, 0)
        tapOnScreen("OK")

        assertEquals(listOf(bob.accountIdWIN, alice.accountIdWIN), accounts.getAccounts().map { it.accountIdWIN })
    }
}
