/*
 * Lets the user pick one of their own recent Mastodon statuses and set it as the reply target of
 * the post being written. The public showTootSelectMenu finds the account matching the current
 * screen name and loads its statuses on a network context behind a progress dialog. The private
 * overload turns them into universal posts and shows a selection dialog. The chosen post is mapped
 * back to its Status by list position, and linkToToot stores it as the reply target. Load failures
 * and empty results end in a toast or error message.
 */
package com.fennoria.publish_mst.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.public_resource.R
import com.fennoria.publish_common.presenter.ShowLinkToOtherUniversalPostMenuDialogFragment
import com.fennoria.publish_mst.LegacyMastodonPublishActivity
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.Range
import torvanix.api.entity.Status
import java.util.LinkedList

class ShowLinkToOtherTootMenuPresenter(private val activity: LegacyMastodonPublishActivity) {
    private val logger: MyLogger by lazy { activity.logger }

    private fun linkToToot(status: Status?) {
        if (status == null) {
            return
        }
        // Sets the reply id first, then caches the status under that id, then rebuilds the reply
        // list in a coroutine.
        activity.postMetadata.inReplyToStatusId = status.id
        FediverseDBCache2.sMstStatusCache.put(status.id, status)
        activity.lifecycleScope.launch {
            activity.setupReplyStatusList()
        }
    }

    private fun showTootSelectMenu(statusList: List<Status>) {
        val posts = statusList
            .map { status -> status.toUniversalPost(activity.myAccountIdWIN) }
        // posts keeps the order of statusList, so an index into postList is also an index into
        // statusList.
        val postList = LinkedList(posts)
        val title = activity.getString(R.string.select_tweet_to_link_to_mastodon)
        ShowLinkToOtherUniversalPostMenuDialogFragment.newInstance(
            title,
            postList,
        ) { universalPost ->
            val index = postList.indexOf(universalPost)
            // indexOf returns -1 when the picked post is not in the list. That index fails the
            // range check and leads to the "Status not found" toast.
            val status: Status? = if (index in statusList.indices) {
                statusList[index]
            } else {
                null
            }
            if (status == null) {
                logger.ee("status is null")
                Toast.makeText(activity, "Status not found", Toast.LENGTH_SHORT).show()
            } else {
                linkToToot(status)
            }
        }.show(activity.supportFragmentManager, "ShowLinkToOtherTootMenuPresenter")
    }

    fun showTootSelectMenu() {
        // Runs in the activity's lifecycleScope, so the load is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            try {
                MyLog.dd("ロード開始")
                val pageable = CoroutineUtil.progressDialog(
                    activity,
                    "Loading...",
                ) {
                    CoroutineUtil2.withNetworkContext {
                        val account = activity.accountRepository.getAccounts().firstOrNull {
                            it.screenNameWIN == activity.mScreenNameWIN
                        }
                        // The lookup compares screen names, and the first matching account wins.
                        if (account == null) {
                            // no account matches the current screen name
                            return@withNetworkContext null
                        }

                        val mastodonClient = TorvanixUtil2.getMastodonClient(account.accountIdWIN, logger)
                        val rangeMine = Range(null, null, 30, null)
                        mastodonClient.accounts.getStatuses(
                            account.accountIdWIN.accountId.rawValue,
                            null,
                            null,
                            null,
                            rangeMine,
                        ).executeAndGetValue()
                    }
                }
                // An empty page is shown as a failure toast, so no empty menu is ever opened.
                if (pageable!!.part.isEmpty()) {
                    Toast.makeText(activity, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
                    return@launch
                }

                MyLog.dd("ロード完了 [${pageable.part.size}]")
                showTootSelectMenu(pageable.part)
            } catch (ex: Throwable) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, ex, null)
            }
        }
    }
}
