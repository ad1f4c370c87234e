/*
 * Builds a compose intent and starts it: the toot composer for Mastodon tab accounts, the tweet
 * composer otherwise. There are three entry points: a plain compose, a compose with a prefilled
 * body, and a reply started through a caller-supplied ActivityResultLauncher. Each repeats the
 * same branch on the account type. ActivityProvider is injected lazily by Koin when it is first
 * used.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.android_shared_api.ActivityProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ComposeTweetOrTootUseCase(private val f: PagerFragmentImpl)
    : KoinComponent {

    val activityProvider: ActivityProvider by inject() // 遅延プロパティ

    fun composeTweetOrToot() {
        // The Mastodon branch passes tabAccountIdWIN, while the tweet branch passes tabAccountId.
        val intent = if (f.pagerFragmentViewModel.tabAccountInstanceName.isMastodon) {
            activityProvider.createTootComposeActivityIntent(f.activity, f.tabAccountIdWIN)
        } else {
            activityProvider.createTweetComposeActivityIntent(f.activity, f.tabAccountId)
        }
        f.startActivity(intent)
    }

    fun composeTweetOrToot(body: String) {
        val intent = if (f.pagerFragmentViewModel.tabAccountInstanceName.isMastodon) {
            activityProvider.createTootComposeActivityIntent(f.activity, f.tabAccountIdWIN)
        } else {
            activityProvider.createTweetComposeActivityIntent(f.activity, f.tabAccountId)
        }
        intent.putExtra("BODY", body)
        // The start and end cursor extras are both 0, so the range they describe is empty.
        intent.putExtra("INIT_CURSOR_START", 0)
        intent.putExtra("INIT_CURSOR_END", 0)
        f.startActivity(intent)
    }

    fun replyTweet(screenName: ScreenName, launcher: ActivityResultLauncher<Intent>) {
        val intent = if (f.pagerFragmentViewModel.tabAccountInstanceName.isMastodon) {
            activityProvider.createTootComposeActivityIntent(f.activity, f.tabAccountIdWIN)
        } else {
            activityProvider.createTweetComposeActivityIntent(f.activity, f.tabAccountId)
        }
        // The body is "@", then the screen name's string form, then a trailing space.
        intent.putExtra("BODY", "@$screenName ")
        // The launch goes through the caller's launcher, so the result returns to that launcher's
        // callback; doCancelTask runs after the launch.
        launcher.launch(intent)
        f.doCancelTask()
    }
}
