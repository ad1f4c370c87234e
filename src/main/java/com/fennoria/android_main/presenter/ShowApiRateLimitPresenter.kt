/*
 * Builds alert dialogs that report API rate-limit status. The public show method lists the minutes
 * until reset and the remaining calls for a SharedRateLimit. When the edition supports Twitter and
 * the current tab is a Twitter tab, it also offers a details entry. That entry fetches the full
 * v1.1 rate-limit map over the network, then lists selected endpoints one row each through
 * addApiInfo. Both paths compute the wait the same way: seconds until reset, divided down to whole
 * minutes, and clamped at zero.
 */
package com.fennoria.android_main.presenter

import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.favOrLike
import com.fennoria.android_core.util.getViewLikeIcon
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core_tw.TwitterSharedRateLimitImpl
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.v1
import com.fennoria.domain.AccountId
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.SharedRateLimit
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLog
import kotlinx.coroutines.launch
import twitter4j.RateLimitStatus
import kotlin.time.Clock

class ShowApiRateLimitPresenter(private val tp: FennoRia) {

    /**
     * Runs in tp's coroutine scope and shows a "Loading..." progress dialog while the network call
     * runs inside withNetworkContext. The resulting map is then handed to the dialog builder
     * below.
     */
    private fun showApiRateLimitDetailsOfTwitterAPIv11() {
        tp.launch(tp.coroutineContext) {
            try {
                val rateLimitStatusMap = CoroutineUtil.progressDialog(tp, "Loading...") {
                    CoroutineUtil2.withNetworkContext {
                        val twitter = Twitter4JUtil.getTwitterInstance(AccountId.DEFAULT)
                        TPTwitterAPIGate(tp.logger).call("v1.rateLimitStatus") { // v1.1 only
                            twitter.v1.rateLimitStatus
                        }
                    }
                }
                showApiRateLimitDetailsOfTwitterAPIv11In(rateLimitStatusMap)
            } catch (t: Throwable) {
                // Exceptions from the fetch and from building the dialog both land here, including
                // a null map hitting the !! and a missing endpoint key.
                tp.eventBus.handleException(t)
            }
        }
    }

    /**
     * The map is keyed by endpoint path, and getValue throws when a key is absent, so every path
     * read below must be in the response. The order of the addApiInfo calls sets the order of rows
     * in the dialog.
     */
    private fun showApiRateLimitDetailsOfTwitterAPIv11In(rateLimitStatusMap: Map<String, RateLimitStatus>?) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("API Limits : Limit (Reset until)")
        rateLimitStatusMap!!.entries.forEach { (key, value) ->
            MyLog.d("rate limit: $key => $value")
        }
        // タイムライン
        val hjTL = rateLimitStatusMap.getValue("/statuses/home_timeline")
        addApiInfo(builder, hjTL, R.string.pane_name_timeline, TPIcons.homeTab)
        // リプライ
        val mentionsTimeline = rateLimitStatusMap.getValue("/statuses/mentions_timeline")
        addApiInfo(builder, mentionsTimeline, R.string.pane_name_reply, TPIcons.replyTab)
        // ユーザーツイート
        val userTimeline = rateLimitStatusMap.getValue("/statuses/user_timeline")
        addApiInfo(builder, userTimeline, SSUtil.chooseForX(R.string.pane_name_mytweet, R.string.pane_name_posts), TPIcons.profile)
        // 会話
        val conversation = rateLimitStatusMap.getValue("/statuses/show/:id")
        addApiInfo(builder, conversation, R.string.pane_name_conversation, TPIcons.conversation)
        // 自分のツイートがRTされた一覧
        val rtOfMe = rateLimitStatusMap.getValue("/statuses/retweets_of_me")
        addApiInfo(builder, rtOfMe, R.string.pane_name_rt_of_me, TPIcons.viewRetweet)
        // いいね一覧
        val favoriteList = rateLimitStatusMap.getValue("/favorites/list")
        addApiInfo(builder, favoriteList, FavLikeSelector.favOrLike(R.string.pane_name_favorite_favorite), FavLikeSelector.getViewLikeIcon())
        // リスト一覧
        val listsList = rateLimitStatusMap.getValue("/lists/list")
        addApiInfo(builder, listsList, R.string.pane_name_lists, TPIcons.listsView)
        // 検索
        val search = rateLimitStatusMap.getValue("/search/tweets")
        addApiInfo(builder, search, R.string.pane_name_search, TPIcons.search)
        // トレンド
        val trendsPlaceList = rateLimitStatusMap.getValue("/trends/place")
        addApiInfo(builder, trendsPlaceList, R.string.pane_name_trend, TPIcons.trend)

        // 補足
        builder.addMenu(
            MenuIcon(TPIcons.debugInfo),
            R.string.rate_limit_list_does_not_include_api_v2,
        ) { }

        // OKボタン
        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }

    /**
     * Appends one row of the form "name : remaining (N min)" with a click handler that does
     * nothing.
     */
    private fun addApiInfo(
        builder: IconAlertDialogBuilder,
        rateLimitStatus: RateLimitStatus,
        apiNameId: Int,
        icon: IconWithColor
    ) {
        val currentTimeMills = Clock.System.now().toEpochMilliseconds()
        val approxWaitingMin = with(rateLimitStatus) {
            // Integer division truncates. For example, with a reset time of 1_700_000_300 s and a
            // current time of 1_700_000_000_123 ms, this gives 300 s, so 5 min. A 119 s wait shows
            // as 1 min.
            val waitingSec = resetTimeInSeconds - currentTimeMills / 1000
            // A reset time already in the past gives a negative difference, so it is shown as 0
            // instead.
            if (waitingSec >= 0L) {
                waitingSec / 60
            } else {
                0L
            }
        }
        val nameString = tp.getString(apiNameId)
        // Wrapping the raw status in TwitterSharedRateLimitImpl puts the remaining-count text in
        // the same form as the summary dialog in show.
        val remainingAPIPerLimit = TwitterSharedRateLimitImpl(rateLimitStatus).remainingAPIPerLimit
        val message = "$nameString : $remainingAPIPerLimit ($approxWaitingMin" + "min)"
        builder.addMenu(
            MenuIcon(icon),
            message,
        ) { }
    }

    /**
     * The reset and remain rows do nothing when tapped. Only the details row has an action.
     */
    fun show(rateLimitStatus: SharedRateLimit) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("API Rate Limit")
        val currentTimeMs = Clock.System.now().toEpochMilliseconds()
        val approxWaitingMin = run {
            val waitingSec = rateLimitStatus.resetTimeInSeconds - currentTimeMs / 1000
            if (waitingSec >= 0L) {
                waitingSec / 60
            } else {
                0L
            }
        }
        builder.addMenu(MenuIcon(TPIcons.resetUntil), "Reset until: approx. $approxWaitingMin [min]") { }
        builder.addMenu(MenuIcon(TPIcons.remain), "Remain: ${rateLimitStatus.remainingAPIPerLimit}") { }
        // Both the edition check and the current-tab check must pass before the details row, which
        // starts the v1.1 network fetch, is offered.
        if (tp.viewModel.edition.hasTwitterSupport) {
            if (tp.viewModel.currentTabServiceType.isTwitter) {
                // Twitterのみ
                builder.addMenu(MenuIcon(TPIcons.property), "Show Details") {
                    showApiRateLimitDetailsOfTwitterAPIv11()
                }
            }
        }
        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
    }
}
