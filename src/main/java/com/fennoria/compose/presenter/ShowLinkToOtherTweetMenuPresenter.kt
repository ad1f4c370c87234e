/*
 * Lets the compose screen link the draft to one of the account's own recent tweets by making it
 * the reply target. The no-argument showTweetSelectMenu runs the network load on a coroutine
 * behind a progress dialog: it finds the account whose screen name matches the activity's
 * mScreenName, then fetches up to 30 tweets from that account's user timeline. A non-empty result
 * goes to the overload taking a list, which shows the tweets in a RecyclerView inside a dialog.
 * Tapping a row calls linkToTweet, which sets the reply target, caches the status and rebuilds the
 * reply status list. An empty result gives a failure toast, and a thrown error goes to the common
 * error message.
 */
package com.fennoria.compose.presenter

import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.compose.R
import com.fennoria.compose.TweetComposeActivity
import com.fennoria.ui_core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core.ui.RecyclerViewUtil
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.RemoteConfigRestrictionUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import twitter4j.Paging
import twitter4j.ResponseList
import twitter4j.Status
import java.util.LinkedList

class ShowLinkToOtherTweetMenuPresenter(private val activity: TweetComposeActivity) {
    private val logger by lazy { activity.logger }

    private fun linkToTweet(status: Status?) {
        // A null status leaves the reply data and cache unchanged.
        status ?: return
        activity.mReplyData.inReplyToStatusId = status.id
        // The status is cached under the same id that was just stored as inReplyToStatusId.
        DBCache.sStatusCache.put(status.id, status)

        // 返信先情報を更新
        activity.lifecycleScope.launch {
            // This runs in a lifecycle-scoped coroutine, launched after the reply id above is
            // already set.
            activity.setupReplyStatusList()
        }
    }

    fun showTweetSelectMenu(list: ResponseList<Status>) {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(R.string.select_tweet_to_link_to)
        // The items keep the order of the response, so a row position indexes straight back into
        // list in the click handler.
        val statusDataList = LinkedList(list.map { StatusListData(it) as ListData })

        // リスト表示
        val dialogView = (activity.getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_tweet_select, null)
        val recyclerView: RecyclerView = dialogView.findViewById(R.id.list)
        RecyclerViewUtil.setupRecyclerView(recyclerView, activity)
        // This stays null until the dialog is created at the end of this method; the click lambda
        // captures the variable, so it can dismiss the dialog once it exists.
        var dialog: IconAlertDialog? = null
        val timelineAdapterConfig = TimelineAdapterConfig()
        timelineAdapterConfig.onRowClickListeners = TimelineAdapter.OnRowClickListeners(
            onClick = { _, position, _ ->
                MyLog.ii("position[$position]")
                linkToTweet(list[position])
                dialog?.dismiss()
            },
            onClickPicture = { _, rowData, position, index ->
                MyLog.ii("[$position][${rowData.type}]")
                activity.mediaUrlPresenter.openMediaOfListData(activity, rowData, index)
            }
        )
        timelineAdapterConfig.myUserId = activity.accountProvider.getMainAccountId()
        timelineAdapterConfig.enableMute = false
        val adapter = activity.timelineAdapterProvider.createTimelineAdapter(
            activity = activity,
            fragment = null,
            myAccountWIN = AccountIdWIN.DEFAULT,
            items = statusDataList,
            config = timelineAdapterConfig,
            logger = MyLogger(""),
            theme = Theme.currentTheme,
        )
        // The image getter needs the adapter, so it is set on the shared config object only after
        // the adapter has been built from it.
        timelineAdapterConfig.mImageGetter = EmojiImageGetterForRowAdapter(activity, adapter)
        recyclerView.adapter = adapter

        builder.setView(dialogView)
        builder.setNegativeButton(R.string.common_cancel)
        // The dialog is assigned before show, so a row tap can always reach it.
        builder.create().also { dialog = it }.show()
    }

    fun showTweetSelectMenu() {
        activity.launch(activity.coroutineContext) {
            try {
                MyLog.dd("ロード開始")
                val list = CoroutineUtil.progressDialog(activity, "Loading...") {
                    CoroutineUtil.withNetworkContext {
                        val accounts = activity.accountRepository.getAccounts()
                        // If no stored account has that screen name, the IllegalStateException
                        // ends the load and is reported by the catch below.
                        val account = accounts.firstOrNull { it.screenName == activity.mScreenName }
                            ?: throw IllegalStateException("invalid screen name [${activity.mScreenName}]")
                        val twitter = Twitter4JUtil.getTwitterInstance(account.accountId)
                        // The request asks for a page of at most 30 tweets.
                        val paging = Paging().apply { count = 30 }
                        RemoteConfigRestrictionUtil.throwIfUserTimelineRestricted(logger, account.accountId)
                        twitter.getUserTimeline(account.accountId.valueAsLong, paging)
                    }
                }
                // A null or empty timeline shows only a failure toast, and no dialog opens.
                if (list.isNullOrEmpty()) {
                    Toast.makeText(activity, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
                } else {
                    MyLog.dd("ロード完了 [${list.size}]")
                    showTweetSelectMenu(list)
                }
            } catch (e: Throwable) {
                CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, e)
            }
        }
    }
}
