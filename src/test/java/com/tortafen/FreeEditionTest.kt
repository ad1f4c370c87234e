package com.tortafen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.EditionWithPlan
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ScreenName
import com.fennoria.public_resource.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer

/**
 * The free edition for a user who has not paid: the main screen shows its ad place (the ad SDK's stand-in), and
 * the paid plan's larger account limit stays locked (in a JVM of its own: Compose keeps the first Koin).
 */
@RunWith(RobolectricTestRunner::class)
class FreeEditionTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theMainScreenShowsItsAdPlaceAndTheUnpaidAccountLimitHolds() {
        storeAMastodonAccount(server)
        // Four more accounts, as further logins would store them: five is the unpaid plan's limit (the paid one's is ten).
        val accounts = GlobalContext.get().get<AccountRepository>()
        for (id in 11..14) {
            val win = ScreenName("user$id").withInstance(InstanceName(server.instanceName))
            accounts.addNewAccount(MastodonAccount(accountId = AccountId(id.toLong()), screenNameWIN = win, accountColor = null, accountAlias = null, accessToken = "token$id"))
        }
        val activity = startTheProgram()
        // The ad view is made a second after the start.
        val adArea = idleUntil("the ad place") { activity.resolveTopOrBottomAdArea().takeIf { "Ad" in texts(it) } }
        assertFalse(activity.hasSubscription())
        assertEquals(EditionWithPlan.ぞーぺんNoSubscription, activity.editionWithPlan)
        assertEquals(View.VISIBLE, adArea.visibility)
        assertTrue(texts(adArea).contains("Ad"))

        activity.binding.drawerLayoutArea.bottomToolbarLayout.menuButton.performClick()
        clickInTheDialog(activity.getString(R.string.menu_show_account_list))
        // The account list dialog loads its texts after it is shown.
        idleUntil("the account list") { composeNodesOnScreen().firstOrNull { "Add account" in it.labels() } }
        val accountList = activity.allFragments().filterIsInstance<DialogFragment>().single()
        click(accountList.dialog!!.window!!.decorView, "Add account")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("登録できるアカウントは5個までです"))
        // No sign-in starts.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
