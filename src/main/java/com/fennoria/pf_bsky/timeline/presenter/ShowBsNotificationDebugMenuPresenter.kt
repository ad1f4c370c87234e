/*
 * Builds a debug popup for one Bluesky notification in the timeline, showing its class, cid and
 * reasonSubject, with actions that dump data as JSON. The dump actions either read the stored raw
 * row for the notification's cid or fetch fresh data from the server. Each async action runs in
 * the fragment's view lifecycle scope. Network calls are wrapped in a progress dialog, the network
 * context and session auto-refresh. Any failure is passed to the pager view model's
 * handleException rather than thrown.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.notification
import com.fennoria.domain.RowType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.JsonDumpUtil
import kotlinx.coroutines.launch
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsRequest
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class ShowBsNotificationDebugMenuPresenter(private val f: BsTimelineFragment) {
    private val logger = f.logger
    fun showDebugMenu(notification: NotificationListNotificationsNotification) {
        // With no attached activity the menu is silently skipped, because the dialog builder needs
        // an activity context.
        val activity = f.activity ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        // These three info rows have empty click handlers, so tapping one only closes the dialog.
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "Type:[${notification::class.java}]") { }
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "content:[${notification.cid}]") { }
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "subject:[${notification.reasonSubject}]") { }
        builder.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(DB)") {
            showJsonDumpByDB(notification)
        }
        builder.addMenu(MenuIcon(TPIcons.debugText), "フィード取得(getFeedGenerator)") {
            tryToGetFeedOrPost(notification, "feed")
        }
        builder.addMenu(MenuIcon(TPIcons.debugText), "ポスト取得(getPosts)") {
            tryToGetFeedOrPost(notification, "post")
        }
        builder.addMenu(MenuIcon(TPIcons.debugText), "表示している全通知からポスト一覧を取得する(getPosts)") {
            tryToGetAllPosts()
        }
        builder.addMenu(MenuIcon(TPIcons.debugText), "このデータの一時削除") {
            // Removes the item only through the view model; the data can still be read back from
            // storage.
            f.viewModel.deleteItem(notification)
        }
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    private fun showJsonDumpByDB(notification: NotificationListNotificationsNotification) {
        // The lifecycle scope cancels the job when the fragment's view is destroyed, so a late
        // result never touches a dead view.
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            kotlin.runCatching {
                val json = f.rawDataRepository.loadJsonOf(notification.cid, RowType.BS_NOTIFICATION)
                // A cid with no stored BS_NOTIFICATION row gives null, which shows a toast instead
                // of an empty dump.
                if (json != null) {
                    JsonDumpUtil.doDump(json, context, logger, notification.cid, isSave = false, "", "output_bluesky.json")
                } else {
                    Toast.makeText(context, "該当する通知がありません", Toast.LENGTH_SHORT).show()
                }
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }
        }
    }

    /**
     * type must be "feed" or "post"; any other value throws IllegalArgumentException inside
     * runCatching, so it is shown via handleException.
     */
    private fun tryToGetFeedOrPost(notification: NotificationListNotificationsNotification, type: String) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            kotlin.runCatching {
                val json = f.viewModel.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil.withNetworkContext {
                        // Both branches return the raw response JSON, which becomes the value of
                        // the progress-dialog block.
                        Bsky4JUtil2.executeWithAutoRefresh(f.tabAccountIdWIN, logger) { session ->
                            if (type == "feed") {
                                //
                                // フィード
                                //
                                LastBlueskyRequestDelegate(logger).withProfile("/b/getFeedGenerator", "getFeedGenerator") {
                                    val feed = session.bluesky.feed()
                                    val result = feed.getFeedGenerator(FeedGetFeedGeneratorRequest(session.authProvider).also {
                                        // reasonSubject is sent as the feed URI even when it is
                                        // null.
                                        it.feed = notification.reasonSubject
                                    })

                                    result.json
                                }
                            } else if (type == "post") {
                                //
                                // ポスト
                                //
                                LastBlueskyRequestDelegate(logger).withProfile("/b/getPosts", "getPosts") {
                                    val feed = session.bluesky.feed()
                                    val result = feed.getPosts(FeedGetPostsRequest(session.authProvider).also {
                                        // If reasonSubject is null, the !! throws
                                        // NullPointerException before any request is sent, and
                                        // runCatching routes it to handleException.
                                        it.uris = listOf(notification.reasonSubject!!)
                                    })

                                    result.json
                                }
                            } else {
                                throw IllegalArgumentException("type[$type]")
                            }
                        }
                    }
                }

                // The dump is labelled with the notification's cid, the same key used for the
                // database dump.
                JsonDumpUtil.doDump(json, context, logger, notification.cid, isSave = false, "", "output_bluesky.json")
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }
        }
    }

    private fun tryToGetAllPosts() {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()

            // 全通知からpostを取得
            val uris = f.viewModel.listItems.mapNotNull { (it as? BsNotificationListData)?.notification?.reasonSubject }
                .sortedBy { it }
                .distinct()
            // Logs how many unique URIs were found and lists them all.
            logger.dd{"uris[${uris.size}][${uris.joinToString { it }}]"}
            // With no subjects, the method returns before opening a progress dialog or touching
            // the network.
            if (uris.isEmpty()) {
                Toast.makeText(context, "ポストがありません", Toast.LENGTH_SHORT).show()
                return@launch
            }

            kotlin.runCatching {
                val json = f.viewModel.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil.withNetworkContext {
                        LastBlueskyRequestDelegate(logger).withProfile("/b/getPosts", "getPosts") {
                            // The profile wrapper encloses the auto-refresh call here, so one
                            // profiled call covers any session refresh and retry. In
                            // tryToGetFeedOrPost the nesting is the other way round.
                            Bsky4JUtil2.executeWithAutoRefresh(f.tabAccountIdWIN, logger) { session ->
                                val feed = session.bluesky.feed()
                                val result = feed.getPosts(FeedGetPostsRequest(session.authProvider).also {
                                    // All collected URIs go out in a single getPosts request.
                                    it.uris = uris
                                })

                                result.json
                            }
                        }
                    }
                }

                // An empty id is passed because the dump covers many notifications, not a single
                // cid.
                JsonDumpUtil.doDump(json, context, logger, "", isSave = false, "", "output_bluesky.json")
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }
        }
    }
}
