/*
 * Picks a compose-screen Intent from ActivityProvider based on the tab's service type and launches
 * it from the pager fragment. It can launch it plainly, prefilled with a reply mention through a
 * caller-supplied result launcher, or prefilled with given body text. Mastodon and Misskey tabs
 * pass tabAccountIdWIN, while Twitter tabs pass tabAccountId.
 */
package com.fennoria.pf_legacy_timeline.usecase

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.android_shared_api.ActivityProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ComposeTweetOrTootUseCase(
    private val f: PagerFragmentImpl
) : KoinComponent {

    val activityProvider: ActivityProvider by inject()

    private fun createComposeActivityIntent(): Intent {
        // Taittsuu and Bluesky tabs throw IllegalStateException here, so every public method fails
        // for them before any activity starts.
        return when (f.pagerFragmentViewModel.tabServiceType) {
            ServiceType.Mastodon -> activityProvider.createMastodonPublishActivityIntent(f.requireActivity(), f.tabAccountIdWIN)
            ServiceType.Twitter -> activityProvider.createTwitterPublishActivityIntent(f.requireActivity(), f.tabAccountId)
            ServiceType.Misskey -> activityProvider.createMisskeyPublishActivityIntent(f.requireActivity(), f.tabAccountIdWIN)
            ServiceType.Taittsuu -> error("Taittsuu is not supported")
            ServiceType.Bluesky -> error("Bluesky is not supported")
        }
    }

    // つぶやく/トゥート
    fun composeTweetOrToot() {
        val intent = createComposeActivityIntent()
        f.startActivity(intent)
    }

    // リプライ
    fun replyTweet(screenName: ScreenName, launcher: ActivityResultLauncher<Intent>) {
        val intent = createComposeActivityIntent()
        // The body is "@" plus the screen name's string form and a trailing space, so typing
        // continues after the mention.
        intent.putExtra("BODY", "@${screenName} ")
        // The reply goes through the caller's launcher so the result returns to that launcher's
        // callback; doCancelTask runs only after launching.
        launcher.launch(intent)
        f.doCancelTask()
    }

    fun composeTweetOrToot(body: String) {
        val intent = createComposeActivityIntent()
        intent.putExtra("BODY", body)
        // Both cursor extras are 0, which is an empty range at offset 0 of the prefilled body.
        intent.putExtra("INIT_CURSOR_START", 0)
        intent.putExtra("INIT_CURSOR_END", 0)
        f.startActivity(intent)
    }
}
