/*
 * Maps a pane's PaneType to the Fragment that shows it. Some types are built directly from this
 * module's fragment classes, and the rest are requested from the FragmentProvider passed in. Every
 * created fragment then goes through one step: a PagerFragmentImpl receives the PaneInfo and
 * currentPosition, and what setPaneInfo returns becomes the result. Any other fragment is returned
 * unchanged.
 */
package com.fennoria.pf_timeline_fragment_impl.usecase

import androidx.fragment.app.Fragment
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_api.CreateFragmentByPaneTypeUseCase
import com.fennoria.pf_timeline_fragment_impl.DummySectionFragment
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.conversation.ConversationTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.friend.UserTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.search_user.SearchUserTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_api.FragmentProvider

class CreateFragmentByPaneTypeUseCaseImpl : CreateFragmentByPaneTypeUseCase {
    override fun create(
        fragmentProvider: FragmentProvider,
        currentPosition: Int,
        paneInfo: PaneInfo
    ): Fragment {
        // The when has no else branch, so it compiles only while every PaneType value is listed;
        // adding a value requires a branch here.
        return when (paneInfo.type) {
            // All ten types get an identically constructed TimelineFragment, so anything that
            // tells them apart must be applied afterwards, such as by the setPaneInfo step.
            PaneType.TW_HOME_TIMELINE,
            PaneType.TW_USER_TWEET,
            PaneType.TW_QUOTED_TWEETS_OF_USER,
            PaneType.TW_QUOTED_TWEETS_OF_TWEET,
            PaneType.TW_REPLY,
            PaneType.TW_RT_OF_ME,
            PaneType.TW_RT_USERS,
            PaneType.TW_LIKE,
            PaneType.TW_BOOKMARK,
            PaneType.TW_LIST -> {
                TimelineFragment()
            }
            PaneType.TW_CONVERSATION -> {
                ConversationTimelineFragment()
            }
            // Conversation panes split by service: the TW type uses the local
            // ConversationTimelineFragment, while the MST type goes through the provider.
            PaneType.MST_CONVERSATION -> {
                fragmentProvider.createMstConversationTimelineFragment()
            }
            // Six MST timeline kinds share the provider's single timeline fragment, as the TW
            // timeline group above shares one.
            PaneType.MST_HOME_TIMELINE,
            PaneType.MST_LIST,
            PaneType.MST_FAVORITE,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_PUBLIC_TIMELINE,
            PaneType.MST_LOCAL_TIMELINE -> {
                fragmentProvider.createMstTimelineFragment()
            }
            PaneType.MST_NOTIFICATIONS -> {
                fragmentProvider.createMstNotificationsFragment()
            }
            PaneType.MST_PROFILE -> {
                fragmentProvider.createMstProfileFragment()
            }
            PaneType.TW_SEARCH_EDITION_HOME -> {
                fragmentProvider.createSearchEditionHomeFragment()
            }
            PaneType.TW_SEARCH -> {
                fragmentProvider.createSearchTimelineFragment()
            }
            PaneType.TW_SEARCH_USER -> {
                SearchUserTimelineFragment()
            }
            PaneType.MST_SEARCH -> {
                fragmentProvider.createMstSearchTimelineFragment()
            }
            PaneType.MST_TREND -> {
                fragmentProvider.createMstTrendListFragment()
            }
            PaneType.TW_TREND -> {
                fragmentProvider.createTrendListFragment()
            }
            PaneType.TW_PROFILE -> {
                fragmentProvider.createProfileFragment()
            }
            PaneType.TW_DM_EVENT_THREAD -> {
                fragmentProvider.createMessageThreadFragment()
            }
            PaneType.TW_DM_EVENT_THREAD_LIST -> {
                fragmentProvider.createMessageThreadListFragment()
            }
            PaneType.TW_DM_EVENT -> {
                fragmentProvider.createMessageTimelineFragment()
            }
            // User-list panes follow the same split: MST kinds come from the provider, while the
            // TW kinds below use the local UserTimelineFragment.
            PaneType.MST_LIST_MEMBER,
            PaneType.MST_BLOCKS,
            PaneType.MST_FOLLOW,
            PaneType.MST_FOLLOWER -> {
                fragmentProvider.createMstUserTimelineFragment()
            }
            PaneType.TW_COLOR_LABEL_MEMBER,
            PaneType.TW_BLOCKS,
            PaneType.TW_FOLLOW,
            PaneType.TW_FOLLOWER,
            PaneType.TW_LIST_MEMBER,
            PaneType.TW_LIST_SUBSCRIBERS -> {
                UserTimelineFragment()
            }
            PaneType.TW_LISTS,
            PaneType.TW_LISTS_MEMBERSHIPS -> {
                fragmentProvider.createListsFragment()
            }
            PaneType.MST_LISTS -> {
                fragmentProvider.createMstListsFragment()
            }
            // INVALID still yields a DummySectionFragment, so the caller receives a Fragment for
            // every PaneType.
            PaneType.INVALID -> {
                DummySectionFragment()
            }
        }.let {
            // currentPosition is used only on this path and is ignored for other fragment types.
            if (it is PagerFragmentImpl) {
                // The value setPaneInfo returns, which must be a Fragment, is what create returns.
                it.setPaneInfo(paneInfo, currentPosition)
            } else {
                it
            }
        }
    }
}
