/*
 * Builds Android Intents that open the main activity on a given Twitter deck or pane for the tab's
 * account, then starts them through an ActivityResultLauncher. Intents are built in one of two
 * ways: a DeckType passed to createMainActivityIntentForTwitter, with the target carried as string
 * extras such as "TARGET_DATA", or a PaneInfoImpl whose param fields are passed to
 * createMainActivityIntentWithPaneInfo. Several methods first put the Status or User they were
 * given into TwitterDBCache, keyed by status id or screen name, and only then launch. showReply is
 * the only method that uses replyActivityLauncher; every other launching method uses
 * timelineLauncher. activityProvider and mainUseCaseProvider are injected lazily through Koin, so
 * they are resolved on first use rather than at construction.
 */
package com.fennoria.core_tw.presenter

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.core.api.LaunchActivityPresenterInterface
import com.fennoria.domain.AccountId
import com.fennoria.domain.ColorBoxId
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_tw.TwitterDBCache
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Status
import twitter4j.User

class LaunchTwMainActivityPresenter(
    private val context: Context,
    private val tabAccountId: AccountId,
    private val logger: MyLogger,
    private val timelineLauncher: ActivityResultLauncher<Intent>,
    private val replyActivityLauncher: ActivityResultLauncher<Intent>,
) : LaunchActivityPresenterInterface, KoinComponent {

    private val activityProvider: ActivityProvider by inject()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    /**
     * Takes context, logger and both launchers from the FennoRiaInterface, which is passed as the
     * Context. The !! operators throw NullPointerException if either launcher is null, and the
     * casts to ActivityResultLauncher<Intent> are unchecked.
     */
    constructor(tp: FennoRiaInterface, tabAccountId: AccountId) : this(
        context = tp,
        tabAccountId = tabAccountId,
        logger = tp.logger,
        timelineLauncher = tp.timelineLauncher!! as ActivityResultLauncher<Intent>,
        replyActivityLauncher = tp.replyActivityLauncher!! as ActivityResultLauncher<Intent>,
    )

    /**
     * The account id is read once from the view model's current tab, so a later tab switch does
     * not change the account this presenter uses.
     */
    constructor(tp: FennoRiaInterface) : this(
        tp = tp,
        tabAccountId = tp.viewModel.currentTabAccountIdWIN.accountId,
    )

    /**
     * Only calls the interface's default implementation.
     */
    override fun launchFilteredHome(ss: Array<String>) {
        super.launchFilteredHome(ss)
    }

    fun showBlocks() {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_BLOCKS, tabAccountId)
        timelineLauncher.launch(intent)
    }

    /**
     * The colour box id is stored in the pane param as a Long made from its raw value, together
     * with the optional colour name.
     */
    fun showColorLabelUsers(boxId: ColorBoxId, colorName: String?) {
        val pi = PaneInfoImpl(PaneType.TW_COLOR_LABEL_MEMBER)
        pi.param.colorId = boxId.rawValue.toLong()
        pi.param.colorName = colorName
        val intent = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountId.withTwitterInstance,
            pi
        )
        timelineLauncher.launch(intent)
    }

    /**
     * A null status is only logged, as "[null]", and nothing is launched. Otherwise the status is
     * cached under its id before launching, and the id is passed as a decimal string.
     */
    fun showConversation(status: Status?) {
        logger.dd { formatStatusId(status) }
        if (status != null) {
            TwitterDBCache.sStatusCache.put(status.id, status)
            val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_CONVERSATION, tabAccountId)
            intent.putExtra("TARGET_DATA", status.id.toString())
            timelineLauncher.launch(intent)
        }
    }

    /**
     * A null userName still gets a "TARGET_DATA" extra, whose value is null.
     */
    fun showFollow(userName: String?) {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_FOLLOW, tabAccountId)
        intent.putExtra("TARGET_DATA", userName)
        timelineLauncher.launch(intent)
    }

    fun showFollower(userName: String?) {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_FOLLOWER, tabAccountId)
        intent.putExtra("TARGET_DATA", userName)
        timelineLauncher.launch(intent)
    }

    fun showListMember(listIdAsLong: Long, screenNameString: String?) {
        val pi = PaneInfoImpl(PaneType.TW_LIST_MEMBER)
        pi.param.listIdAsLong = listIdAsLong
        // A null screenNameString leaves the pane's screenName null instead of wrapping it.
        pi.param.screenName = screenNameString?.let { ScreenName(it) }

        val intent = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountId.withTwitterInstance,
            pi
        )
        timelineLauncher.launch(intent)
    }

    fun showListSubscribers(listIdAsLong: Long, screenName: String) {
        val pi = PaneInfoImpl(PaneType.TW_LIST_SUBSCRIBERS)
        pi.param.screenName = ScreenName(screenName)
        pi.param.listIdAsLong = listIdAsLong

        val intent = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountId.withTwitterInstance,
            pi
        )
        timelineLauncher.launch(intent)
    }

    override fun showLists(url: String, listSet: ScreenNameWIN) {
        super.showLists(url, listSet)
    }

    /**
     * Only logs a warning; no intent is built or launched.
     */
    override fun showMessages() {
        logger.ww("Twitterメッセージは未サポート")
    }

    /**
     * Only logs a warning; no intent is built or launched.
     */
    override fun showNotifications() {
        logger.ww("Twitter通知タブは未サポート")
    }

    override fun showReply() {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_REPLY, tabAccountId)
        replyActivityLauncher.launch(intent)
    }

    fun showRtUsers(tweetId: Long) {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_RT_USERS, tabAccountId)
        intent.putExtra("TARGET_DATA", tweetId.toString())
        timelineLauncher.launch(intent)
    }

    /**
     * An empty keyword leaves "TARGET_DATA" out entirely, and a null browseUrl leaves "BROWSE_URL"
     * out, so the search deck can open with neither.
     */
    override fun showSearch(keyword: String, browseUrl: String?) {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_SEARCH, tabAccountId)
        if (keyword.isNotEmpty()) {
            intent.putExtra("TARGET_DATA", keyword)
        }
        if (browseUrl != null) {
            intent.putExtra("BROWSE_URL", browseUrl)
        }
        timelineLauncher.launch(intent)
    }

    fun showSearchUser(searchKeyword: String?) {
        val pi = PaneInfoImpl(PaneType.TW_SEARCH_USER)
        pi.param.initialSearchText = searchKeyword

        val intent = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountId.withTwitterInstance,
            pi
        )
        timelineLauncher.launch(intent)
    }

    fun showStatus(statusId: Long) {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_TWEET_DETAIL, tabAccountId)
        intent.putExtra("TARGET_DATA", statusId.toString())
        timelineLauncher.launch(intent)
    }

    override fun showTrends() {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_TREND, tabAccountId)
        timelineLauncher.launch(intent)
    }

    /**
     * Only listName and listId go into the pane param.
     */
    fun showUserList(listId: Long, listName: String?, screenName: String) {
        val pi = PaneInfoImpl(PaneType.TW_LIST)
        pi.param.listName = listName
        pi.param.listIdAsLong = listId

        val intent = activityProvider.createMainActivityIntentWithPaneInfo(
            context,
            tabAccountId.withTwitterInstance,
            pi
        )
        timelineLauncher.launch(intent)
    }

    fun showUserLists(snu: ScreenNameTwUser) {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_LISTS, tabAccountId)
        intent.putExtra("TARGET_DATA", snu.screenName.rawValue)
        timelineLauncher.launch(intent)
    }

    /**
     * The user, if non-null, is cached under the screenName argument, not under user.screenName.
     * Setting "SHOW_MEDIA_TAB" on the ordinary TW_USERTIMELINE deck is what makes this a
     * media-only timeline.
     */
    fun showUserMediaOnlyTimeline(user: User?, screenName: ScreenName) {
        MyLog.dd("create media only user timeline intent for [$screenName]")
        user?.let { TwitterDBCache.sUserCacheByScreenName.put(screenName, user) }
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_USERTIMELINE, tabAccountId)
        intent.putExtra("SHOW_MEDIA_TAB", true)
        intent.putExtra("TARGET_DATA", screenName.rawValue)
        timelineLauncher.launch(intent)
    }

    fun showUserQuotedTweets(snu: ScreenNameTwUser) {
        val intent =
            activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_QUOTED_TWEETS_OF_USER, tabAccountId)
        intent.putExtra("TARGET_DATA", snu.screenName.rawValue)
        timelineLauncher.launch(intent)
    }

    /**
     * Forwards only the screen name and profile flag to showUserTimelineIn.
     */
    override fun showUserTimeline(url: String?, screenNameWIN: ScreenNameWIN, openProfileTab: Boolean) {
        showUserTimelineIn(screenNameWIN.screenName, openProfileTab)
    }

    /**
     * All user-timeline paths end here. Because targetStatusId is a nullable Long, Kotlin picks
     * the Serializable overload of putExtra, so the extra is stored as a boxed value and can be
     * null, not as a primitive long.
     */
    fun showUserTimelineIn(screenName: ScreenName?, openProfileTab: Boolean, targetStatusId: Long? = null) {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_USERTIMELINE, tabAccountId)
        intent.putExtra("SHOW_PROFILE", openProfileTab)
        intent.putExtra("TARGET_DATA", screenName?.rawValue)
        intent.putExtra("SEARCH_TARGET_STATUS_ID_LONG", targetStatusId)
        timelineLauncher.launch(intent)
    }

    override fun showLists() {
        val intent = activityProvider.createMainActivityIntentForTwitter(context, DeckType.TW_MYLISTS, tabAccountId)
        timelineLauncher.launch(intent)
    }

    /**
     * A screen name of the form "search?q=..." is treated as a search query. For example,
     * "search?q=abc%20def" yields the match "abc%20def", which is URL-decoded to "abc def" and
     * handed to moveToSearchTabOrStartActivity; no timeline intent is launched. Any other screen
     * name falls through to a normal user timeline.
     */
    fun showUserTimeline(openProfileTab: Boolean, screenName: ScreenName?) {
        val queryString =
            StringUtil.extractMatchString("^search\\?q=(.+)$", screenName?.rawValue, null)
        if (queryString != null) {
            // "search?q=..." is opened as a search instead of a user timeline
            val queryStringDecoded = StringUtil.urlDecode(queryString)!!
            logger.dd { formatQueryLabel(queryStringDecoded, queryString) }
            // This path requires the context to be a FennoRiaInterface; with any other Context the
            // cast throws ClassCastException.
            val context = this.context as FennoRiaInterface
            mainUseCaseProvider.moveTabPresenter(context).moveToSearchTabOrStartActivity(queryStringDecoded)
            return
        }

        // normal user timeline
        showUserTimelineIn(screenName, openProfileTab)
    }

    /**
     * A null user does nothing. Otherwise the user is cached under its own screen name before the
     * timeline opens.
     */
    fun showUserTimeline(user: User?, openProfileTab: Boolean) {
        if (user != null) {
            val screenNameIsUsed = ScreenName(user.screenName)
            TwitterDBCache.sUserCacheByScreenName.put(screenNameIsUsed, user)
            showUserTimelineIn(screenNameIsUsed, openProfileTab)
        }
    }

    /**
     * Unlike the User overload, this always launches, even when snu.user is null, and it never
     * opens the profile tab. The cache key comes from user.screenName, while the timeline target
     * comes from snu.screenName.
     */
    fun showUserTimeline(snu: ScreenNameTwUser) {
        val user = snu.user
        if (user != null) {
            TwitterDBCache.sUserCacheByScreenName.put(ScreenName(user.screenName), user)
        }
        showUserTimelineIn(snu.screenName, false)
    }

    /**
     * These helpers build log text inside the logger lambdas, so the strings are only formatted
     * when the logger evaluates the lambda.
     */
    companion object {
        private fun formatStatusId(status: Status?) =
            "[${status?.id}]"

        private fun formatQueryLabel(queryString: String, queryString1: String) =
            "query[$queryString][$queryString1]"
    }
}
