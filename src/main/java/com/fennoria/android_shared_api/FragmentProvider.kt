/*
 * Lets a module supply per-service fragments. Every create method defaults to calling
 * throwCannotProvideThisFragmentException, which throws IllegalStateException, so an
 * implementation overrides only the fragments it can build and a request for any other fails at
 * runtime. createFollowUnfollowPresenter has no default and must be implemented.
 */
package com.fennoria.android_shared_api

import androidx.fragment.app.Fragment
import com.fennoria.domain.ServiceType

interface FragmentProvider {
    /**
     * Returning the helper's result lets each default type-check as Fragment even though the
     * helper never returns normally.
     */
    fun createTwTimelineFragment2(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTwListsFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTwProfileFragment2(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTwSearchUserTimelineFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTwTrendListFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTw2TimelineFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTw2ProfileFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMstTimelineFragment2(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMstProfileFragment2(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMstListsFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMstTrendListFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMstFollowingHashtagsFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createSearchEditionHomeFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMkyTimelineFragment2(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMkyProfileFragment2(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMkyListsFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMkyTrendFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMkyAntennasFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMkyChannelsFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createMkyClipsFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTaiTimelineFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTaiProfileFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTaiNewsListFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createTaiTrendFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createBsTimelineFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createBsProfileFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createBsChatListFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createBsChatFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    fun createBsListsFragment(): Fragment {
        return throwCannotProvideThisFragmentException()
    }

    /**
     * The only abstract member here, so every implementation must supply a presenter for the given
     * fragment and service type.
     */
    fun createFollowUnfollowPresenter(fragment: Fragment, serviceType: ServiceType): FollowUnfollowPresenterInterface

    /**
     * Declared to return Fragment so the defaults can return its call. Because it is an ordinary
     * interface method, an implementation could override it to return a fallback fragment instead
     * of throwing for every unsupported create call.
     */
    fun throwCannotProvideThisFragmentException(): Fragment {
        throw IllegalStateException("cannot provide this fragment")
    }
}
