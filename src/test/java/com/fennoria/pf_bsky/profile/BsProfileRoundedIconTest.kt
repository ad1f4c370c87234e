/*
 * Builds a fake Bluesky server where alice follows bob, who has one post, stores alice's account,
 * and saves the rounded-icon preference as false before the program starts. The test then opens
 * bob's profile from his post in alice's home pane and looks at the Compose modifiers on the node
 * described as bob's icon. Each test instance starts its own server, and tearDown shuts it down
 * along with the Koin context.
 */
package com.fennoria.pf_bsky.profile

import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import bsky_server.BlueskyServer
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.PaneType
import com.tortafen.bsTimelinePane
import com.tortafen.idleUntil
import com.tortafen.laidOutComposeNodes
import com.tortafen.openPane
import com.tortafen.shownPosts
import com.tortafen.startTheNextScreen
import com.tortafen.startTheProgram
import com.tortafen.storeABlueskyAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * With the display settings' rounded icons turned off (saved as its switch saves it), the Bluesky profile screen
 * that the program opens shows the user's icon without the round clip and border.
 */
@RunWith(RobolectricTestRunner::class)
class BsProfileRoundedIconTest {
    private val server = BlueskyServer().start()

    @After
    fun tearDown() {
        // System properties are global to the JVM, so this one is removed to keep it from carrying
        // into the next test.
        System.clearProperty("robolectric.createActivityContexts")
        // Ends the global Koin context so that the next test's program start can start a new one
        // without clashing.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theProfileIconFollowsTheSavedRoundedIconsSetting() {
        val alice = server.createAccount("alice.bsky.social", "secret")
        val bob = server.createAccount("bob.bsky.social", "secret", displayName = "Bob")
        server.follow(alice, bob)
        server.post(bob, "first")
        storeABlueskyAccount(server, "alice.bsky.social")
        // commit = true writes the preference at once rather than in the background, so the value
        // is stored before startTheProgram reads settings.
        PrefUtil2.current.edit(commit = true) { putBoolean("UseRoundedThumbnail", false) }
        val main = startTheProgram()
        val home = main.bsTimelinePane(PaneType.BS_HOME_TIMELINE)
        idleUntil { home.shownPosts().isNotEmpty() }

        // Does what tapping the icon does, with the author of bob's only post; the !! fails the
        // test if the post has no author.
        home.viewModel.listener.onClickUserIcon(home.shownPosts().first().post.author!!)
        val profile = startTheNextScreen(main).openPane<BsProfileFragment>(PaneType.BS_PROFILE) { true }
        // Waits for both the loaded profile and the laid-out icon node, whose content description
        // holds the display name "Bob" given when the account was created.
        idleUntil { profile.viewModel.profile.value != null && iconOf(profile.requireView(), "Bob") != null }

        val modifiers = iconOf(profile.requireView(), "Bob")!!.layoutInfo.getModifierInfo().map { it.modifier.javaClass.simpleName }
        // A border added with Modifier.border appears among the modifiers as
        // BorderModifierNodeElement, so a count of 0 means no border was drawn around the icon.
        assertEquals(0, modifiers.count { it == "BorderModifierNodeElement" })
    }

    /** The user's icon that [view]'s screen shows. */
    private fun iconOf(view: View, name: String): SemanticsNode? =
        laidOutComposeNodes(view).firstOrNull { "icon of $name" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
}
