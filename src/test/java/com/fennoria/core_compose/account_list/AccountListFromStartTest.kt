/*
 * Starts the program with one Mastodon account stored against a FediverseServer, adds a second
 * account, bob, gives alice an account colour, and opens the account manager from the bottom
 * toolbar's menu. In order, it checks that alice's row is painted in her colour, that confirming
 * the alias with nothing typed leaves her alias null, and that moving bob to the top on the
 * reorder screen and pressing OK saves the new order in AccountRepository. The native graphics
 * mode lets the dialog be drawn into a bitmap for the colour check.
 */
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
import com.tortafen.laidOutComposeNodes
import com.tortafen.labels
import com.tortafen.windowRoots
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import org.robolectric.annotation.GraphicsMode
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** The main menu's account list opens the account manager, whose rows are drawn in their account colours, whose alias left blank stays unset, and whose Reorder opens the reorder screen; its order is saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountListFromStartTest {
    /**
     * A server for each test instance, shut down in tearDown.
     */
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
        // After bob is added, alice, the account stored at start, is still first.
        val alice = accounts.getAccounts().first()
        // Alice's account colour, as the account manager's "Account colour" saves it.
        val colour = 0xFF1565C0.toInt()
        accounts.saveAccountColor(alice.accountIdWIN, colour)

        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(activity.getString(R.string.menu_show_account_list))
        // Waits until the account manager's state lists both accounts, so both rows are drawn.
        idleUntil("the account manager with both accounts") {
            activity.allFragments().filterIsInstance<AndroidAccountManagerDialogFragment>().firstOrNull()
                ?.takeIf { it.viewModel.uiState.value.items.size == 2 }
        }

        // Alice's row is drawn in her colour (its left edge), no longer on the dialog's background.
        val dialog = windowRoots().first()
        val name = laidOutComposeNodes(dialog).first { n -> n.labels().any { it.startsWith("@${alice.screenName}") } }
        // The row is the name node's nearest ancestor that takes a click.
        val rowNode = generateSequence(name) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
        val row = rowNode.boundsInWindow
        val bitmap = Bitmap.createBitmap(dialog.width, dialog.height, Bitmap.Config.ARGB_8888).also { dialog.draw(Canvas(it)) }
        // Samples one pixel to the right of the row's left edge, at its vertical centre.
        val drawn = Color.valueOf(bitmap.getPixel(row.left.toInt() + 1, row.center.y.toInt()))
        // Each colour component may differ by up to 0.01. The message shows the colour actually
        // drawn.
        assertArrayEquals("$drawn", Color.valueOf(colour).components, drawn.components, 0.01f)

        // Her row's menu, "Account alias", OK with nothing typed: she keeps no alias, her row showing no "(@screen name)" line.
        rowNode.children.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
        tapOnScreen("Account alias")
        tapOnScreen("OK")
        assertEquals(null, accounts.getAccounts().first().accountAlias)
        // No label on the list starts with "(@".
        assertEquals(listOf<String>(), laidOutComposeNodes(dialog).flatMap { it.labels() }.filter { it.startsWith("(@") })

        tapOnScreen("Reorder")
        // Waits for the reorder screen until its view model lists both accounts.
        val reorder = idleUntil("the reorder screen with both accounts") {
            activity.allFragments().filterIsInstance<AccountReorderDialogFragment>().firstOrNull()
                ?.takeIf { ViewModelProvider(it)[AccountReorderViewModel::class.java].uiState.value.accountItems.size == 2 }
        }
        // Moves the account at index 1 to index 0, so [alice, bob] becomes [bob, alice].
        ViewModelProvider(reorder)[AccountReorderViewModel::class.java].moveAccount(1, 0)
        tapOnScreen("OK")

        // After OK, the stored order puts bob first.
        assertEquals(listOf(bob.accountIdWIN, alice.accountIdWIN), accounts.getAccounts().map { it.accountIdWIN })
    }
}
