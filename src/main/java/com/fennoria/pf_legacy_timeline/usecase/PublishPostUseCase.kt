/*
 * Builds a publish-screen Intent that matches the pane's service type through the injected
 * ActivityProvider, then starts it from the fragment or through a launcher the caller supplies.
 * Every public method goes through createPublishActivityIntent, so each one throws
 * IllegalStateException on Taittsuu and Bluesky tabs. The BODY and cursor extras are added only
 * after the Intent is built.
 */
package com.fennoria.pf_legacy_timeline.usecase

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.PagerFragmentImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PublishPostUseCase(private val f: PagerFragmentImpl) : KoinComponent {
    val activityProvider by inject<ActivityProvider>()

    private fun createPublishActivityIntent(): Intent {
        // Twitter passes tabAccountId, whereas Mastodon and Misskey pass tabAccountIdWIN.
        return when (f.pagerFragmentViewModel.tabServiceType) {
            ServiceType.Twitter -> {
                // ツイート投稿
                activityProvider.createTwitterPublishActivityIntent(f.requireActivity(), f.tabAccountId)
            }

            ServiceType.Mastodon -> {
                // トゥート投稿
                activityProvider.createMastodonPublishActivityIntent(f.requireActivity(), f.tabAccountIdWIN)
            }

            ServiceType.Misskey -> {
                activityProvider.createMisskeyPublishActivityIntent(f.requireActivity(), f.tabAccountIdWIN)
            }

            ServiceType.Taittsuu -> throw IllegalStateException("Taittsuu is not supported")

            ServiceType.Bluesky -> throw IllegalStateException("Bluesky is not supported")
        }
    }

    fun publishTweetOrToot() {
        // ツイート・トゥート投稿
        val intent = createPublishActivityIntent()
        f.startActivity(intent)
    }

    fun replyTweet(screenName: ScreenName, launcher: ActivityResultLauncher<Intent>) {
        // 返信投稿
        val intent = createPublishActivityIntent().apply {
            // The reply body is an at sign, the screen name and a trailing space, e.g. screen name
            // alice gives "@alice ".
            putExtra("BODY", "@$screenName ")
        }
        launcher.launch(intent)
        f.doCancelTask()
    }

    //
    // テキストだけ指定して投稿ダイアログ
    //
    fun publishTweetOrToot(body: String) {
        val intent = createPublishActivityIntent()
        intent.putExtra("BODY", body)
        // Start and end are both 0, a collapsed range at the very start of the given body.
        intent.putExtra("INIT_CURSOR_START", 0)
        intent.putExtra("INIT_CURSOR_END", 0)
        f.startActivity(intent)
    }

}
