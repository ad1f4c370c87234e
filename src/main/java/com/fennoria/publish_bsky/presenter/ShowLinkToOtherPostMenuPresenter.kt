/*
 * Lets the user pick one of their own recent Bluesky posts and makes it the reply target of the
 * publish screen. The no-argument showPostSelectMenu loads up to 30 posts, replies included, from
 * the account's author feed behind a progress dialog. It passes them to the list overload, which
 * converts them to universal posts and shows a selection dialog. The chosen item is mapped back to
 * its raw post and handed to linkToFeed, which records its URI, caches the post and rebuilds the
 * reply list.
 */
package com.fennoria.publish_bsky.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.domain.ServiceType
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import com.fennoria.publish_common.presenter.ShowLinkToOtherUniversalPostMenuDialogFragment
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.CoroutineUtil2
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetAuthorFeedRequest
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import java.util.LinkedList

class ShowLinkToOtherPostMenuPresenter(private val activity: LegacyBlueskyPublishActivity) {
    private val logger: MyLogger by lazy { activity.logger }

    private fun linkToFeed(feed: FeedDefsFeedViewPost?) {
        feed ?: return
        activity.postMetadata.inReplyToPostUri = feed.post.uri

        // The post is cached under its URI before the launch below rebuilds the reply list; uri!!
        // throws if the post has no URI.
        BlueskyDBCache.sBsUriToPostCache.put(feed.post.uri!!, feed.post)
        activity.lifecycleScope.launch {
            activity.setupReplyStatusList()
        }
    }

    fun showPostSelectMenu(feeds: List<FeedDefsFeedViewPost>) {
        val uniFeeds = feeds.map { toUniversalPost(it, activity.myAccountIdWIN.accountId) }
        // The copy keeps the order of feeds, so an index in it is also an index into feeds.
        val linkedFeeds = LinkedList(uniFeeds)
        val title = activity.getString(R.string.select_tweet_to_link_to_bluesky)
        ShowLinkToOtherUniversalPostMenuDialogFragment.newInstance(title, linkedFeeds) { uniFeed ->
            // The selected item maps back to the original post by its position
            val position = linkedFeeds.indexOf(uniFeed)
            // indexOf returns -1 for an item not in the list, which falls through to null and the
            // error branch; with equal items the first match wins.
            val feed = if (position >= 0 && position < feeds.size) feeds[position] else null
            if (feed != null) linkToFeed(feed)
            else {
                logger.ee("status is null")
                Toast.makeText(activity, "Status is null", Toast.LENGTH_SHORT).show()
            }
        }.show(activity.supportFragmentManager, "ShowLinkToOtherPostMenuPresenter")
    }

    fun showPostSelectMenu() {
        activity.lifecycleScope.launch {
            // The account lookup runs outside the try, so a failure here skips the error handler
            // below.
            val myAccount = activity.accountRepository.getAccountByScreenNameWIN(
                activity.mScreenNameWIN,
                ServiceType.Bluesky
            )
            try {
                logger.dd { "ロード開始" }
                val feeds = CoroutineUtil.progressDialog(activity, "Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        // A missing account throws inside the progress block, so the catch below
                        // reports it.
                        if (myAccount == null) {
                            error("Account not found")
                        }
                        LastBlueskyRequestDelegate(logger).withProfile("/b/getAuthorFeed", "getAuthorFeed") {
                            Bsky4JUtil2.executeWithAutoRefresh(myAccount.accountIdWIN, logger) { client ->
                                client.bluesky.feed().getAuthorFeed(FeedGetAuthorFeedRequest(client.authProvider).apply {
                                    actor = myAccount.accountId.rawValue
                                    limit = 30
                                    // A null cursor requests only the first page.
                                    cursor = null
                                    filter = FeedGetAuthorFeedRequest.Filter.PostsWithReplies
                                })
                            }
                        }
                    }
                }

                val definedFeeds = feeds.data.feed
                // An empty feed shows the generic failure toast and no dialog.
                if (definedFeeds.isEmpty()) {
                    Toast.makeText(activity, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
                    return@launch
                }
                logger.dd { "ロード完了 [${definedFeeds.size}]" }
                showPostSelectMenu(definedFeeds)
            } catch (e: Throwable) {
                // Catches every Throwable from loading; the account id is null when the account
                // was not found.
                CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, e, myAccount?.accountIdWIN)
            }
        }
    }
}
