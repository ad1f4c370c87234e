/*
 * Turns a PaneInfo into what a tab shows: a text title, an icon from the iconic font sets, and a
 * TPIcons2 value for the other icon path. getDefaultPageTitle is the core: it switches on the pane
 * type and takes list, search, channel, clip, antenna or user names from param, or localized
 * strings from resources. The sub-account variants call it first and then add a marker for an
 * isMastodonVirtualAccount pane or a non-main account, either as a bracketed plain-text suffix or
 * as a rounded-border span. toString and getDefaultPageTitle2 build on the plain-text variant. The
 * private helpers on PaneInfoPropertyCollection supply the search label, the user handle and the
 * bracketed account suffix. Nothing here keeps state, and account labels are looked up in the
 * account repository on each call.
 */
package com.fennoria.ui_core

import android.content.Context
import android.text.SpannableStringBuilder

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.favOrLike
import com.fennoria.android_core.util.getLikeIcon
import com.fennoria.auth_api.di.asAuthInstanceProvider
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.core.util.isNotMainAccountId
import com.fennoria.core.util.isSameAccount
import com.fennoria.core.util.orMainAccountId
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneParam.UserTweetMode.Media
import com.fennoria.domain.PaneParam.UserTweetMode.TweetsOnly
import com.fennoria.domain.PaneParam.UserTweetMode.TweetsWithReplies
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.Theme
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.SharedResourceUtil


import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.IconicIcon
import com.fennoria.domain.TPIcons2

/**
 * Maps the pane type to a tab title. The when has no else, so every PaneType entry must be listed
 * here, and adding an entry fails to compile until it gets a branch. Titles come from three
 * sources: fixed resource strings, names stored on param, and helpers that build a handle or a
 * search label. The result is declared nullable; getDefaultPageTitleWithRoundedSubAccount turns a
 * null into an empty title.
 */
fun PaneInfo.getDefaultPageTitle(context: Context?): String? {
    // No resource can be read without a Context, so an empty string is returned here rather than
    // null.
    if (context == null) return ""
    return when(type) {
        PaneType.TW_HOME_TIMELINE -> context.getString(R.string.pane_name_timeline)
        PaneType.MST_HOME_TIMELINE -> context.getString(R.string.pane_name_search_edition_home)
        PaneType.MKY_HOME_TIMELINE -> context.getString(R.string.pane_name_search_edition_home)
        // List panes show the stored list name. When none was saved they fall back to an empty
        // string, not to a resource label; channel, color label, clip and antenna panes below
        // follow the same rule.
        PaneType.TW_LIST -> param.listName ?: ""
        PaneType.MST_LIST -> param.listName ?: ""
        PaneType.MKY_LIST -> param.listName ?: ""
        // All four search types share one rule: a custom tab name wins, and otherwise the search
        // label is shown with the query in brackets. See customTabNameOrSearchName.
        PaneType.TW_SEARCH, PaneType.MST_SEARCH, PaneType.MKY_SEARCH, PaneType.TAI_SEARCH -> PaneInfoPropertyCollection.customTabNameOrSearchName(context, this)
        PaneType.TW_SEARCH_EDITION_HOME -> context.getString(R.string.pane_name_search_edition_home)
        PaneType.TW_RT_OF_ME -> context.getString(R.string.pane_name_rt_of_me)
        // The id passed through FavLikeSelector.favOrLike is the one resolved, not the raw id, so
        // the label can vary with the selector. The TW_LIKE icon in iconId goes through the same
        // selector.
        PaneType.TW_LIKE -> context.getString(FavLikeSelector.favOrLike(R.string.pane_name_favorite_favorite))
        PaneType.TW_BOOKMARK, PaneType.MST_BOOKMARK -> context.getString(R.string.pane_name_bookmark)
        PaneType.TW_LIST_MEMBER, PaneType.MST_LIST_MEMBER, PaneType.MKY_LIST_MEMBER -> context.getString(R.string.pane_name_list_member)
        PaneType.MKY_SOCIAL_TIMELINE -> context.getString(R.string.pane_name_social_timeline)
        PaneType.MKY_GLOBAL_TIMELINE -> context.getString(R.string.pane_name_global_timeline)
        PaneType.MKY_LOCAL_TIMELINE, PaneType.MST_LOCAL_TIMELINE -> context.getString(R.string.pane_name_local_timeline)
        PaneType.MST_PUBLIC_TIMELINE -> context.getString(R.string.pane_name_mky_public_timeline)
        PaneType.MKY_FOLLOW, PaneType.MST_FOLLOW -> {
            val screenNameWIN = param.screenNameWIN
            val userIdString = param.userId
            val myAccountIdWIN = accountIdWIN.orMainAccountIdWIN()
            // The short own-list label is used only when two checks pass: the param's user id must
            // be the same account as the id from orMainAccountIdWIN, and the user's instance must
            // equal that account's instance. If screenNameWIN is null, the safe call yields null,
            // so this branch then also needs the account's instanceName to be null.
            if (myAccountIdWIN.isSameAccount(userIdString) && screenNameWIN?.instanceName == myAccountIdWIN.instanceName) {
                // 自分のフォロー一覧→「フォロー」or「Follows」でいいいが、他人だったら「とのフォロー？」
                context.getString(R.string.profile_follows)
            } else {
                // The whole screenNameWIN, not its screenName, fills the format argument, so the
                // text shows that value in its string form. The BS branches below pass the bare
                // screenName instead.
                context.getString(R.string.pane_name_follow, screenNameWIN)
            }
        }
        PaneType.MKY_FOLLOWER, PaneType.MST_FOLLOWER -> {
            val screenNameWIN = param.screenNameWIN
            val userIdString = param.userId
            val myAccountIdWIN = accountIdWIN.orMainAccountIdWIN()
            // Uses the same own-list test as the follow branch above, here choosing between the
            // plain followers label and the formatted title for another user.
            if (myAccountIdWIN.isSameAccount(userIdString) && screenNameWIN?.instanceName == myAccountIdWIN.instanceName) {
                // 自分のフォロワー一覧→「フォロワー」or「Followers」でいいいが、他人だったら「とのフォロワー」
                context.getString(R.string.profile_followers)
            } else {
                context.getString(R.string.pane_name_follower, screenNameWIN)
            }
        }
        PaneType.TW_LIST_SUBSCRIBERS -> context.getString(R.string.pane_name_list_subscribers)
        // Shows the posts of one user. Without a screenNameWIN the plain posts label is used; with
        // one, the userOnUserPostsDeck flag chooses between short mode labels and a handle-based
        // title.
        PaneType.BS_USER_POSTS -> {
            val screenNameWIN = param.screenNameWIN
            if (screenNameWIN == null) {
                context.getString(R.string.pane_name_posts)
            } else {
                // On that deck the handle is left out and the mode alone names the tab. For
                // example, TweetsWithReplies joins the posts string and the reply string with a
                // plus sign. Any mode not listed falls back to the handle from titleOfUser.
                if (param.userOnUserPostsDeck) {
                    when (param.userTweetMode) {
                        PaneParam.UserTweetMode.TweetsWithReplies -> {
                            context.getString(R.string.pane_name_posts) + "+" + context.getString(R.string.pane_name_reply)
                        }
                        PaneParam.UserTweetMode.TweetsOnly -> {
                            context.getString(R.string.pane_name_posts)
                        }
                        Media -> {
                            context.getString(R.string.pane_name_media)
                        }
                        PaneParam.UserTweetMode.Video -> {
                            context.getString(R.string.pane_name_video)
                        }
                        else -> {
                            PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this)
                        }
                    }
                } else {
                    // Off the deck, the handle from titleOfUser comes first and the mode is added
                    // in round brackets. So TweetsOnly gives the handle followed by the only-posts
                    // menu string in parentheses, while TweetsWithReplies and any unlisted mode
                    // show the handle alone.
                    when (param.userTweetMode) {
                        PaneParam.UserTweetMode.TweetsWithReplies -> {
                            PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this)
                        }
                        PaneParam.UserTweetMode.TweetsOnly -> {
                            PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this) + "(" + context.getString(R.string.menu_user_posts_only_posts) + ")"
                        }
                        Media -> {
                            PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this) + "(" + context.getString(R.string.pane_name_media) + ")"
                        }
                        PaneParam.UserTweetMode.Video -> {
                            PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this) + "(" + context.getString(R.string.pane_name_video) + ")"
                        }
                        else -> {
                            PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this)
                        }
                    }
                }
            }
        }
        PaneType.MST_USER_TOOTS -> {
            val screenNameWIN = param.screenNameWIN
            if (screenNameWIN == null) {
                context.getString(R.string.pane_name_toots)
            } else {
                // The checks run in this order: deck with replies, deck with posts only, then
                // Media whatever the deck flag, then the handle. So Media shows the media label
                // both on and off the deck, while TweetsOnly off the deck and Video on the deck
                // both fall through to titleOfUser.
                if (param.userOnUserTootsDeck && (param.userTweetMode == TweetsWithReplies)) {
                    context.getString(R.string.pane_name_toots) + "+" + context.getString(R.string.pane_name_reply)
                } else if (param.userOnUserTootsDeck && (param.userTweetMode == TweetsOnly)) {
                    context.getString(R.string.pane_name_toots)
                } else if (param.userTweetMode == Media) {
                    context.getString(R.string.pane_name_media)
                } else {
                    PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this)
                }
            }
        }
        // Runs the same order of checks as MST_USER_TOOTS, also reading userOnUserTootsDeck, but
        // uses the notes labels in place of the toots labels.
        PaneType.MKY_USER_NOTES -> {
            val screenNameWIN = param.screenNameWIN
            if (screenNameWIN == null) {
                context.getString(R.string.pane_name_notes)
            } else {
                if (param.userOnUserTootsDeck && (param.userTweetMode == TweetsWithReplies)) {
                    context.getString(R.string.pane_name_notes) + "+" + context.getString(R.string.pane_name_reply)
                } else if (param.userOnUserTootsDeck && (param.userTweetMode == TweetsOnly)) {
                    context.getString(R.string.pane_name_notes)
                } else if (param.userTweetMode == Media) {
                    context.getString(R.string.pane_name_media)
                } else {
                    PaneInfoPropertyCollection.titleOfUser(screenNameWIN, this)
                }
            }
        }
        PaneType.MKY_USER_PINNED_NOTES -> context.getString(R.string.pane_name_pinned_notes)
        PaneType.MST_USER_PINNED_TOOTS -> context.getString(R.string.pane_name_pinned_toots)
        PaneType.MKY_NOTIFICATIONS -> context.getString(R.string.pane_name_notifications)
        PaneType.MST_NOTIFICATIONS -> context.getString(R.string.pane_name_notifications)
        PaneType.MKY_PROFILE -> context.getString(R.string.pane_name_profile)
        PaneType.MST_PROFILE -> context.getString(R.string.pane_name_profile)
        PaneType.TAI_PROFILE -> context.getString(R.string.pane_name_profile)
        PaneType.TW_PROFILE -> context.getString(R.string.pane_name_profile)
        // With a screen name, only Media gets its own label. Every other mode shows the bare
        // handle built here, not through titleOfUser, so no instance comparison takes part.
        PaneType.TAI_USER_TAIITSU -> {
            val screenName = param.screenName
            if (screenName == null) {
                context.getString(R.string.pane_name_taiitsu)
            } else {
                when(param.userTweetMode) {
                    PaneParam.UserTweetMode.Media -> context.getString(R.string.pane_name_media)
                    else -> "@$screenName"
                }
            }
        }
        PaneType.TAI_FOLLOWER -> {
            val screenName = param.screenName
            val userId = param.userId
            val myAccountId = accountId.orMainAccountId().rawValue
            // The own-list test here is a plain string equality between the param's userId and the
            // rawValue of the pane's account id. Unlike the WIN-based branches, it has no instance
            // comparison.
            if (userId == myAccountId) {
                // 自分のフォロワー一覧→「フォロワー」or「Followers」でいいいが、他人だったら「とのフォロワー」
                context.getString(R.string.profile_followers)
            } else {
                context.getString(R.string.pane_name_follower, screenName)
            }
        }
        PaneType.TAI_FOLLOW -> {
            val screenName = param.screenName
            val userId = param.userId
            val myAccountId = accountId.orMainAccountId().rawValue
            if (userId == myAccountId) {
                // 自分のフォロー一覧→「フォロー」or「Follows」でいいいが、他人だったら「とのフォロー？」
                context.getString(R.string.profile_follows)
            } else {
                context.getString(R.string.pane_name_follow, screenName)
            }
        }
        // No account comparison is made here. A stored screenName selects the formatted title, and
        // a missing one selects the plain follows label.
        PaneType.TW_FOLLOW -> {
            val screenName = param.screenName
            if (screenName != null) {
                context.getString(R.string.pane_name_follow, screenName)
            } else {
                context.getString(R.string.profile_follows)
            }
        }
        PaneType.TW_FOLLOWER -> {
            val screenName = param.screenName
            if (screenName != null) {
                context.getString(R.string.pane_name_follower, screenName)
            } else {
                context.getString(R.string.profile_followers)
            }
        }
        PaneType.TAI_HOME_TIMELINE -> {
            context.getString(R.string.pane_name_home)
        }
        PaneType.TAI_PUBLIC_TIMELINE -> {
            context.getString(R.string.pane_name_tai_public_timeline)
        }
        PaneType.TAI_LIKE -> {
            context.getString(R.string.pane_name_favorite_like)
        }
        PaneType.TAI_NOTIFICATIONS -> {
            context.getString(R.string.pane_name_notifications)
        }
        PaneType.TAI_REPLY -> {
            context.getString(R.string.pane_name_reply)
        }
        PaneType.TAI_TREND -> {
            context.getString(R.string.pane_name_trend)
        }
        PaneType.TAI_NEWS -> {
            context.getString(R.string.pane_name_news)
        }
        PaneType.TW_SEARCH_USER, PaneType.MST_SEARCH_USER, PaneType.MKY_SEARCH_USER -> context.getString(R.string.pane_name_search_user)
        // Conversation panes prefer a title stored on param. The generic conversation label is
        // used only when that title is null; an empty title is kept as it is.
        PaneType.TW_CONVERSATION -> param.title ?: context.getString(R.string.pane_name_conversation)
        PaneType.MST_CONVERSATION -> param.title ?: context.getString(R.string.pane_name_conversation)
        PaneType.MKY_CONVERSATION -> param.title ?: context.getString(R.string.pane_name_conversation)
        PaneType.BS_CONVERSATION -> param.title ?: context.getString(R.string.pane_name_conversation)
        // chooseForX returns one of the two string ids, and getString resolves the chosen id. The
        // user-scoped variant further down uses the same pair.
        PaneType.TW_QUOTED_TWEETS_OF_TWEET -> context.getString(SSUtil.chooseForX(R.string.pane_name_quoted_tweets, R.string.pane_name_quoted_posts))
        PaneType.BS_SEARCH -> {
            PaneInfoPropertyCollection.customTabNameOrSearchName(context, this)
        }
        PaneType.BS_HOME_TIMELINE -> context.getString(R.string.pane_name_timeline)
        PaneType.BS_NOTIFICATIONS -> context.getString(R.string.pane_name_notifications)
        // Uses the same own-list test as the MKY and MST branches, but the format argument here is
        // the bare screenName, which is null whenever screenNameWIN is null.
        PaneType.BS_FOLLOW -> {
            val screenNameWIN = param.screenNameWIN
            val userIdString = param.userId
            val myAccountIdWIN = accountIdWIN.orMainAccountIdWIN()
            if (myAccountIdWIN.isSameAccount(userIdString) && screenNameWIN?.instanceName == myAccountIdWIN.instanceName) {
                context.getString(R.string.profile_follows)
            } else {
                context.getString(R.string.pane_name_follow, screenNameWIN?.screenName)
            }
        }
        PaneType.BS_FOLLOWER -> {
            val screenNameWIN = param.screenNameWIN
            val userIdString = param.userId
            val myAccountIdWIN = accountIdWIN.orMainAccountIdWIN()
            if (myAccountIdWIN.isSameAccount(userIdString) && screenNameWIN?.instanceName == myAccountIdWIN.instanceName) {
                context.getString(R.string.profile_followers)
            } else {
                context.getString(R.string.pane_name_follower, screenNameWIN?.screenName)
            }
        }
        PaneType.BS_KNOWN_FOLLOWER -> context.getString(R.string.known_followers)
        // A stored screenName gives a per-user likes title through pane_name_likes_of; without it,
        // the generic likes label is shown.
        PaneType.BS_LIKE -> {
            val screenName = param.screenName
            if (screenName == null) {
                context.getString(R.string.pane_name_favorite_like)
            } else {
                context.getString(R.string.pane_name_likes_of, screenName)
            }
        }
        PaneType.BS_BOOKMARK -> context.getString(R.string.pane_name_bookmark)
        PaneType.BS_SEARCH_USER -> context.getString(R.string.pane_name_search_user)
        PaneType.BS_QUOTED_POSTS -> context.getString(R.string.pane_name_quoted_posts)
        PaneType.BS_PROFILE -> context.getString(R.string.pane_name_profile)
        PaneType.BS_CHAT_LIST -> context.getString(R.string.pane_name_chat_list)
        PaneType.BS_FEEDS -> context.getString(R.string.pane_name_feeds)
        PaneType.BS_LIST -> param.listName ?: ""
        PaneType.BS_LISTS -> context.getString(R.string.pane_name_lists)
        // Chat and feed panes return their stored names directly, with no resource fallback. This
        // is one way the function's result can be null.
        PaneType.BS_CHAT -> param.convoName
        PaneType.BS_FEED -> param.feedName
        PaneType.MST_LISTS -> context.getString(R.string.pane_name_lists)
        PaneType.MKY_LISTS -> context.getString(R.string.pane_name_lists)
        PaneType.TW_LISTS -> context.getString(R.string.pane_name_lists)
        PaneType.MST_DM_THREAD_LIST -> context.getString(R.string.pane_name_thread_list)
        // Follow requests and suggested users reuse the menu strings, so rewording those menu
        // entries also renames these tabs.
        PaneType.MKY_FOLLOW_REQUESTS, PaneType.MST_FOLLOW_REQUESTS -> context.getString(R.string.menu_show_follow_requests)
        PaneType.MKY_SUGGESTED_USERS, PaneType.MST_SUGGESTED_USERS -> context.getString(R.string.menu_show_suggested_users)
        PaneType.MKY_EMOJI_REACTIONS -> context.getString(R.string.menu_show_emoji_reactions_notes)
        PaneType.MST_EMOJI_REACTIONS -> context.getString(R.string.menu_show_emoji_reactions)
        PaneType.MKY_CHANNELS -> context.getString(R.string.pane_name_channels)
        PaneType.MKY_CHANNEL -> param.channelName ?: ""
        PaneType.MKY_BLOCKS, PaneType.MST_BLOCKS, PaneType.TW_BLOCKS -> context.getString(R.string.pane_name_blocks)
        PaneType.TW_LISTS_MEMBERSHIPS -> context.getString(R.string.pane_name_lists_memberships)
        PaneType.TW_COLOR_LABEL_MEMBER -> param.colorName ?: ""
        PaneType.MKY_CLIPS -> context.getString(R.string.pane_name_clips)
        PaneType.MKY_CLIP -> param.clipName ?: ""
        PaneType.TW_USER_TWEET -> {
            val screenName = param.screenName
            if (screenName == null) {
                context.getString(SSUtil.chooseForX(R.string.pane_name_mytweet, R.string.pane_name_posts))
            } else {
                // A stored screenName switches to mode labels. The replies mode joins the chosen
                // posts string and the reply string with a plus sign, TweetsOnly and Media each
                // use a single label, and any other mode shows the bare handle.
                when (param.userTweetMode) {
                    TweetsWithReplies -> context.getString(SSUtil.chooseForX(R.string.pane_name_mytweet, R.string.pane_name_posts)) + "+" +
                            context.getString(R.string.pane_name_reply)
                    TweetsOnly -> context.getString(SSUtil.chooseForX(R.string.pane_name_mytweet, R.string.pane_name_posts))
                    Media -> context.getString(R.string.pane_name_media)
                    else -> "@$screenName"
                }
            }
        }
        PaneType.MKY_ANTENNAS -> context.getString(R.string.pane_name_antennas)
        PaneType.MKY_ANTENNA -> param.antennaName ?: ""
        PaneType.TW_TREND -> context.getString(R.string.pane_name_trend)
        PaneType.MST_TREND -> context.getString(R.string.pane_name_trend)
        PaneType.MKY_TREND -> context.getString(R.string.pane_name_trend)
        PaneType.TW_REPLY -> context.getString(R.string.pane_name_reply)
        PaneType.MST_REPLY -> context.getString(R.string.pane_name_reply)
        PaneType.MKY_REPLY -> context.getString(R.string.pane_name_reply)
        PaneType.TW_RT_USERS -> context.getString(R.string.pane_name_rt_users)
        PaneType.TW_QUOTED_TWEETS_OF_USER -> {
            val screenName = param.screenName
            if (screenName == null) {
                context.getString(SSUtil.chooseForX(R.string.pane_name_quoted_tweets, R.string.pane_name_quoted_posts))
            } else {
                // The user variant appends the handle in brackets: a screen name of abc gives the
                // quoted label followed by (@abc).
                context.getString(SSUtil.chooseForX(R.string.pane_name_quoted_tweets, R.string.pane_name_quoted_posts)) + "(@" + screenName + ")"
            }
        }
        PaneType.MST_QUOTED_POSTS -> context.getString(R.string.menu_show_quoted_posts)
        PaneType.MKY_FAVORITE -> context.getString(R.string.pane_name_favorite_favorite)
        PaneType.MST_FAVORITE -> context.getString(R.string.pane_name_favorite_favorite)
        PaneType.MST_FOLLOWING_HASHTAGS -> context.getString(R.string.hashtag)
        PaneType.MST_PERSONAL_TIMELINE -> context.getString(R.string.menu_show_personal_timeline)
        // INVALID and the types on the next branch have no title here and yield an empty string.
        PaneType.INVALID -> ""
        PaneType.TW_DM_EVENT, PaneType.TW_DM_EVENT_THREAD_LIST, PaneType.TW_DM_EVENT_THREAD, PaneType.TW2_HOME_TIMELINE, PaneType.TW2_PROFILE, PaneType.BS_CUSTOM_FEED -> ""
    }
}

/**
 * Maps the pane type to an icon from EntypoIcon, IconicIcon or TPIcons. Like the title function,
 * this when has no else, so a new PaneType must be given an icon here before the code compiles.
 * INVALID and the types on its neighbouring branch get the DOC icon.
 */
val PaneInfo.iconId: Icon
    get() {
        return when(type) {
            PaneType.TW_HOME_TIMELINE -> EntypoIcon.HOME
            PaneType.MST_HOME_TIMELINE -> EntypoIcon.HOME
            PaneType.MKY_HOME_TIMELINE -> EntypoIcon.HOME
            PaneType.TW_LIST -> TPIcons.listIcon
            PaneType.MST_LIST -> TPIcons.listIcon
            PaneType.MKY_LIST -> TPIcons.listIcon
            PaneType.TW_SEARCH,
            PaneType.MST_SEARCH,
            PaneType.MKY_SEARCH,
            PaneType.TAI_SEARCH -> EntypoIcon.SEARCH
            PaneType.TW_SEARCH_EDITION_HOME -> EntypoIcon.HOME
            PaneType.TW_RT_OF_ME -> EntypoIcon.RETWEET
            // getLikeIcon takes FavLikeSelector, the same selector that the TW_LIKE title goes
            // through in getDefaultPageTitle.
            PaneType.TW_LIKE -> getLikeIcon(FavLikeSelector)
            PaneType.TW_BOOKMARK, PaneType.MST_BOOKMARK -> EntypoIcon.BOOKMARK
            PaneType.TW_LIST_MEMBER, PaneType.MST_LIST_MEMBER, PaneType.MKY_LIST_MEMBER -> EntypoIcon.USERS
            PaneType.MKY_SOCIAL_TIMELINE -> EntypoIcon.ROCKET
            PaneType.MKY_GLOBAL_TIMELINE -> EntypoIcon.GLOBE
            PaneType.MKY_LOCAL_TIMELINE, PaneType.MST_LOCAL_TIMELINE -> EntypoIcon.USERS
            PaneType.MST_PUBLIC_TIMELINE -> EntypoIcon.GLOBE
            PaneType.MKY_FOLLOW, PaneType.MST_FOLLOW -> EntypoIcon.USERS
            PaneType.MKY_FOLLOWER, PaneType.MST_FOLLOWER -> EntypoIcon.USERS
            PaneType.TW_LIST_SUBSCRIBERS -> EntypoIcon.USERS
            // The user-timeline types show the picture icon when param reports the media tab, and
            // the user icon otherwise. BS_USER_POSTS and TW_USER_TWEET further down always use the
            // user icon.
            PaneType.MST_USER_TOOTS -> if (param.isUserTweetMediaTab) EntypoIcon.PICTURE else EntypoIcon.USER
            PaneType.MKY_USER_NOTES -> if (param.isUserTweetMediaTab) EntypoIcon.PICTURE else EntypoIcon.USER
            PaneType.MKY_USER_PINNED_NOTES -> EntypoIcon.USER
            PaneType.MST_USER_PINNED_TOOTS -> EntypoIcon.USER
            PaneType.TAI_PROFILE -> EntypoIcon.USER
            PaneType.TAI_NOTIFICATIONS -> EntypoIcon.BELL
            PaneType.TAI_USER_TAIITSU -> EntypoIcon.USER
            PaneType.TAI_FOLLOWER -> EntypoIcon.USERS
            PaneType.TAI_FOLLOW -> EntypoIcon.USERS
            PaneType.TAI_HOME_TIMELINE -> EntypoIcon.HOME
            PaneType.TAI_PUBLIC_TIMELINE -> EntypoIcon.GLOBE
            PaneType.TAI_LIKE -> EntypoIcon.HEART
            PaneType.TAI_REPLY -> IconicIcon.AT
            PaneType.TAI_TREND -> EntypoIcon.LINE_GRAPH
            PaneType.TAI_NEWS -> EntypoIcon.NEWSPAPER
            PaneType.BS_SEARCH,
            PaneType.MKY_SEARCH_USER,
            PaneType.MST_SEARCH_USER,
            PaneType.TW_SEARCH_USER,
            PaneType.BS_SEARCH_USER -> EntypoIcon.SEARCH
            PaneType.BS_CHAT_LIST,
            PaneType.MST_DM_THREAD_LIST -> EntypoIcon.MAIL
            PaneType.BS_BOOKMARK -> EntypoIcon.BOOKMARK
            PaneType.BS_HOME_TIMELINE -> EntypoIcon.HOME
            PaneType.BS_NOTIFICATIONS -> EntypoIcon.BELL
            // These two take the icon held by TPIcons.notification, while the BS and TAI
            // notification panes use the bell.
            PaneType.MKY_NOTIFICATIONS,
            PaneType.MST_NOTIFICATIONS -> TPIcons.notification.icon
            PaneType.BS_KNOWN_FOLLOWER,
            PaneType.BS_FOLLOWER -> EntypoIcon.USERS
            PaneType.MKY_FOLLOW_REQUESTS,
            PaneType.MST_FOLLOW_REQUESTS -> EntypoIcon.REPLY
            PaneType.BS_FOLLOW -> EntypoIcon.USERS
            PaneType.TW_FOLLOW,
            PaneType.TW_FOLLOWER -> EntypoIcon.USERS
            PaneType.BS_QUOTED_POSTS -> EntypoIcon.QUOTE
            PaneType.MKY_EMOJI_REACTIONS -> TPIcons.listIcon
            PaneType.MKY_FAVORITE,
            PaneType.MST_FAVORITE -> EntypoIcon.STAR
            PaneType.BS_LIKE -> EntypoIcon.HEART
            PaneType.BS_PROFILE,
            PaneType.MST_PROFILE,
            PaneType.MKY_PROFILE,
            PaneType.TW_PROFILE -> EntypoIcon.USER
            PaneType.BS_LISTS -> EntypoIcon.LIST
            PaneType.BS_LIST -> TPIcons.listIcon
            PaneType.BS_USER_POSTS -> EntypoIcon.USER
            PaneType.BS_CHAT -> EntypoIcon.MAIL
            PaneType.BS_FEEDS -> EntypoIcon.LIST
            PaneType.BS_FEED -> TPIcons.listIcon
            PaneType.MST_LISTS -> TPIcons.listIcon
            PaneType.MKY_LISTS -> TPIcons.listIcon
            PaneType.TW_LISTS -> TPIcons.listIcon
            PaneType.MKY_SUGGESTED_USERS,
            PaneType.MST_SUGGESTED_USERS -> EntypoIcon.USERS
            PaneType.MKY_CHANNELS,
            PaneType.MKY_CHANNEL -> TPIcons.channelIcon
            PaneType.MST_EMOJI_REACTIONS -> TPIcons.listIcon
            PaneType.TW_LISTS_MEMBERSHIPS -> TPIcons.listIcon
            PaneType.TW_COLOR_LABEL_MEMBER -> EntypoIcon.USERS
            PaneType.INVALID -> EntypoIcon.DOC
            PaneType.TW_DM_EVENT, PaneType.TW_DM_EVENT_THREAD_LIST, PaneType.TW_DM_EVENT_THREAD, PaneType.TW2_HOME_TIMELINE, PaneType.TW2_PROFILE, PaneType.BS_CUSTOM_FEED -> EntypoIcon.DOC
            PaneType.TW_CONVERSATION,
            PaneType.MST_CONVERSATION,
            PaneType.MKY_CONVERSATION,
            PaneType.BS_CONVERSATION -> EntypoIcon.CHAT
            PaneType.TW_QUOTED_TWEETS_OF_TWEET -> EntypoIcon.CHAT
            PaneType.TW_QUOTED_TWEETS_OF_USER -> EntypoIcon.COMMENT
            PaneType.MST_QUOTED_POSTS -> TPIcons.quote.icon
            PaneType.MKY_BLOCKS,
            PaneType.MST_BLOCKS,
            PaneType.TW_BLOCKS -> EntypoIcon.BLOCK
            PaneType.MKY_ANTENNAS -> TPIcons.antennaIcon
            PaneType.MKY_ANTENNA -> TPIcons.antennaIcon
            PaneType.MKY_CLIPS -> TPIcons.clipIcon
            PaneType.MKY_CLIP -> TPIcons.clipIcon
            PaneType.MKY_TREND -> EntypoIcon.LINE_GRAPH
            PaneType.MST_TREND -> EntypoIcon.LINE_GRAPH
            PaneType.TW_TREND -> EntypoIcon.LINE_GRAPH
            PaneType.MKY_REPLY -> IconicIcon.AT
            PaneType.MST_REPLY -> IconicIcon.AT
            PaneType.MST_PERSONAL_TIMELINE -> TPIcons.personalIcon
            PaneType.TW_REPLY -> IconicIcon.AT
            PaneType.TW_USER_TWEET -> EntypoIcon.USER
            PaneType.TW_RT_USERS -> EntypoIcon.CHAT
            PaneType.MST_FOLLOWING_HASHTAGS -> TPIcons.hashtagIcon
        }
    }

/**
 * The Compose form of [iconId]: the same choice per pane type, as a TPIcons2 drawable.
 */
val PaneInfo.iconId2: TPIcons2
    get() = when (type) {
        // Unlike iconId, this when ends in an else. Types not listed here reach the closing else
        // and get DOC with no compile error; these are INVALID, the TW_DM_EVENT types, the TW2
        // types, BS_CUSTOM_FEED and any type added later. Types are grouped per icon, so changing
        // one group's icon changes it for every type in that group.
        PaneType.TW_HOME_TIMELINE, PaneType.MST_HOME_TIMELINE, PaneType.MKY_HOME_TIMELINE, PaneType.TW_SEARCH_EDITION_HOME,
        PaneType.TAI_HOME_TIMELINE, PaneType.BS_HOME_TIMELINE -> TPIcons2.Home
        PaneType.TW_SEARCH, PaneType.MST_SEARCH, PaneType.MKY_SEARCH, PaneType.TAI_SEARCH, PaneType.BS_SEARCH,
        PaneType.MKY_SEARCH_USER, PaneType.MST_SEARCH_USER, PaneType.TW_SEARCH_USER, PaneType.BS_SEARCH_USER -> TPIcons2.Search
        PaneType.TW_RT_OF_ME -> TPIcons2.Loop
        // The like and favorite types of all services share Star; FavLikeSelector is not consulted
        // on this path.
        PaneType.TW_LIKE, PaneType.TAI_LIKE, PaneType.BS_LIKE, PaneType.MKY_FAVORITE, PaneType.MST_FAVORITE -> TPIcons2.Star
        PaneType.TW_BOOKMARK, PaneType.MST_BOOKMARK, PaneType.BS_BOOKMARK -> TPIcons2.Bookmark
        PaneType.MKY_SOCIAL_TIMELINE -> TPIcons2.Rocket
        PaneType.MKY_GLOBAL_TIMELINE, PaneType.MST_PUBLIC_TIMELINE, PaneType.TAI_PUBLIC_TIMELINE -> TPIcons2.Globe
        PaneType.TW_LIST_MEMBER, PaneType.MST_LIST_MEMBER, PaneType.MKY_LIST_MEMBER, PaneType.MKY_LOCAL_TIMELINE,
        PaneType.MST_LOCAL_TIMELINE, PaneType.MKY_FOLLOW, PaneType.MST_FOLLOW, PaneType.MKY_FOLLOWER, PaneType.MST_FOLLOWER,
        PaneType.TW_LIST_SUBSCRIBERS, PaneType.TAI_FOLLOWER, PaneType.TAI_FOLLOW, PaneType.BS_KNOWN_FOLLOWER,
        PaneType.BS_FOLLOWER, PaneType.BS_FOLLOW, PaneType.TW_FOLLOW, PaneType.TW_FOLLOWER, PaneType.MKY_SUGGESTED_USERS,
        PaneType.MST_SUGGESTED_USERS, PaneType.TW_COLOR_LABEL_MEMBER -> TPIcons2.Group
        // Uses the same media-tab check as iconId: Landscape when isUserTweetMediaTab is set, the
        // person icon otherwise.
        PaneType.MST_USER_TOOTS, PaneType.MKY_USER_NOTES -> if (param.isUserTweetMediaTab) TPIcons2.Landscape else TPIcons2.UserAccountPerson
        PaneType.MKY_USER_PINNED_NOTES, PaneType.MST_USER_PINNED_TOOTS, PaneType.TAI_PROFILE, PaneType.TAI_USER_TAIITSU,
        PaneType.BS_PROFILE, PaneType.MST_PROFILE, PaneType.MKY_PROFILE, PaneType.TW_PROFILE, PaneType.BS_USER_POSTS,
        PaneType.TW_USER_TWEET -> TPIcons2.UserAccountPerson
        PaneType.TAI_NOTIFICATIONS, PaneType.BS_NOTIFICATIONS, PaneType.MKY_NOTIFICATIONS, PaneType.MST_NOTIFICATIONS -> TPIcons2.Notifications
        PaneType.TAI_REPLY, PaneType.MKY_REPLY, PaneType.MST_REPLY, PaneType.TW_REPLY -> TPIcons2.Mention
        PaneType.TAI_TREND, PaneType.MKY_TREND, PaneType.MST_TREND, PaneType.TW_TREND -> TPIcons2.Chart
        PaneType.TAI_NEWS -> TPIcons2.Newspaper
        PaneType.BS_CHAT_LIST, PaneType.MST_DM_THREAD_LIST, PaneType.BS_CHAT -> TPIcons2.Mail
        PaneType.MKY_FOLLOW_REQUESTS, PaneType.MST_FOLLOW_REQUESTS -> TPIcons2.Followed
        PaneType.BS_QUOTED_POSTS, PaneType.MST_QUOTED_POSTS -> TPIcons2.Quote
        PaneType.BS_FEEDS, PaneType.BS_FEED -> TPIcons2.Feed
        PaneType.TW_CONVERSATION, PaneType.MST_CONVERSATION, PaneType.MKY_CONVERSATION, PaneType.BS_CONVERSATION,
        PaneType.TW_QUOTED_TWEETS_OF_TWEET, PaneType.TW_RT_USERS, PaneType.TW_QUOTED_TWEETS_OF_USER -> TPIcons2.Conversation
        PaneType.MKY_BLOCKS, PaneType.MST_BLOCKS, PaneType.TW_BLOCKS -> TPIcons2.Block
        PaneType.MKY_ANTENNAS, PaneType.MKY_ANTENNA -> TPIcons2.Antenna
        PaneType.MKY_CLIPS, PaneType.MKY_CLIP -> TPIcons2.Clip
        PaneType.MKY_CHANNELS, PaneType.MKY_CHANNEL -> TPIcons2.Channel
        PaneType.MST_PERSONAL_TIMELINE -> TPIcons2.PersonalPosts
        PaneType.MST_FOLLOWING_HASHTAGS -> TPIcons2.Hashtag
        PaneType.TW_LIST, PaneType.MST_LIST, PaneType.MKY_LIST, PaneType.BS_LISTS, PaneType.BS_LIST, PaneType.MST_LISTS,
        PaneType.MKY_LISTS, PaneType.TW_LISTS, PaneType.TW_LISTS_MEMBERSHIPS, PaneType.MKY_EMOJI_REACTIONS,
        PaneType.MST_EMOJI_REACTIONS -> TPIcons2.List
        else -> TPIcons2.DOC
    }

/**
 * A non-empty customTabName always wins. Otherwise the localized search label is used, with the
 * search name added in round brackets when there is one. A searchName of kotlin gives the label
 * followed by (kotlin); a null or empty searchName gives the label alone.
 */
private fun PaneInfoPropertyCollection.customTabNameOrSearchName(context: Context, info: PaneInfo): String {
    val customTabName = info.param.customTabName
    return if (customTabName.isNullOrEmpty()) {
        val searchName = info.param.searchName
        if (searchName.isNullOrEmpty()) {
            val s = context.getString(R.string.pane_name_search)
            s
        } else {
            val s = context.getString(R.string.pane_name_search)
            "$s($searchName)"
        }
    } else {
        customTabName
    }
}

/**
 * Builds the title as a SpannableStringBuilder so the account marker can be drawn as a
 * rounded-border span in the current theme's system text color. A pane with
 * isMastodonVirtualAccount gets an asterisk and, when tabAccountInstanceName is set, that
 * instance's rawValue in a border. Any other pane on a non-main account gets the account's alias
 * or screen name in a border. Main-account panes return the plain title.
 */
fun PaneInfo.getDefaultPageTitleWithRoundedSubAccount(context: Context?): CharSequence {
    // Returns empty text without a Context, matching getDefaultPageTitle's own result for that
    // case.
    if (context == null) return ""
    val defaultPageTitle = getDefaultPageTitle(context)
    // A null title from getDefaultPageTitle starts the builder from an empty string, so the
    // account marker can still be appended.
    val spannableStringBuilder = SpannableStringBuilder(defaultPageTitle ?: "")
    val systemTextColor = Theme.currentTheme.systemTextColor
    // Virtual-account panes are marked by their instance, not by a stored account, so this path
    // does no repository lookup.
    if (isMastodonVirtualAccount) {
        spannableStringBuilder.append("*")
        val instanceName = tabAccountInstanceName
        if (instanceName != null) {
            SharedResourceUtil.appendWithRoundedBorder(context, spannableStringBuilder, null, instanceName.rawValue, systemTextColor)
        }
    } else {
        val accountIdWIN = accountIdWIN
        // isNotMainAccountId gates the lookup, so main-account panes never reach the repository.
        if (accountIdWIN.isNotMainAccountId) {
            // The account is looked up on every call. If the id no longer resolves to an account,
            // no label is appended and the title stays plain.
            val account = context.asAuthInstanceProvider().accountRepository.getAccountByAccountId(accountIdWIN)
            if (account != null) {
                val label = account.accountAliasOrScreenName
                SharedResourceUtil.appendWithRoundedBorder(context, spannableStringBuilder, null, label, systemTextColor)
            }
        }
    }
    return spannableStringBuilder
}

/**
 * The plain-text form of the title: the title followed by the bracketed account suffix from
 * accountNameIfSpecified. A title of Home on a sub-account aliased work gives Home[work]; on the
 * main account it is just Home.
 */
fun PaneInfo.getDefaultPageTitleWithSubAccount(context: Context?): String {
    if (context == null) return ""
    return getDefaultPageTitle(context) + PaneInfoPropertyCollection.accountNameIfSpecified(context, this)
}

/**
 * Because this is an extension with an extra parameter, it does not override the member toString.
 * String templates and plain toString() calls still use the member. This form lists the type,
 * tabKey, the title with its account suffix, and accountId.
 */
fun PaneInfo.toString(context: Context?): String {
    return "{type=${type}, tabKey=${tabKey}, title=${getDefaultPageTitleWithSubAccount(context)}, accountId=${accountId}}"
}

/**
 * The plain-text counterpart of the marker in getDefaultPageTitleWithRoundedSubAccount. A
 * virtual-account pane gets an asterisk plus the bracketed instance name. A non-main account gets
 * its alias or screen name in square brackets. The main account, or an account the lookup cannot
 * find, gets an empty string.
 */
private fun PaneInfoPropertyCollection.accountNameIfSpecified(context: Context, info: PaneInfo): String {
    return if (info.isMastodonVirtualAccount) {
        "*" + instanceNameIfSpecified(info)
    } else {
        val accountIdWIN = info.accountIdWIN
        if (accountIdWIN.isNotMainAccountId) {
            val account = context.asAuthInstanceProvider().accountRepository.getAccountByAccountId(accountIdWIN)
            // getAccountAliasOrScreenName runs with the account as its receiver. A missing account
            // leaves accountName null, and the Elvis below turns that into an empty suffix.
            val accountName = account?.run { getAccountAliasOrScreenName() }
            accountName?.let { "[$it]" } ?: ""
        } else {
            // メインアカウントのとき
            ""
        }
    }
}

/**
 * Wraps the string form of tabAccountInstanceName in square brackets, or returns an empty string
 * when the pane has no instance. In that case a virtual-account pane shows only the asterisk.
 */
private fun PaneInfoPropertyCollection.instanceNameIfSpecified(info: PaneInfo): String {
    val instanceName = info.tabAccountInstanceName
    return instanceName?.let { "[$it]" } ?: ""
}

/**
 * Decides how much of the handle to show. The user's instance is compared with the pane's
 * tabAccountInstanceName, or with accountProvider's main account instance when the pane has none.
 * On a match, only @ and the screen name are shown; otherwise @ is put before the string form of
 * the whole screenNameWIN.
 */
private fun PaneInfoPropertyCollection.titleOfUser(screenNameWIN: ScreenNameWIN, info: PaneInfo): String {
    return if (screenNameWIN.instanceName == (info.tabAccountInstanceName ?: accountProvider.mainAccountInstanceName)) "@${screenNameWIN.screenName}" else "@$screenNameWIN"
}

/**
 * The tab title for screens that have no Context at hand; the app's context supplies the strings.
 */
suspend fun PaneInfo.getDefaultPageTitle2(): String =
    getDefaultPageTitleWithSubAccount(jp.quasatro.util.MyContext.getContext()) ?: ""
