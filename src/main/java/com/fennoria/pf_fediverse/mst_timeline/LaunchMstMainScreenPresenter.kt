/*
 * Turns requests to open Mastodon screens into navigation events. Every show method builds a
 * DeckParam and hands it to navigateToMainScreen, which serializes it to JSON and emits
 * CmpEvent.NavigateToDeck on the event bus from a coroutine launched in the given scope. Some
 * methods describe a whole deck directly: user timeline, follow/follower and local timeline. The
 * rest build a PaneInfoImpl and go through navigateWithPaneInfo, which embeds that pane as JSON in
 * an ANY_ONE_TAB deck. Apart from the local timeline, every request is bound to tabAccountIdWIN,
 * and because emission happens in a launched coroutine, a show method returns before the event is
 * sent.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.DeckParam
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.ui_core.PaneInfoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import torvanix.api.entity.Account
import torvanix.api.entity.MstList
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LaunchMstMainScreenPresenter(
    private val tabAccountIdWIN: AccountIdWIN,
    scope: CoroutineScope,
) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access, and it is only accessed inside the coroutine
     * launched by navigateToMainScreen.
     */
    private val cmpEventBus: CmpEventBus by inject()
    /**
     * Each call launches its own coroutine, encodes the DeckParam with its generated serializer,
     * logs the JSON to stdout and emits it as a string, so the receiver gets JSON rather than the
     * DeckParam object.
     */
    private val navigateToMainScreen: (DeckParam) -> Unit = { param: DeckParam ->
        scope.launch {
            val paramJson = Json.encodeToString(DeckParam.serializer(), param)
            println("LaunchMstMainScreenPresenter: NavigateToDeck via CmpEventBus, deckType[${param.deckType}], param: $paramJson")
            cmpEventBus.emit(CmpEvent.NavigateToDeck(paramJson))
        }
    }

    fun showLocalTimeline(instanceName: String) {
        // Uses AccountId.DEFAULT with the given instance name instead of tabAccountIdWIN, so this
        // deck is addressed by instance alone; an instance name "abc" yields
        // AccountIdWIN(AccountId.DEFAULT, InstanceName("abc")).
        navigateToMainScreen(DeckParam(deckType = DeckType.MST_LOCAL_TIMELINE, accountIdWINFromIntent = AccountIdWIN(AccountId.DEFAULT, InstanceName(instanceName))))
    }

    fun showFollowRequests() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MST_FOLLOW_REQUESTS), tabAccountIdWIN)
    }

    fun showSearch(searchName: String) {
        val pi = PaneInfoImpl(PaneType.MST_SEARCH)
        // The query travels in searchName on the pane param; showUserSearch fills the same field
        // but opens MST_SEARCH_USER instead.
        pi.param.searchName = searchName
        navigateWithPaneInfo(pi, tabAccountIdWIN)
    }

    fun showBlocks() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MST_BLOCKS), tabAccountIdWIN)
    }

    fun showEmojiReactions() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MST_EMOJI_REACTIONS), tabAccountIdWIN)
    }

    fun showFollow(userId: String, screenNameWIN: ScreenNameWIN) {
        // showFollow and showFollower build the same MST_FOLLOW_FOLLOWER deck, and initialTab
        // ("FOLLOW" here, "FOLLOWER" there) is the only value that tells them apart.
        val param = DeckParam(
            deckType = DeckType.MST_FOLLOW_FOLLOWER,
            accountIdWINFromIntent = tabAccountIdWIN,
            targetUserId = userId,
            targetUserScreenNameWIN = screenNameWIN,
            initialTab = "FOLLOW",
        )
        navigateToMainScreen(param)
    }

    fun showFollower(userId: String, screenNameWIN: ScreenNameWIN) {
        val param = DeckParam(
            deckType = DeckType.MST_FOLLOW_FOLLOWER,
            accountIdWINFromIntent = tabAccountIdWIN,
            targetUserId = userId,
            targetUserScreenNameWIN = screenNameWIN,
            initialTab = "FOLLOWER",
        )
        navigateToMainScreen(param)
    }

    fun showListMember(listIdAsLong: Long, listName: String) {
        val pi = PaneInfoImpl(PaneType.MST_LIST_MEMBER)
        // List id and name ride in the pane param; showUserList fills the same two fields from an
        // MstList but opens MST_LIST.
        pi.param.listIdAsLong = listIdAsLong
        pi.param.listName = listName
        navigateWithPaneInfo(pi, tabAccountIdWIN)
    }

    fun showQuotedPosts(statusIdAsString: String) {
        val pi = PaneInfoImpl(PaneType.MST_QUOTED_POSTS)
        pi.param.statusId = statusIdAsString
        navigateWithPaneInfo(pi, tabAccountIdWIN)
    }

    fun showMediaUserTimeline(account: Account) {
        // The screen name is derived from the Account against the tab account's instance name, and
        // showMediaTab is set while showProfile and searchTargetStatusIdString are left unset.
        val param = DeckParam(
            deckType = DeckType.MST_USERTIMELINE,
            accountIdWINFromIntent = tabAccountIdWIN,
            targetUserId = account.id,
            targetUserScreenNameWIN = account.toScreenNameWIN(tabAccountIdWIN.instanceName),
            showMediaTab = true,
        )
        navigateToMainScreen(param)
    }

    fun showStatus(status: Status) {
        // FediverseDBCache に先にキャッシュする
        FediverseDBCache2.sMstStatusCache.put(status.id, status)

        // The status is stored in sMstStatusCache under status.id before navigation starts, and
        // only that id goes into the pane param, so the pane receives an id rather than the Status
        // object.
        val paneInfo = PaneInfoImpl(PaneType.MST_CONVERSATION)
        paneInfo.param.statusId = status.id
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showConversation(status: Status) {
        // FediverseDBCache に先にキャッシュする
        FediverseDBCache2.sMstStatusCache.put(status.id, status)

        val paneInfo = PaneInfoImpl(PaneType.MST_CONVERSATION)
        paneInfo.param.statusId = status.id
        // Identical to showStatus except for this flag; both open MST_CONVERSATION with the status
        // cached first.
        paneInfo.param.autoSearchReplyTweets = true
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showUserSearch(query: String) {
        val pi = PaneInfoImpl(PaneType.MST_SEARCH_USER)
        pi.param.searchName = query
        navigateWithPaneInfo(pi, tabAccountIdWIN)
    }

    fun showUserList(list: MstList) {
        val pi = PaneInfoImpl(PaneType.MST_LIST)
        pi.param.listIdAsLong = list.id
        pi.param.listName = list.title
        navigateWithPaneInfo(pi, tabAccountIdWIN)
    }

    fun showFollowingHashtags() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MST_FOLLOWING_HASHTAGS), tabAccountIdWIN)
    }

    fun showSuggestedUsers() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MST_SUGGESTED_USERS), tabAccountIdWIN)
    }

    fun showPersonalTimeline() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MST_PERSONAL_TIMELINE), tabAccountIdWIN)
    }

    fun showUserOnlyTimeline(userId: String, screenNameWIN: ScreenNameWIN, retweetDisabled: Boolean) {
        // Pane-based, unlike showUserTimeline: MST_USER_TOOTS is opened inside an ANY_ONE_TAB deck
        // in TweetsOnly mode, and retweetDisabled is kept under its own name here.
        val pi = PaneInfoImpl(PaneType.MST_USER_TOOTS)
        pi.param.userId = userId
        pi.param.screenNameWIN = screenNameWIN
        pi.param.userOnUserTootsDeck = true
        pi.param.userTweetMode = PaneParam.UserTweetMode.TweetsOnly
        pi.param.retweetDisabled = retweetDisabled
        navigateWithPaneInfo(pi, tabAccountIdWIN)
    }

    fun showUserTimeline(userId: String, screenNameWIN: ScreenNameWIN, retweetDisabled: Boolean, searchKeyword: String? = null) {
        // retweetDisabled is forwarded as showProfile and searchKeyword as
        // searchTargetStatusIdString, with a null keyword passed on unchanged.
        val param = DeckParam(
            deckType = DeckType.MST_USERTIMELINE,
            accountIdWINFromIntent = tabAccountIdWIN,
            targetUserId = userId,
            targetUserScreenNameWIN = screenNameWIN,
            showProfile = retweetDisabled,
            searchTargetStatusIdString = searchKeyword,
        )
        navigateToMainScreen(param)
    }

    fun showUserTimeline(wrap: UserWrap, retweetDisabled: Boolean, searchKeyword: String? = null) {
        // Same deck as the String overload, with the id taken from the UserWrap and the screen
        // name resolved against the tab account's instance name.
        val param = DeckParam(
            deckType = DeckType.MST_USERTIMELINE,
            accountIdWINFromIntent = tabAccountIdWIN,
            targetUserId = wrap.id,
            targetUserScreenNameWIN = wrap.toScreenNameWIN(tabAccountIdWIN.instanceName),
            showProfile = retweetDisabled,
            searchTargetStatusIdString = searchKeyword,
        )
        navigateToMainScreen(param)
    }

    fun showUserTimeline(scr: ScreenNameMstUserWIN, retweetDisabled: Boolean, searchKeyword: String? = null) {
        // Same deck again, with the id and screen name read directly from the
        // ScreenNameMstUserWIN.
        val param = DeckParam(
            deckType = DeckType.MST_USERTIMELINE,
            accountIdWINFromIntent = tabAccountIdWIN,
            targetUserId = scr.userId,
            targetUserScreenNameWIN = scr.screenNameWIN,
            showProfile = retweetDisabled,
            searchTargetStatusIdString = searchKeyword,
        )
        navigateToMainScreen(param)
    }

    // タブをあらわす AccountIdWIN と、遷移先画面の情報を保持した PaneInfo から MainScreen へ遷移する
    private fun navigateWithPaneInfo(pane: PaneInfoImpl, accountIdWIN: AccountIdWIN) {
        // The deck carries only ANY_ONE_TAB, the account and this JSON, so everything
        // pane-specific (search name, list id, status id, user mode) must already be set on
        // pane.param before this call.
        val paneInfoJsonString = pane.toJsonText()
        val param = DeckParam(
            deckType = DeckType.ANY_ONE_TAB,
            accountIdWINFromIntent = accountIdWIN,
            serializedPaneInfoJson1 = paneInfoJsonString,
        )
        navigateToMainScreen(param)
    }
}
