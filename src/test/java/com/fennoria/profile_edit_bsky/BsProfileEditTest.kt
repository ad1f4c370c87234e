package com.fennoria.profile_edit_bsky

import androidx.lifecycle.ViewModelProvider
import bsky_server.BlueskyServer
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.ui_core.BsProfileEditActivityAlias
import com.tortafen.idleUntil
import com.tortafen.nextStartedIntent
import com.tortafen.openPane
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Editing the Bluesky profile from the account's own profile tab: the edit screen loads the profile and saves the new name and description in the account's repository; the tab then shows the new name. */
@RunWith(RobolectricTestRunner::class)
class BsProfileEditTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun savesTheEditedNameAndDescriptionInTheAccountsRepository() {
        val alice = server.createAccount("alice.bsky.social", "secret", displayName = "Alice", description = "hello")
        storeABlueskyAccount(server, "alice.bsky.social")
        val main = startTheProgram()
        val profile = main.openPane<BsProfileFragment>(PaneType.BS_PROFILE) { true }
        // The edit button shows only on the account's own profile; the tab hands on its effects while it is resumed.
        idleUntil { profile.isResumed && profile.viewModel.isMe.value }

        profile.viewModel.onClickEditProfileButton(profile.viewModel.profile.value!!)
        val intent = main.nextStartedIntent()
        assertEquals(BsProfileEditActivityAlias::class.java.name, intent.component!!.className)
        // The manifest's activity-alias leads the intent to BsProfileEditActivity.
        val edit = Robolectric.buildActivity(BsProfileEditActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(edit)[BsProfileEditViewModel::class.java]
        idleUntil { !model.loading && model.displayName == "Alice" }
        assertEquals("hello", model.description)
        model.changeDisplayName("Alice Edited")
        model.changeDescription("edited bio")
        model.onSaveButtonClicked()

        assertTrue(idleUntil { edit.isFinishing })
        val saved = server.recordsOf(alice, "app.bsky.actor.profile").single().value
        assertEquals("Alice Edited", saved["displayName"]!!.jsonPrimitive.content)
        assertEquals("edited bio", saved["description"]!!.jsonPrimitive.content)
        // The closed screen's answer goes back to the profile tab, which loads the profile again.
        shadowOf(main).receiveResult(intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertTrue(idleUntil { profile.viewModel.profile.value?.displayName == "Alice Edited" })
    }
}
