/*
 * Lets shared code obtain service-specific screens and a follow presenter without depending on the
 * code that builds them. Each fragment factory has a default body that throws
 * IllegalStateException. An implementation therefore overrides only the screens it can supply, and
 * a request for any other screen fails at once instead of returning a placeholder. Only
 * createFollowUnfollowPresenter has no default, so every implementation must provide it.
 */
package com.fennoria.shared_api

import androidx.fragment.app.Fragment
import com.fennoria.domain.ServiceType

interface FragmentProvider {
    /**
     * This never returns normally. The Fragment return type lets each default below be a single
     * expression. Because it is an open interface member, overriding it changes what every
     * non-overridden factory does.
     */
    fun throwCannotProvideThisFragmentException(): Fragment {
        throw IllegalStateException("cannot provide this fragment")
    }

    /**
     * There is no throwing fallback here, so a class implementing this interface does not compile
     * until it supplies a presenter for the given fragment and service type.
     */
    fun createFollowUnfollowPresenter(fragment: Fragment, serviceType: ServiceType): FollowUnfollowPresenterInterface
    /**
     * The factories take no parameters. Anything the new fragment needs, such as which account or
     * query to show, has to be set up by the caller after the call returns.
     */
    fun createTwTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTw2TimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTaiTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTwUserTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTwSearchTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTwSearchUserTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkySearchTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkySearchUserTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstSearchTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstSearchUserTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    /**
     * Conversation, search and search-user screens exist only for some services. A caller that
     * asks for a combination the build does not override gets an IllegalStateException.
     */
    fun createTwConversationTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyConversationTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstConversationTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTwProfileFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTw2ProfileFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTaiProfileFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyProfileFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstProfileFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTwListsFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstListsFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstUserTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstTrendListFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyUserTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createSearchEditionHomeFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMstNotificationsFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTwTrendListFragment(): Fragment = throwCannotProvideThisFragmentException()
    /**
     * Overriding one member of a group does not enable the others. For example, providing
     * createBsTimelineFragment still leaves createBsChatFragment throwing unless it is overridden
     * too.
     */
    fun createBsTimelineFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createBsChatFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createBsChatListFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyClipsFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyChannelsFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createTaiNewsListFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyListsFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyNotificationFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyTrendFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createMkyAntennasFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createBsProfileFragment(): Fragment = throwCannotProvideThisFragmentException()
    fun createBsListsFragment(): Fragment = throwCannotProvideThisFragmentException()
    /**
     * Adding a new factory with this same default keeps existing implementations compiling, since
     * they inherit the throwing body until they override it.
     */
    fun createMstMessageThreadListFragment(): Fragment = throwCannotProvideThisFragmentException()
}
