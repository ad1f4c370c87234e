/*
 * Turns Misskey screen requests into navigation events. Each show method builds a DeckParam in one
 * of two ways. Deck types with their own fields (search, user timeline, follow lists) get it built
 * directly. Every other route wraps a PaneInfoImpl in an ANY_ONE_TAB deck through
 * navigateWithPaneInfo. All routes end in navigateToMainScreen, which serializes the DeckParam to
 * JSON and emits it on the CmpEventBus from a coroutine in the given scope. Every route stamps the
 * deck with the tab's account id, and calls return before the event is sent.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.DeckParam
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.ui_core.PaneInfoImpl
import misskey4j.entity.Antenna
import misskey4j.entity.Channel
import misskey4j.entity.Clip
import misskey4j.entity.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the tab account id used by every route and the scope that emission coroutines run in; both
 * stay fixed for the presenter's lifetime.
 */
class LaunchMkyMainScreenPresenter(
    private val tabAccountIdWIN: AccountIdWIN,
    scope: CoroutineScope,
) : KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so a bus must be registered before the first
     * navigation is emitted.
     */
    private val cmpEventBus: CmpEventBus by inject()

    /**
     * Each call launches its own coroutine; the DeckParam is encoded to a JSON string because
     * NavigateToDeck carries the deck as text, and the println logs the deck type with that
     * string.
     */
    private val navigateToMainScreen: (deckParam: DeckParam) -> Unit = { deckParam: DeckParam ->
        scope.launch {
            val paramString = Json.encodeToString(DeckParam.serializer(), deckParam)
            val type = deckParam.deckType
            println("LaunchMkyMainScreenPresenter: NavigateToDeck via CmpEventBus, deckType[$type], param: $paramString")
            cmpEventBus.emit(CmpEvent.NavigateToDeck(paramString))
        }
    }

    /**
     * The pane's JSON goes into serializedPaneInfoJson1 of an ANY_ONE_TAB deck; toJsonText reads
     * the param fields here, so callers must set them before this call.
     */
    private fun navigateWithPaneInfo(paneInfo: PaneInfoImpl, accountIdWIN: AccountIdWIN) {
        val paneInfoString = paneInfo.toJsonText()
        val deckParam =
            DeckParam(
                deckType = DeckType.ANY_ONE_TAB,
                serializedPaneInfoJson1 = paneInfoString,
                accountIdWINFromIntent = accountIdWIN,
            )
        navigateToMainScreen(deckParam)
    }

    /**
     * Deck type, text and account id are passed positionally, so showSearch("") sends MKY_SEARCH
     * with null text, and accountIdString is forwarded as given.
     */
    fun showSearch(
        basicSearchText: String,
        accountIdString: String? = null,
    ) {
        // An empty search text is passed on as null
        navigateToMainScreen(
            DeckParam(
                DeckType.MKY_SEARCH,
                basicSearchText.takeIf { it.isNotEmpty() },
                accountIdString,
                accountIdWINFromIntent = tabAccountIdWIN,
            ),
        )
    }

    /**
     * Shared by showUserTimeline and showMediaUserTimeline; the arguments land in differently
     * named DeckParam fields: allowVerticalSwipe sets showProfile, retweetDisabled sets
     * showMediaTab and listIdAsString goes into searchTargetStatusIdString.
     */
    fun showUserTimelineIn(
        allowVerticalSwipe: Boolean,
        userId: String,
        screenNameWIN: ScreenNameWIN,
        retweetDisabled: Boolean,
        listIdAsString: String? = null,
    ) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.MKY_USERTIMELINE,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserId = userId,
                searchTargetStatusIdString = listIdAsString,
                targetUserScreenNameWIN = screenNameWIN,
                showProfile = allowVerticalSwipe,
                showMediaTab = retweetDisabled,
            ),
        )
    }

    /**
     * Copies the antenna id and name into the pane param; showChannel and showClip follow the same
     * pattern.
     */
    fun showAntenna(antenna: Antenna) {
        val paneInfo = PaneInfoImpl(PaneType.MKY_ANTENNA)
        paneInfo.param.antennaId = antenna.id
        paneInfo.param.antennaName = antenna.name
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showAntennas() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_ANTENNAS), tabAccountIdWIN)
    }

    fun showBlocks() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_BLOCKS), tabAccountIdWIN)
    }

    fun showChannel(channel: Channel) {
        val paneInfo = PaneInfoImpl(PaneType.MKY_CHANNEL)
        paneInfo.param.channelId = channel.id
        paneInfo.param.channelName = channel.name
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showChannels() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_CHANNELS), tabAccountIdWIN)
    }

    fun showClip(clip: Clip) {
        val paneInfo = PaneInfoImpl(PaneType.MKY_CLIP)
        paneInfo.param.clipId = clip.id
        paneInfo.param.clipName = clip.name
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showClips() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_CLIPS), tabAccountIdWIN)
    }

    /**
     * Stores the note in sMkyNoteCache under its id before navigating, unlike showNote, which
     * sends only the id; autoSearchReplyTweets is also set only here.
     */
    fun showConversation(note: Note) {
        FediverseDBCache2.sMkyNoteCache.put(note.id, note)
        navigateWithPaneInfo(
            PaneInfoImpl(PaneType.MKY_CONVERSATION).apply {
                param.statusId = note.id
                param.autoSearchReplyTweets = true
            },
            tabAccountIdWIN,
        )
    }

    fun showEmojiReactions() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_EMOJI_REACTIONS), tabAccountIdWIN)
    }

    /**
     * Opens the same MKY_FOLLOW_FOLLOWER deck as showFollower; only initialTab differs, "FOLLOW"
     * here and "FOLLOWER" there.
     */
    fun showFollow(
        usetId: String,
        screenNameWIN: ScreenNameWIN,
    ) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.MKY_FOLLOW_FOLLOWER,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserId = usetId,
                targetUserScreenNameWIN = screenNameWIN,
                initialTab = "FOLLOW",
            ),
        )
    }

    fun showFollowRequests() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_FOLLOW_REQUESTS), tabAccountIdWIN)
    }

    fun showFollower(
        usetId: String,
        screenNameWIN: ScreenNameWIN,
    ) {
        navigateToMainScreen(
            DeckParam(
                deckType = DeckType.MKY_FOLLOW_FOLLOWER,
                accountIdWINFromIntent = tabAccountIdWIN,
                targetUserId = usetId,
                targetUserScreenNameWIN = screenNameWIN,
                initialTab = "FOLLOWER",
            ),
        )
    }

    fun showListMember(
        listIdAsString: String,
        listName: String?,
    ) {
        val paneInfo = PaneInfoImpl(PaneType.MKY_LIST_MEMBER)
        paneInfo.param.listIdAsString = listIdAsString
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showLists() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_LISTS), tabAccountIdWIN)
    }

    fun showMediaUserTimeline(
        userId: String,
        screenNameWIN: ScreenNameWIN,
    ) {
        // Passes allowVerticalSwipe false and retweetDisabled true, so the deck has showProfile
        // cleared and showMediaTab set.
        showUserTimelineIn(false, userId, screenNameWIN, true)
    }

    fun showNote(noteId: String) {
        val paneInfo = PaneInfoImpl(PaneType.MKY_CONVERSATION)
        paneInfo.param.statusId = noteId
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showNotifications() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_NOTIFICATIONS), tabAccountIdWIN)
    }

    fun showReply() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_REPLY), tabAccountIdWIN)
    }

    fun showSearchUser(initialSearchText: String?) {
        val paneInfo = PaneInfoImpl(PaneType.MKY_SEARCH_USER)
        paneInfo.param.initialSearchText = initialSearchText
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showSuggestedUsers() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_SUGGESTED_USERS), tabAccountIdWIN)
    }

    fun showTrends() {
        navigateWithPaneInfo(PaneInfoImpl(PaneType.MKY_TREND), tabAccountIdWIN)
    }

    fun showUserList(list: misskey4j.entity.List) {
        val paneInfo = PaneInfoImpl(PaneType.MKY_LIST)
        paneInfo.param.listName = list.name
        // A null list id is stored as an empty string rather than null.
        paneInfo.param.listIdAsString = list.id ?: ""
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showUserOnlyTimeline(
        userId: String,
        screenNameWIN: ScreenNameWIN,
        retweetDisabled: Boolean,
    ) {
        // Opens the user's notes as a single pane rather than the MKY_USERTIMELINE deck, in
        // TweetsOnly mode with userOnUserTootsDeck set and the caller's retweetDisabled carried
        // over.
        val paneInfo = PaneInfoImpl(PaneType.MKY_USER_NOTES)
        paneInfo.param.userId = userId
        paneInfo.param.screenNameWIN = screenNameWIN
        paneInfo.param.userTweetMode = PaneParam.UserTweetMode.TweetsOnly
        paneInfo.param.userOnUserTootsDeck = true
        paneInfo.param.retweetDisabled = retweetDisabled
        navigateWithPaneInfo(paneInfo, tabAccountIdWIN)
    }

    fun showUserTimeline(
        userId: String,
        screenNameWIN: ScreenNameWIN,
        allowVerticalSwipe: Boolean,
    ) {
        // Same deck as showMediaUserTimeline but with showMediaTab false and showProfile taken
        // from allowVerticalSwipe.
        showUserTimelineIn(allowVerticalSwipe, userId, screenNameWIN, false)
    }
}
