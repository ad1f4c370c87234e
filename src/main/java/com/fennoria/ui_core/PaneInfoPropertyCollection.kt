/*
 * Maps each PaneType to an object that supplies that pane type's tab key and whether it can be
 * stored in the database, so other code can ask these per-type questions through the one
 * PaneInfoProperty interface. A caller passes a PaneType to get, which forwards it to a private
 * when expression. That expression constructs a new property object on every call, with no cache
 * and no state shared between results. Types without a handler come back as null. The object also
 * exposes an AccountProvider obtained from Koin.
 */
package com.fennoria.ui_core

import com.fennoria.auth_api.AccountProvider
import com.fennoria.domain.PaneType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/*
    ペイン種類ごとの取得処理などの差異を吸収して、共通インターフェイスで利用できるようにするオブジェクトコレクションファイル
 */

object PaneInfoPropertyCollection : KoinComponent {

    /**
     * The when is the return value and runs over an enum with no else branch, so the compiler
     * demands a branch for every PaneType. A new PaneType constant will not build until it is
     * mapped to a class here or listed among the null cases at the end.
     */
    private fun paneInfoProperty(type: PaneType): PaneInfoProperty? {
        // Every branch runs a constructor, so two calls for the same type give two distinct
        // objects. Compare results by behaviour, not identity, and do not expect state set on one
        // result to be seen through another.
        return when (type) {
            // The class built here ignores the PaneInfo and returns TabKey.TW_TIMELINE, so every
            // pane of this type resolves to the same tab key.
            PaneType.TW_HOME_TIMELINE -> TwHomeTimelinePaneInfoProperty()
            PaneType.TW_SEARCH_EDITION_HOME -> TwSearchEditionHomePaneInfoProperty()
            PaneType.TW_REPLY -> ReplyPaneInfoProperty()
            PaneType.MST_REPLY -> MstReplyPaneInfoProperty()
            PaneType.MKY_REPLY -> MkyReplyPaneInfoProperty()
            PaneType.TW_LIKE -> TwLikePaneInfoProperty()
            PaneType.TW_BOOKMARK -> TwBookmarkPaneInfoProperty()
            PaneType.TW_QUOTED_TWEETS_OF_USER -> TwQuotedTweetsOfUserPaneInfoProperty()
            PaneType.TW_QUOTED_TWEETS_OF_TWEET -> TwQuotedTweetsOfTweetPaneInfoProperty()
            PaneType.TW_RT_OF_ME -> TwRtOfMePaneInfoProperty()
            // This handler's tab key depends only on info.param.screenName, which it passes to
            // TabKey.makeMytweetTabKey.
            PaneType.TW_USER_TWEET -> TwUserTweetPaneInfoProperty()
            // Unlike most entries, this class builds the key itself. No screenNameWIN gives
            // mst_tweet, a named user gives mst_tweet_ plus the screen name and instance name, and
            // Media or TweetsOnly mode appends _media or _exclude_replies.
            PaneType.MST_USER_TOOTS -> MstUserTootsPaneInfoProperty()
            PaneType.MKY_USER_NOTES -> MkyNotesPaneInfoProperty()
            PaneType.TW_LIST -> ListPaneInfoProperty()
            PaneType.MST_LIST -> MstListPaneInfoProperty()
            PaneType.MKY_LIST -> MkyListPaneInfoProperty()
            PaneType.BS_LIST -> BsListPaneInfoProperty()
            PaneType.MKY_CHANNEL -> MkyChannelPaneInfoProperty()
            PaneType.MKY_ANTENNA -> MkyAntennaPaneInfoProperty()
            PaneType.MKY_CLIP -> MkyClipPaneInfoProperty()
            PaneType.MST_EMOJI_REACTIONS -> MstEmojiReactionsPaneInfoProperty()
            PaneType.MST_QUOTED_POSTS -> MstQuotedPostsPaneInfoProperty()
            PaneType.MST_PERSONAL_TIMELINE -> MstPersonalTimelinePaneInfoProperty()
            PaneType.MKY_EMOJI_REACTIONS -> MkyEmojiReactionsPaneInfoProperty()
            // The plural types (TW_LISTS, MKY_CHANNELS, MKY_ANTENNAS, MKY_CLIPS and the like) get
            // handler classes separate from the singular ones above, such as TW_LIST or
            // MKY_CHANNEL, so a change to one does not carry over to the other.
            PaneType.TW_LISTS -> TwListsPaneInfoProperty()
            PaneType.MST_LISTS -> MstListsPaneInfoProperty()
            PaneType.MKY_LISTS -> MkyListsPaneInfoProperty()
            PaneType.MST_FOLLOWING_HASHTAGS -> MstFollowingHashtagsPaneInfoProperty()
            PaneType.MKY_CHANNELS -> MkyChannelsPaneInfoProperty()
            PaneType.MKY_ANTENNAS -> MkyAntennasPaneInfoProperty()
            PaneType.MKY_CLIPS -> MkyClipsPaneInfoProperty()
            PaneType.TW_LISTS_MEMBERSHIPS -> TwListsMembershipsPaneInfoProperty()
            PaneType.TW_SEARCH -> SearchPaneInfoProperty()
            PaneType.MST_SEARCH -> MstSearchPaneInfoProperty()
            PaneType.MKY_SEARCH -> MkySearchPaneInfoProperty()
            PaneType.BS_SEARCH -> BsSearchPaneInfoProperty()
            PaneType.BS_SEARCH_USER -> BsSearchUserPaneInfoProperty()
            PaneType.TW_PROFILE -> TwProfilePaneInfoProperty()
            PaneType.TW_TREND -> TwTrendPaneInfoProperty()
            PaneType.TW_CONVERSATION -> TwConversationPaneInfoProperty()
            PaneType.MST_CONVERSATION -> MstConversationPaneInfoProperty()
            PaneType.MKY_CONVERSATION -> MkyConversationPaneInfoProperty()
            PaneType.BS_CONVERSATION -> BsConversationPaneInfoProperty()
            PaneType.TW_RT_USERS -> TwRtUsersPaneInfoProperty()
            PaneType.TW_FOLLOW -> TwFollowPaneInfoProperty()
            PaneType.TW_FOLLOWER -> TwFollowerPaneInfoProperty()
            PaneType.MST_FOLLOW -> MstFollowPaneInfoProperty()
            PaneType.MST_FOLLOWER -> MstFollowerPaneInfoProperty()
            PaneType.MKY_FOLLOW -> MkyFollowPaneInfoProperty()
            PaneType.MKY_FOLLOWER -> MkyFollowerPaneInfoProperty()
            PaneType.BS_FOLLOW -> BsFollowPaneInfoProperty()
            PaneType.BS_FOLLOWER -> BsFollowerPaneInfoProperty()
            PaneType.TAI_FOLLOW -> TaiFollowPaneInfoProperty()
            PaneType.TAI_FOLLOWER -> TaiFollowerPaneInfoProperty()
            PaneType.BS_KNOWN_FOLLOWER -> BsKnownFollowerPaneInfoProperty()
            PaneType.TW_LIST_MEMBER -> TwListMemberPaneInfoProperty()
            PaneType.MST_LIST_MEMBER -> MstListMemberPaneInfoProperty()
            PaneType.MKY_LIST_MEMBER -> MkyListMemberPaneInfoProperty()
            PaneType.TW_LIST_SUBSCRIBERS -> TwListSubscribersPaneInfoProperty()
            PaneType.TW_COLOR_LABEL_MEMBER -> TwColorLabelMemberPaneInfoProperty()
            // All three block types construct the same class with no arguments, and the PaneType
            // is not passed on. Any per-type difference in its answers has to come from the
            // PaneInfo handed to it later.
            PaneType.TW_BLOCKS,
            PaneType.MST_BLOCKS,
            PaneType.MKY_BLOCKS,
            -> BlocksPaneInfoProperty()
            PaneType.MST_FOLLOW_REQUESTS -> MstFollowRequestsPaneInfoProperty()
            PaneType.MKY_FOLLOW_REQUESTS -> MkyFollowRequestsPaneInfoProperty()
            PaneType.MST_SUGGESTED_USERS -> MstSuggestedUsersPaneInfoProperty()
            PaneType.MKY_SUGGESTED_USERS -> MkySuggestedUsersPaneInfoProperty()
            PaneType.TW_SEARCH_USER -> TwSearchUserPaneInfoProperty()
            PaneType.MKY_SEARCH_USER -> MkySearchUserPaneInfoProperty()
            PaneType.MST_SEARCH_USER -> MstSearchUserPaneInfoProperty()
            PaneType.MST_HOME_TIMELINE -> MstHomeTimelinePaneInfoProperty()
            PaneType.MKY_HOME_TIMELINE -> MkyHomeTimelinePaneInfoProperty()
            PaneType.MKY_LOCAL_TIMELINE -> MkyLocalTimelinePaneInfoProperty()
            PaneType.MKY_GLOBAL_TIMELINE -> MkyGlobalTimelinePaneInfoProperty()
            PaneType.MKY_SOCIAL_TIMELINE -> MkySocialTimelinePaneInfoProperty()
            PaneType.MST_TREND -> MstTrendPaneInfoProperty()
            PaneType.MKY_TREND -> MkyTrendPaneInfoProperty()
            PaneType.MST_FAVORITE -> MstFavoritePaneInfoProperty()
            PaneType.MKY_FAVORITE -> MkyFavoritePaneInfoProperty()
            PaneType.MST_BOOKMARK -> MstBookmarkPaneInfoProperty()
            PaneType.MST_PROFILE -> MstProfilePaneInfoProperty()
            PaneType.MKY_PROFILE -> MkyProfilePaneInfoProperty()
            PaneType.MST_USER_PINNED_TOOTS -> MstUserPinnedTootsPaneInfoProperty()
            PaneType.MKY_USER_PINNED_NOTES -> MkyUserPinnedNotesPaneInfoProperty()
            PaneType.MST_NOTIFICATIONS -> MstNotificationsPaneInfoProperty()
            PaneType.MKY_NOTIFICATIONS -> MkyNotificationsPaneInfoProperty()
            PaneType.MST_DM_THREAD_LIST -> MstDmThreadListPaneInfoProperty()
            PaneType.MST_LOCAL_TIMELINE -> MstLocalTimelinePaneInfoProperty()
            PaneType.MST_PUBLIC_TIMELINE -> MstPublicTimelinePaneInfoProperty()
            PaneType.BS_HOME_TIMELINE -> BsHomeTimelinePaneInfoProperty()
            PaneType.BS_NOTIFICATIONS -> BsNotificationsPaneInfoProperty()
            PaneType.BS_LISTS -> BsListsPaneInfoProperty()
            PaneType.BS_LIKE -> BsLikePaneInfoProperty()
            PaneType.BS_BOOKMARK -> BsBookmarkPaneInfoProperty()
            PaneType.BS_CHAT_LIST -> BsChatListPaneInfoProperty()
            PaneType.BS_CHAT -> BsChatPaneInfoProperty()
            PaneType.BS_FEEDS -> BsFeedsPaneInfoProperty()
            PaneType.BS_FEED -> BsFeedPaneInfoProperty()
            PaneType.BS_QUOTED_POSTS -> BsQuotedPostsPaneInfoProperty()
            PaneType.BS_PROFILE -> BsProfilePaneInfoProperty()
            PaneType.BS_USER_POSTS -> BsUserPostsPaneInfoProperty()
            // Every TAI_ handler from here to the end of the mapped list reports isDBStorableType
            // false. Most of them pass the PaneInfo and a fixed base name to
            // TabKeyFactory.createTabKey.
            PaneType.TAI_TREND -> TaiTrendPaneInfoProperty()
            PaneType.TAI_NEWS -> TaiNewsPaneInfoProperty()
            // This handler returns a null tab key whenever info.param.searchName is null; a search
            // name such as cats gives tai_search_cats.
            PaneType.TAI_SEARCH -> TaiSearchPaneInfoProperty()
            PaneType.TAI_LIKE -> TaiLikePaneInfoProperty()
            PaneType.TAI_PROFILE -> TaiProfilePaneInfoProperty()
            PaneType.TAI_USER_TAIITSU -> TaiUserTaiitsuPaneInfoProperty()
            PaneType.TAI_HOME_TIMELINE -> TaiHomeTimelinePaneInfoProperty()
            PaneType.TAI_NOTIFICATIONS -> TaiNotificationsPaneInfoProperty()
            PaneType.TAI_REPLY -> TaiReplyPaneInfoProperty()
            PaneType.TAI_PUBLIC_TIMELINE -> TaiPublicTimelinePaneInfoProperty()
            // INVALID and the types that this version has no pane for yield null; callers of get
            // must handle null for them.
            PaneType.INVALID,
            PaneType.TW_DM_EVENT, PaneType.TW_DM_EVENT_THREAD_LIST, PaneType.TW_DM_EVENT_THREAD,
            PaneType.TW2_HOME_TIMELINE, PaneType.TW2_PROFILE, PaneType.BS_CUSTOM_FEED,
            -> null // 対応不要
        }
    }

    /**
     * Public entry point. It returns a fresh property object, or null for the types above.
     */
    fun get(type: PaneType): PaneInfoProperty? = paneInfoProperty(type)
    /**
     * This is delegated to Koin's inject, so the AccountProvider is looked up lazily on first
     * read, not when the object is initialized. Koin must be started with an AccountProvider
     * definition by then, or the read fails.
     */
    val accountProvider: AccountProvider by inject()
}
