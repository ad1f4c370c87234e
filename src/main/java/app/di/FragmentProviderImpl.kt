/*
 * Creates the Bluesky, Misskey and Mastodon pager fragments and the follow/unfollow presenters
 * that shared UI code asks for through FragmentProvider, so that code needs no direct reference to
 * the feature modules. The fragment factories take no arguments and return a new instance on each
 * call, so no fragment is shared between screens from here. Only the presenter factory depends on
 * its inputs: it chooses a class by service type and needs a particular fragment type.
 */
package app.di

import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.FollowUnfollowPresenterInterface
import com.fennoria.android_shared_api.FragmentProvider
import com.fennoria.domain.ServiceType
import com.fennoria.domain.notSupported
import com.fennoria.pf_bsky.chat.BsChatFragment
import com.fennoria.pf_bsky.chat.BsChatListFragment
import com.fennoria.pf_bsky.lists.BsListsFragment
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import com.fennoria.pf_fediverse.mky_lists.MkyListsFragment
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFollowUnfollowPresenter
import com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsFragment
import com.fennoria.pf_fediverse.mst_lists.MstListsFragment
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter
import com.fennoria.pf_fediverse.mst_trend.MstTrendFragment

class FragmentProviderImpl : FragmentProvider {
    override fun createBsChatFragment(): Fragment {
        return BsChatFragment()
    }

    override fun createBsChatListFragment(): Fragment {
        return BsChatListFragment()
    }

    override fun createBsListsFragment(): Fragment {
        return BsListsFragment()
    }

    override fun createBsProfileFragment(): Fragment {
        return BsProfileFragment()
    }

    override fun createBsTimelineFragment(): Fragment {
        return BsTimelineFragment()
    }

    /**
     * The when is an expression with no else branch, so it must cover every ServiceType value;
     * adding a service type stops this compiling until a branch is written for it.
     */
    override fun createFollowUnfollowPresenter(fragment: Fragment, serviceType: ServiceType): FollowUnfollowPresenterInterface {
        return when (serviceType) {
            // The passed fragment must be a PagerFragmentImpl; any other Fragment makes the cast
            // throw ClassCastException before a presenter is built.
            ServiceType.Misskey -> MkyFollowUnfollowPresenter(fragment as PagerFragmentImpl)
            ServiceType.Mastodon -> MstFollowUnfollowPresenter(fragment as PagerFragmentImpl)
            // Twitter, Taittsuu and Bluesky get no presenter; the call goes to notSupported with a
            // message naming the service.
            ServiceType.Twitter -> notSupported("Twitter is not supported.")
            ServiceType.Taittsuu -> notSupported("Taittsuu is not supported.")
            ServiceType.Bluesky -> notSupported("Bluesky is not supported.")
        }
    }

    /**
     * Like the Bluesky factories above, each Misskey factory returns a fresh fragment and sets no
     * arguments on it.
     */
    override fun createMkyAntennasFragment(): Fragment {
        return MkyAntennasFragment()
    }

    override fun createMkyChannelsFragment(): Fragment {
        return MkyChannelsFragment()
    }

    override fun createMkyClipsFragment(): Fragment {
        return MkyClipsFragment()
    }

    override fun createMkyListsFragment(): Fragment {
        return MkyListsFragment()
    }

    override fun createMkyProfileFragment2(): Fragment {
        return MkyProfileFragment2()
    }

    override fun createMkyTimelineFragment2(): Fragment {
        return MkyTimelineFragment2()
    }

    override fun createMkyTrendFragment(): Fragment {
        return MkyTrendFragment()
    }

    override fun createMstFollowingHashtagsFragment(): Fragment {
        return MstFollowingHashtagsFragment()
    }

    override fun createMstListsFragment(): Fragment {
        return MstListsFragment()
    }

    override fun createMstProfileFragment2(): Fragment {
        return MstProfileFragment2()
    }

    override fun createMstTimelineFragment2(): Fragment {
        return MstTimelineFragment2()
    }

    /**
     * The interface method is named for a trend list, while the class it builds is
     * MstTrendFragment; renaming one side does not change the other.
     */
    override fun createMstTrendListFragment(): Fragment {
        return MstTrendFragment()
    }
}
