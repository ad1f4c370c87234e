/*
 * Checks the Mastodon followed-hashtags pane against the stub server: the server's followed tags
 * are the pane's items in the same order, and a tap on the first item starts a screen whose intent
 * carries that tag with a leading "#".
 */
package com.fennoria.pf_fediverse.mst_following_hashtags

import com.fennoria.domain.PaneType
import com.tortafen.allFragments
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** The followed-hashtags pane lists the hashtags that the user follows; a tap on one opens the search screen for it. */
@RunWith(RobolectricTestRunner::class)
class MstFollowingHashtagsPaneTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun followedHashtagsAreListedAndOpen() {
        server.followedTags.addAll(listOf("fediverse", "android"))
        val activity = startWithAStoredMastodonAccount(server)
        // Switches the deck to the tab whose pane type is the followed-hashtags pane.
        activity.viewModel.setCurrentTab(activity.viewModel.deckValue.indexOfFirst { it.type == PaneType.MST_FOLLOWING_HASHTAGS })
        // The block yields null until the pane's model holds items, so the wait lasts until the
        // hashtags have loaded.
        val model = idleUntil("followed hashtags") {
            activity.allFragments().filterIsInstance<MstFollowingHashtagsFragment>().firstOrNull()?.viewModel
                ?.takeIf { it.uiState.value.items.isNotEmpty() }
        }
        assertEquals(listOf("fediverse", "android"), model.uiState.value.items.map { it.name })

        model.listener.onClick(model.uiState.value.items.first())
        val intent = idleUntil("hashtag search screen") { shadowOf(activity).nextStartedActivity }
        // The tapped hashtag reaches the search screen under "TARGET_DATA", prefixed with "#".
        assertEquals("#fediverse", intent.getStringExtra("TARGET_DATA"))
    }
}
