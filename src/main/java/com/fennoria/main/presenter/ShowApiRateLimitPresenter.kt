/*
 * Builds dialogs that report API rate-limit state. The public entry, show, lists the minutes until
 * reset and the remaining count from a SharedRateLimit. For editions with Twitter support, while a
 * Twitter tab is current, it also offers "Show Details". That item launches a coroutine that
 * fetches the v1.1 rate-limit map for the default account behind a progress dialog, then opens a
 * second dialog with one row per fixed endpoint via addApiInfo. Any throwable from the fetch or
 * from building that second dialog is passed to the event bus.
 */
package com.fennoria.main.presenter

import com.fennoria.FennoRia
import com.fennoria.core_tw.TwitterSharedRateLimitImpl
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.getV1
import com.fennoria.domain.AccountId
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_api.SharedRateLimit
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.SSUtil
import jp.quasatro.util.MyLog
import kotlinx.coroutines.launch
import twitter4j.RateLimitStatus

class ShowApiRateLimitPresenter(
    private val tp: FennoRia
) {

    @Suppress("DEPRECATION")
    private fun showApiRateLimitDetailsOfTwitterAPIv11() {
        // The coroutine runs on tp's own context, and only the fetch block is moved to the network
        // context, so the dialog is built back on tp's context.
        tp.launch(tp.coroutineContext) {
            try {
                val result = CoroutineUtil.progressDialog(tp, "Loading...") {
                    CoroutineUtil.withNetworkContext {
                        val twitter = Twitter4JUtil.getTwitterInstance(AccountId.DEFAULT)
                        TPTwitterAPIGate(tp.logger).call("v1.rateLimitStatus") {
                            // twitter4j returns a map keyed by endpoint path, such as
                            // "/search/tweets", which the detail dialog looks up below.
                            twitter.getV1().rateLimitStatus
                        }
                    }
                }
                showApiRateLimitDetailsOfTwitterAPIv11In(result)
            } catch (e: Throwable) {
                tp.eventBus.handleException(e)
            }
        }
    }

    /**
     * A null map fails at map!!, and any absent endpoint key makes getValue throw
     * NoSuchElementException. The caller's try catches both and hands them to the event bus, so
     * the dialog is never shown.
     */
    private fun showApiRateLimitDetailsOfTwitterAPIv11In(map: Map<String, RateLimitStatus>?) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("API Limits : Limit (Reset until)")

        for (entry in map!!.entries) {
            MyLog.d("rate limit: " + entry.key + " => " + entry.value)
        }
        addApiInfo(builder, map.getValue("/statuses/home_timeline"), R.string.pane_name_timeline, TPIcons.homeTab)
        addApiInfo(builder, map.getValue("/statuses/mentions_timeline"), R.string.pane_name_reply, TPIcons.replyTab)
        addApiInfo(builder, map.getValue("/statuses/user_timeline"), SSUtil.chooseForX(R.string.pane_name_mytweet, R.string.pane_name_posts), TPIcons.profile)
        addApiInfo(builder, map.getValue("/statuses/show/:id"), R.string.pane_name_conversation, TPIcons.conversation)
        addApiInfo(builder, map.getValue("/statuses/retweets_of_me"), R.string.pane_name_rt_of_me, TPIcons.viewRetweet)
        addApiInfo(builder, map.getValue("/favorites/list"), FavLikeSelector.favOrLike(R.string.pane_name_favorite_favorite), FavLikeSelector.viewLikeIcon)
        addApiInfo(builder, map.getValue("/lists/list"), R.string.pane_name_lists, TPIcons.listsView)
        addApiInfo(builder, map.getValue("/search/tweets"), R.string.pane_name_search, TPIcons.search)
        addApiInfo(builder, map.getValue("/trends/place"), R.string.pane_name_trend, TPIcons.trend)
        // This fixed last row only carries a note that v2 limits are not listed; its click handler
        // is empty.
        builder.addMenu(MenuIcon(TPIcons.debugInfo), R.string.rate_limit_list_does_not_include_api_v2) { }
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok)
        builder.show()
    }


    private fun addApiInfo(builder: IconAlertDialogBuilder, status: RateLimitStatus, resId: Int, iconWithColor: IconWithColor) {
        // Reset time is in epoch seconds. For example, a reset at 1000 with now at 880 leaves 120
        // seconds, shown as 2 min; integer division turns 119 seconds into 1.
        val remainingSeconds = status.resetTimeInSeconds - System.currentTimeMillis() / 1000
        // A reset time already in the past would give a negative value, so it is clamped to 0
        // minutes.
        val remainingMinutes = if (remainingSeconds >= 0L) remainingSeconds / 60 else 0L
        val label = tp.getString(resId) + " : " + TwitterSharedRateLimitImpl(status).remainingAPIPerLimit +
                " (" + remainingMinutes + "min)"
        builder.addMenu(MenuIcon(iconWithColor), label, { })
    }

    fun show(rateLimitStatus: SharedRateLimit) {
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("API Rate Limit")

        // Uses the same minutes computation and clamping as addApiInfo, but the value here comes
        // from the SharedRateLimit passed in.
        val remainingSeconds = rateLimitStatus.resetTimeInSeconds - System.currentTimeMillis() / 1000
        val remainingMinutes = if (remainingSeconds >= 0L) remainingSeconds / 60 else 0L

        builder.addMenu(MenuIcon(TPIcons.resetUntil), "Reset until: approx. $remainingMinutes [min]") { }
        builder.addMenu(MenuIcon(TPIcons.remain), "Remain: " + rateLimitStatus.remainingAPIPerLimit) { }

        // API v1.1のAPI制限を参照できるならメニュー項目を追加する
        if (tp.viewModel.editionType.hasTwitterSupport && tp.viewModel.currentTabServiceType.isTwitter) {
            builder.addMenu(MenuIcon(TPIcons.property), "Show Details") {
                showApiRateLimitDetailsOfTwitterAPIv11()
            }
        }

        builder.setPositiveButton(com.fennoria.common.R.string.common_ok)
        builder.create().show()
    }
}
