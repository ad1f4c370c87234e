/*
 * Opens the conversation deck in the main activity for a tweet. It first caches the status by id.
 * When stored complementary data shows at least one quote, it also asks for a quoted-tweets tab,
 * unless the free edition without subscription meets a main account that fails
 * isQuasatroOrFennoRiaAccount.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.core.AppCache
import com.fennoria.db_api.DBCache
import com.fennoria.domain.DeckType
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.util.retweetedStatusOrStatus
import twitter4j.Status
import twitter4j.TweetComplementaryData

class ShowConversationUseCase(private val f: TimelineFragment)
{
    fun showConversation(status: Status?, quotedFirst: Boolean) {
        f.logger.dd("[" + status?.id + "]")
        if (status == null) {
            return
        }

        // Returns silently when the fragment has no host activity; the status has already passed
        // its null check, but nothing is cached yet.
        val activity = f.fennoRiaActivity ?: return

        // statusをキャッシュしておく
        DBCache.sStatusCache.put(status.id, status)

        val intent = f.activityProvider.createMainActivityIntent(f.requireContext(), DeckType.CONVERSATION, f.tabAccountId)
        intent.putExtra("TARGET_DATA", status.id.toString())

        // 引用を表示するかどうか
        val tcd = AppCache.sTweetComplementaryDataCache[status.retweetedStatusOrStatus.id] as? TweetComplementaryData
        // A missing cache entry counts as zero quotes: quoteCount 3 gives true, and absent data
        // gives 0, so false and no tab extras.
        val hasQuotedTweet = (tcd?.quoteCount ?: 0) >= 1
        if (hasQuotedTweet) {
            // 引用あり
            if (activity.fennoRiaEdition == FennoRiaEdition.FreeNoSubscription &&
                !f.accountProvider.mainAccountId.isQuasatroOrFennoRiaAccount()
            ) {
                // 無料版、サブスクなし、メインアカウントが対象アカウント以外 → 引用は表示させない
            } else {
                intent.putExtra("SHOW_QUOTED_TWEETS_TAB", true)
                // quotedFirst only reaches the intent when the tab itself is allowed.
                intent.putExtra(
                    "SHOW_QUOTED_TWEETS_TAB_FIRST", quotedFirst
                )
            }
        }

        activity.timelineLauncher.launch(intent)
    }
}
