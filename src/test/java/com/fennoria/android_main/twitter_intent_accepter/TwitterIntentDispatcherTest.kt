/*
 * Feeds parsed twitter.com URLs to TwitterIntentDispatcher.dispatch and checks which Result each
 * becomes. Robolectric runs it so that Uri.parse and Uri.encode work off a device.
 */
package com.fennoria.android_main.twitter_intent_accepter

import android.net.Uri
import com.fennoria.domain.ScreenName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An X link that the program is asked to open turns into the screen it names (IntentAccepterForTwitter's dispatch). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TwitterIntentDispatcherTest {
    private fun dispatch(url: String) = TwitterIntentDispatcher().dispatch(Uri.parse(url))

    @Test
    fun linksOpenWhatTheyName() {
        assertEquals(Result.Status(ScreenName("alice"), "123"), dispatch("https://twitter.com/alice/status/123"))
        assertEquals(Result.List(ScreenName("alice"), "friends"), dispatch("https://twitter.com/alice/lists/friends"))
        assertEquals(Result.Search("kotlin"), dispatch("https://twitter.com/search?q=kotlin"))
        // The target link is URL-encoded into the url parameter, so this passes only if the
        // dispatcher decodes it and dispatches the inner profile link.
        assertEquals(Result.UserTimeline(ScreenName("bob")),
            dispatch("https://twitter.com/i/redirect?url=" + Uri.encode("https://twitter.com/bob")))
        assertEquals(Result.Tweet, dispatch("https://twitter.com/intent/tweet?text=hi"))
    }

    @Test
    fun sitePagesAreNotAccounts() {
        // "about" sits where a screen name would be yet must fail, and a two-segment path that is
        // neither status nor lists fails too.
        assertTrue(dispatch("https://twitter.com/about") is Result.Failure)
        assertTrue(dispatch("https://twitter.com/a/b") is Result.Failure)
    }
}
