package com.fennoria.profile_edit_mst

import androidx.lifecycle.ViewModelProvider
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2
import com.fennoria.ui_core.MstProfileEditActivityAlias
import com.tortafen.idleUntil
import com.tortafen.nextStartedIntent
import com.tortafen.showTab
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** Editing the Mastodon profile from the account's own profile tab: the edit screen saves the new name on the instance, and the tab shows it. */
@RunWith(RobolectricTestRunner::class)
class MstProfileEditTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun savesTheEditedDisplayNameOnTheInstance() {
        val main = startWithAStoredMastodonAccount(server)
        val profile = main.showTab(PaneType.MST_PROFILE) { fragments ->
            fragments.filterIsInstance<MstProfileFragment2>().firstOrNull()
                ?.takeIf { it.isResumed && it.viewModel.uiState.value.profile != null && it.viewModel.uiState.value.isMe }
        }

        // What the profile screen's Edit profile button runs; the manifest's activity-alias leads the intent to MstProfileEditActivity.
        profile.viewModel.navigateToProfileEdit()
        val intent = main.nextStartedIntent()
        assertEquals(MstProfileEditActivityAlias::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(MstProfileEditActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(edit)[MstProfileEditViewModel::class.java]
        assertTrue(idleUntil { viewModel.displayName == "Tester" })
        viewModel.changeDisplayName("Edited name")
        viewModel.onSaveButtonClicked()
        assertTrue(idleUntil { server.me.displayName == "Edited name" && edit.isFinishing })

        // The closed screen's answer goes back to the profile tab, which loads the profile again.
        shadowOf(main).receiveResult(intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertTrue(idleUntil { profile.viewModel.uiState.value.profile?.displayName == "Edited name" })
    }
}
