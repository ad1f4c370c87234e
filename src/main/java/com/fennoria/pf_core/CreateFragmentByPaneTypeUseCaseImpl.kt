/*
 * Turns a pane's type into the Fragment that displays it and hands pane settings to the result.
 * create delegates to createFragment, which picks one FragmentProvider factory per PaneType in a
 * single when expression. If that path throws IllegalStateException, create logs a warning and
 * puts a DummySectionFragment with a message in its place. Only when the result is a
 * PagerFragmentImpl does create pass paneInfo and paneIndex through setPaneInfo; any other
 * fragment is returned untouched.
 */
package com.fennoria.pf_core

import android.util.Log
import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.FragmentProvider
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType.*
import com.fennoria.pf_api.CreateFragmentByPaneTypeUseCase

/**
 * Holds no state, so one instance can serve any number of create calls.
 */
class CreateFragmentByPaneTypeUseCaseImpl : CreateFragmentByPaneTypeUseCase {
    /**
     * paneIndex is used only by the setPaneInfo call, so fragments other than PagerFragmentImpl
     * never receive it.
     */
    override fun create(
        fragmentProvider: FragmentProvider,
        paneIndex: Int,
        paneInfo: PaneInfo,
    ): Fragment {
        // Only IllegalStateException is caught; any other exception from the provider or a
        // fragment factory propagates to the caller of create.
        val fragment: Fragment = try {
            createFragment(fragmentProvider, paneInfo)
        } catch (e: IllegalStateException) {
            // 生成できないタブはダミーで代替する
            Log.w("CreateFragment", "cannot provide fragment for paneType=${paneInfo.type}", e)
            // The message is the same for every pane type that fails; the actual type is recorded
            // only in the log line above.
            DummySectionFragment.newInstance("このタブは利用できません")
        }
        // ペイン設定をセット
        return if (fragment is PagerFragmentImpl) fragment.setPaneInfo(paneInfo, paneIndex) else fragment
    }

    /**
     * Returns whatever the chosen provider method builds, without passing it paneInfo; only the
     * pane type decides which factory is called.
     */
    private fun createFragment(fragmentProvider: FragmentProvider, paneInfo: PaneInfo): Fragment {
        val paneType = paneInfo.type
        // Because when is used as an expression with no else branch, every PaneType value must
        // appear; adding a new value will not compile until it gets a branch here.
        val fragment: Fragment = when (paneType) {
            // For example, TW_LIKE falls into this group and calls createTwTimelineFragment2, the
            // same factory as the home timeline.
            TW_HOME_TIMELINE,
            TW_REPLY,
            TW_LIST,
            TW_LIKE,
            TW_BOOKMARK,
            TW_QUOTED_TWEETS_OF_USER,
            TW_RT_OF_ME,
            TW_USER_TWEET,
            TW_RT_USERS,
            TW_QUOTED_TWEETS_OF_TWEET ->
                fragmentProvider.createTwTimelineFragment2()
            // Builds the same fragment as the group above; what distinguishes a conversation pane
            // can only arrive afterward, through setPaneInfo in create.
            TW_CONVERSATION ->
                fragmentProvider.createTwTimelineFragment2()
            TW_LISTS,
            TW_LISTS_MEMBERSHIPS ->
                fragmentProvider.createTwListsFragment()
            // User-list pane types also get createTwTimelineFragment2, while TW_SEARCH_USER below
            // has its own factory.
            TW_FOLLOW,
            TW_FOLLOWER,
            TW_LIST_MEMBER,
            TW_LIST_SUBSCRIBERS,
            TW_COLOR_LABEL_MEMBER,
            TW_BLOCKS ->
                fragmentProvider.createTwTimelineFragment2()
            TW_SEARCH_USER ->
                fragmentProvider.createTwSearchUserTimelineFragment()
            TW_SEARCH ->
                fragmentProvider.createTwTimelineFragment2()
            TW_PROFILE ->
                fragmentProvider.createTwProfileFragment2()
            TW_TREND ->
                fragmentProvider.createTwTrendListFragment()
            TW_SEARCH_EDITION_HOME ->
                fragmentProvider.createSearchEditionHomeFragment()
            MST_PROFILE ->
                fragmentProvider.createMstProfileFragment2()
            MST_LISTS ->
                fragmentProvider.createMstListsFragment()
            MST_FOLLOWING_HASHTAGS ->
                fragmentProvider.createMstFollowingHashtagsFragment()
            MST_TREND ->
                fragmentProvider.createMstTrendListFragment()
            // Every MST_ type not handled by the four branches above shares
            // createMstTimelineFragment2.
            MST_REPLY,
            MST_NOTIFICATIONS,
            MST_SEARCH_USER,
            MST_BLOCKS,
            MST_FOLLOW_REQUESTS,
            MST_SUGGESTED_USERS,
            MST_LIST_MEMBER,
            MST_FOLLOW,
            MST_FOLLOWER,
            MST_SEARCH,
            MST_DM_THREAD_LIST,
            MST_CONVERSATION,
            MST_FAVORITE,
            MST_BOOKMARK,
            MST_LOCAL_TIMELINE,
            MST_PUBLIC_TIMELINE,
            MST_USER_TOOTS,
            MST_USER_PINNED_TOOTS,
            MST_LIST,
            MST_EMOJI_REACTIONS,
            MST_QUOTED_POSTS,
            MST_PERSONAL_TIMELINE,
            MST_HOME_TIMELINE ->
                fragmentProvider.createMstTimelineFragment2()
            MKY_PROFILE ->
                fragmentProvider.createMkyProfileFragment2()
            // Every MKY_ type except profile and the five collection types below shares
            // createMkyTimelineFragment2.
            MKY_REPLY,
            MKY_LOCAL_TIMELINE,
            MKY_GLOBAL_TIMELINE,
            MKY_SOCIAL_TIMELINE,
            MKY_USER_NOTES,
            MKY_USER_PINNED_NOTES,
            MKY_EMOJI_REACTIONS,
            MKY_FAVORITE,
            MKY_LIST,
            MKY_CHANNEL,
            MKY_ANTENNA,
            MKY_CLIP,
            MKY_HOME_TIMELINE,
            MKY_BLOCKS,
            MKY_LIST_MEMBER,
            MKY_SUGGESTED_USERS,
            MKY_FOLLOW_REQUESTS,
            MKY_FOLLOW,
            MKY_FOLLOWER,
            MKY_SEARCH,
            MKY_SEARCH_USER,
            MKY_NOTIFICATIONS,
            MKY_CONVERSATION ->
                fragmentProvider.createMkyTimelineFragment2()
            MKY_LISTS ->
                fragmentProvider.createMkyListsFragment()
            MKY_CHANNELS ->
                fragmentProvider.createMkyChannelsFragment()
            MKY_TREND ->
                fragmentProvider.createMkyTrendFragment()
            MKY_ANTENNAS ->
                fragmentProvider.createMkyAntennasFragment()
            MKY_CLIPS ->
                fragmentProvider.createMkyClipsFragment()
            TAI_TREND ->
                fragmentProvider.createTaiTrendFragment()
            TAI_PROFILE ->
                fragmentProvider.createTaiProfileFragment()
            TAI_NEWS ->
                fragmentProvider.createTaiNewsListFragment()
            // All remaining TAI_ types share createTaiTimelineFragment, so only trend, profile and
            // news get their own factories.
            TAI_FOLLOW,
            TAI_FOLLOWER,
            TAI_NOTIFICATIONS,
            TAI_SEARCH,
            TAI_REPLY,
            TAI_LIKE,
            TAI_USER_TAIITSU,
            TAI_PUBLIC_TIMELINE,
            TAI_HOME_TIMELINE ->
                fragmentProvider.createTaiTimelineFragment()
            BS_LISTS ->
                fragmentProvider.createBsListsFragment()
            BS_CHAT_LIST ->
                fragmentProvider.createBsChatListFragment()
            BS_CHAT ->
                fragmentProvider.createBsChatFragment()
            BS_PROFILE ->
                fragmentProvider.createBsProfileFragment()
            // All BS_ types other than lists, chat list, chat and profile share
            // createBsTimelineFragment.
            BS_FOLLOW,
            BS_FOLLOWER,
            BS_KNOWN_FOLLOWER,
            BS_CONVERSATION,
            BS_FEEDS,
            BS_FEED,
            BS_CUSTOM_FEED,
            BS_QUOTED_POSTS,
            BS_LIST,
            BS_SEARCH,
            BS_SEARCH_USER,
            BS_USER_POSTS,
            BS_LIKE,
            BS_BOOKMARK,
            BS_NOTIFICATIONS,
            BS_HOME_TIMELINE ->
                fragmentProvider.createBsTimelineFragment()
            // INVALID, and the types that this version has no pane for, build a placeholder
            // directly, bypassing the provider, so they never reach the IllegalStateException
            // fallback in create.
            INVALID,
            TW_DM_EVENT, TW_DM_EVENT_THREAD_LIST, TW_DM_EVENT_THREAD, TW2_HOME_TIMELINE, TW2_PROFILE ->
                DummySectionFragment()
        }
        // The fragment goes back to create, which may still replace it with setPaneInfo's result.
        return fragment
    }
}
