/*
 * Builds main-activity intents that open a user's timeline, likes, lists, quoted tweets or
 * media-only timeline under the fragment's tab account, then hands each intent to the activity's
 * timeline launcher. Both public showUserTimeline overloads first store the User object in
 * DBCache.sUserCacheByScreenName, keyed by its screen name, and then delegate to the private
 * overload. The likes, lists and quoted-tweets methods pass the raw screen name in the
 * "TARGET_DATA" extra instead.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.db_api.DBCache
import com.fennoria.domain.DeckType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameUser
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import twitter4j.User

/**
 * Opens user-related timelines for this fragment's tab account; every launch is skipped when the
 * fragment has no FennoRiaActivity or that activity has no timeline launcher.
 */
class ShowUserTimelinePresenter(
    private val fragment: PagerFragmentImpl
) {
    private fun showUserTimeline(name: ScreenName, asNewTab: Boolean) {
        // requireContext throws if the fragment is not attached, so this and every other builder
        // here must run while the fragment is attached.
        val intent = fragment.activityProvider.createMainActivityIntentForUser(
            fragment.requireContext(),
            fragment.tabAccountId,
            name,
            asNewTab
        )
        fragment.fennoRiaActivity?.timelineLauncher?.launch(intent)
    }

    fun showUserFavorites(snu: ScreenNameUser) {
        val intent = fragment.activityProvider.createMainActivityIntent(
            fragment.requireContext(), DeckType.LIKE, fragment.tabAccountId
        )
        // The likes, lists and quoted-tweets decks all read the target user from this same
        // "TARGET_DATA" key, as a plain string.
        intent.putExtra("TARGET_DATA", snu.screenName.rawValue)
        fragment.fennoRiaActivity?.timelineLauncher?.launch(intent)
    }

    fun showUserLists(snu: ScreenNameUser) {
        val intent = fragment.activityProvider.createMainActivityIntent(
            fragment.requireContext(), DeckType.LISTS, fragment.tabAccountId
        )
        intent.putExtra("TARGET_DATA", snu.screenName.rawValue)
        fragment.fennoRiaActivity?.timelineLauncher?.launch(intent)
    }

    fun showUserQuotedTweets(snu: ScreenNameUser) {
        val intent = fragment.activityProvider.createMainActivityIntent(
            fragment.requireContext(),
            DeckType.QUOTED_TWEETS_OF_USER,
            fragment.tabAccountId
        )
        intent.putExtra("TARGET_DATA", snu.screenName.rawValue)
        fragment.fennoRiaActivity?.timelineLauncher?.launch(intent)
    }

    fun showUserTimeline(snu: ScreenNameUser) {
        // The cache is filled only when a User object is present. Its key comes from
        // User.screenName, while the timeline opened uses snu.screenName. This overload never
        // opens a new tab.
        snu.user?.let {
            // DB高速化：取得ユーザキャッシュに登録
            DBCache.sUserCacheByScreenName.put(ScreenName(it.screenName), it)
        }
        showUserTimeline(snu.screenName, false)
    }

    fun showUserTimeline(user: User?, asNewTab: Boolean) {
        // A null user does nothing: nothing is cached and nothing is launched.
        if (user != null) {
            // DB高速化：取得ユーザキャッシュに登録
            val screenName = ScreenName(user.screenName)
            DBCache.sUserCacheByScreenName.put(screenName, user)

            showUserTimeline(screenName, asNewTab)
        }
    }

    fun showUserTimelineMediaOnly(snu: ScreenNameUser) {
        // Both the possibly null User and the screen name go to the media-only intent builder.
        val intent = fragment.activityProvider.createMainActivityMediaOnlyUserTimelineIntent(
            fragment.requireContext(),
            fragment.tabAccountId,
            snu.user,
            snu.screenName
        )
        fragment.fennoRiaActivity?.timelineLauncher?.launch(intent)
    }
}
