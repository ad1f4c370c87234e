/*
 * Toggles whether boosts from the shown profile's account appear for the signed-in user, then
 * saves and shows the result. startAsync runs doInBackgroundWithInstanceFragment through a
 * Mastodon client, and that method reads the current relationship and user from the fragment. It
 * sends the inverted reblog flag and writes the raw response JSON to the relationship cache file.
 * Back in startAsync, the returned Relationship is shown in a toast and stored in the view model,
 * so the relationship must already be loaded before calling.
 */
package com.fennoria.pf_mst_profile_fragment_impl.usecase

import android.widget.Toast
import androidx.annotation.WorkerThread
import com.fennoria.pf_mst_profile_fragment_impl.MstProfileFragment
import com.fennoria.pf_mst_profile_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.collectJsonTo
import com.fennoria.shared_core.util.safeGetContext
import torvanix.MastodonClient
import torvanix.api.entity.Relationship
import torvanix.api.exception.MastodonException
import torvanix.api.method.accounts

class BoostTurnOnOffUseCase(
    private val f: MstProfileFragment
) {
    private val logger = f.logger

    suspend fun startAsync() {
        // The lambda's result comes back untyped and is cast; a null result shows
        // common_failed_message.
        val friendship = FragmentCoroutineUtil.runWithMastodonInstanceFragment(f, null) { client ->
            doInBackgroundWithInstanceFragment(client, f)
        } as Relationship?

        val context = f.safeGetContext() ?: return
        if (friendship != null) {
            val screenName = f.paneInfo.param.screenName
            // The text is chosen from the relationship still held before it is replaced below, so
            // it reflects the pre-toggle state: isShowingReblogs true means reblogs were just
            // turned off, giving hide_retweet_done.
            val message = context.getString(
                if (f.viewModel.relationship.value?.isShowingReblogs == true) {
                    R.string.hide_retweet_done
                } else {
                    R.string.show_retweet_done
                }, screenName?.rawValue
            )
            Toast.makeText(context, f.replaceTootsBoostFavorites(message), Toast.LENGTH_SHORT).show()

            f.viewModel.relationship.value = friendship

            // 再ロード
            if (f.fennoRiaActivity?.mIsForeground != true) {
                logger.ww("バックグラウンドなので終了する")
                return
            }
            // Setting the same value again notifies observers, so the profile redraws with the new
            // relationship.
            f.viewModel.user.value = f.viewModel.user.value // 更新内容を反映
            f.mainActivityViewModel.unreadCountUpdated()
        } else {
            Toast.makeText(context, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
        }
    }

    @WorkerThread
    @Throws(MastodonException::class)
    private fun doInBackgroundWithInstanceFragment(
        client: MastodonClient,
        f: MstProfileFragment
    ): Relationship? {
        // Both the current relationship and the user must be present; otherwise nothing is sent
        // and null is returned, which the caller reports as a failure.
        val relationship = f.viewModel.relationship.value
        if (relationship == null) {
            logger.ee("relationship is null")
            return null
        }
        val user = f.user
        if (user == null) {
            logger.ee("user is null")
            return null
        }

        val accountId = user.id

        val jsonMap = HashMap<Long, String>() // 帰ってきたJSONを保存するために使う
        val relationshipAfter =
            f.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
                null,
                "updateFriendship"
            ) {
                // reblog off/on
                val callokForReblog = client.accounts.postFollow(
                    accountId,
                    !relationship.isShowingReblogs
                )
                // collectJsonTo keeps the raw response JSON in jsonMap keyed by Long, and it is
                // looked up below by the account id.
                callokForReblog.collectJsonTo(jsonMap).execute()
            }

        val cacheFilename = f.relationshipCacheFilename
        val string = jsonMap[accountId]
        // The cache is written only when JSON was collected for this account id; relationshipAfter
        // is returned either way.
        if (string != null) {
            f.accountCacheFileDataStore.saveAsString(
                cacheFilename,
                string
            )
            logger.dd("saved[$cacheFilename], isShowingReblogs[${relationshipAfter.isShowingReblogs}]")
        }

        return relationshipAfter
    }
}
