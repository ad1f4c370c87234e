package com.fennoria.profile_edit_mky

import androidx.lifecycle.ViewModelProvider
import com.fennoria.domain.PaneType
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2
import com.fennoria.pf_fediverse.mky_timeline.startWithAStoredMisskeyAccount
import com.fennoria.ui_core.MkyProfileEditActivityAlias
import com.tortafen.idleUntil
import com.tortafen.nextStartedIntent
import com.tortafen.showTab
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

/** Editing the Misskey profile from the account's own profile tab: the edit screen saves the new name and bio on the server, and the tab shows them. */
@RunWith(RobolectricTestRunner::class)
class MkyProfileEditTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun savesTheEditedNameAndDescriptionOnTheServer() {
        val main = startWithAStoredMisskeyAccount(server)
        val profile = main.showTab(PaneType.MKY_PROFILE) { fragments ->
            fragments.filterIsInstance<MkyProfileFragment2>().firstOrNull()
                ?.takeIf { it.isResumed && it.viewModel.uiState.value.profile != null && it.viewModel.uiState.value.isMe }
        }

        // What the profile screen's edit button runs; the manifest's activity-alias leads the intent to MkyProfileEditActivity.
        profile.viewModel.navigateToProfileEdit()
        val intent = main.nextStartedIntent()
        assertEquals(MkyProfileEditActivityAlias::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(MkyProfileEditActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(edit)[MkyProfileEditViewModel::class.java]
        assertTrue(idleUntil { viewModel.displayName == "Tester" })
        viewModel.changeDisplayName("Edited name")
        viewModel.changeDescription("Edited bio")
        viewModel.onSaveButtonClicked()
        assertTrue(idleUntil { server.me.displayName == "Edited name" && edit.isFinishing })
        assertEquals("Edited bio", server.me.note)

        // The closed screen's answer goes back to the profile tab, which loads the profile again.
        shadowOf(main).receiveResult(intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertTrue(idleUntil { profile.viewModel.uiState.value.profile?.name == "Edited name" })
    }
}

/** Emptying every profile field on the Misskey edit screen removes the fields on the server (a class of its own: one program start per JVM). */
@RunWith(RobolectricTestRunner::class)
class MkyProfileEditClearFieldsTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun savingWithEveryFieldEmptiedClearsTheFieldsOnTheServer() {
        server.me.fields = listOf("Site" to "https://example.com")
        val main = startWithAStoredMisskeyAccount(server)
        val profile = main.showTab(PaneType.MKY_PROFILE) { fragments ->
            fragments.filterIsInstance<MkyProfileFragment2>().firstOrNull()
                ?.takeIf { it.isResumed && it.viewModel.uiState.value.profile != null && it.viewModel.uiState.value.isMe }
        }

        profile.viewModel.navigateToProfileEdit()
        val edit = Robolectric.buildActivity(MkyProfileEditActivity::class.java, main.nextStartedIntent()).setup().get()
        val viewModel = ViewModelProvider(edit)[MkyProfileEditViewModel::class.java]
        assertTrue(idleUntil { viewModel.getFieldName(0) == "Site" })
        viewModel.changeFieldName(0, "")
        viewModel.changeFieldValue(0, "")
        viewModel.onSaveButtonClicked()
        assertTrue(idleUntil { edit.isFinishing })
        assertEquals(emptyList<Pair<String, String>>(), server.me.fields)
    }
}
