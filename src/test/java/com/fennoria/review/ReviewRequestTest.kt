/*
 * The test seeds the review counters in the shared preferences and starts the main screen with a
 * stored Mastodon account. It then waits on the main looper for the review dialog fragment. It
 * checks that the completed flag is set while the dialog is showing, and that Cancel removes the
 * fragment.
 */
package com.fennoria.review

import com.fennoria.common.config.PrefUtil2
import com.tortafen.composeNodesOnScreen
import com.tortafen.labels
import com.tortafen.startWithAStoredMastodonAccount
import com.tortafen.tapOnScreen
import com.tortafen.waitOnMainFor
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubserver.FediverseServer

/** After enough days and launches, the program's start on the home deck asks for a review, once. */
@RunWith(RobolectricTestRunner::class)
class ReviewRequestTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theTenthLaunchAfterFiveDaysAsksForAReview() {
        // installed six days ago, launched nine times
        PrefUtil2.current.edit().putLong("ReviewInstallDate", System.currentTimeMillis() - 6 * 86_400_000L)
            .putInt("ReviewLaunchTimes", 9).commit()

        // The counters were committed before this start, so this launch makes the tenth.
        val activity = startWithAStoredMastodonAccount(server)

        val dialog = waitOnMainFor("the review dialog") {
            activity.supportFragmentManager.findFragmentByTag("ReviewDialogFragment")
        }
        waitOnMainFor("its question") { composeNodesOnScreen().firstOrNull { "Yes" in it.labels() } }
        // The flag is already true before any answer is tapped. So it is set when the dialog is
        // shown, not when the dialog is answered.
        assertTrue(PrefUtil2.current.getBoolean("ReviewCompleted", false))
        tapOnScreen("Cancel")
        // Either being removed or no longer added counts as closed, which also covers a removal
        // that has not finished yet.
        waitOnMainFor("the closed dialog") { dialog.takeIf { it.isRemoving || !it.isAdded } }
        assertNull(activity.supportFragmentManager.findFragmentByTag("ReviewDialogFragment")?.takeIf { it.isAdded })
    }
}
