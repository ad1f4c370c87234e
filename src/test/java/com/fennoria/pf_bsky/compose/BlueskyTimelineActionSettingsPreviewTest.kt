/*
 * Renders the Bluesky post preview of the timeline action settings on a bare Robolectric activity
 * and checks that, with its switch argument false, no Reply label is drawn. The test stops the
 * Koin that the app starts after each run.
 */
package com.fennoria.pf_bsky.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.Theme
import com.tortafen.composeNodesOnScreen
import com.tortafen.labels
import com.tortafen.waitOnMainFor
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Bluesky post in the timeline action settings shows its action buttons as the switch it is given says. */
@RunWith(RobolectricTestRunner::class)
class BlueskyTimelineActionSettingsPreviewTest {
    @After
    fun stopTheKoinThatAppStarted() {
        stopKoin()
    }

    @Test
    fun aSwitchedOffPreviewShowsNoActionButtons() {
        // The global action-button setting is turned on, so the missing Reply can only come from
        // the preview's own false argument.
        TPConfig2.showBlueskyActionButtons.value = true
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BlueskyTimelineActionSettingsPreviewContent(Theme.currentTheme, false, 1f) }

        // Polls on the main thread until the preview's text is laid out, so the Reply check never
        // runs against an empty screen.
        val labels = waitOnMainFor("the preview post") {
            composeNodesOnScreen().flatMap { it.labels() }.takeIf { "This is a preview of a Bluesky post." in it }
        }
        assertFalse(labels.toString(), "Reply" in labels)
    }
}
