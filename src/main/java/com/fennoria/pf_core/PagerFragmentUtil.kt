/*
 * Maps a pane type to the kind of database loader behind it. Nine listed Twitter pane types share
 * the general Twitter loader, and every other pane is decided by its service type alone, so other
 * Twitter panes get the user-tweets loader while Taittsuu and Bluesky panes get None.
 */
package com.fennoria.pf_core

import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType

object PagerFragmentUtil {
    fun guessDBLoaderTypeByPaneType(paneType: PaneType): DBLoaderType {

        return when (paneType) {
            PaneType.TW_HOME_TIMELINE,
            PaneType.TW_REPLY,
            PaneType.TW_RT_OF_ME,
            -> DBLoaderType.TwitterGeneral

            PaneType.TW_LIST -> DBLoaderType.TwitterGeneral
            PaneType.TW_SEARCH -> DBLoaderType.TwitterGeneral
            PaneType.TW_QUOTED_TWEETS_OF_USER -> DBLoaderType.TwitterGeneral
            PaneType.TW_LIKE -> DBLoaderType.TwitterGeneral
            PaneType.TW_QUOTED_TWEETS_OF_TWEET -> DBLoaderType.TwitterGeneral
            PaneType.TW_BOOKMARK -> DBLoaderType.TwitterGeneral

            else -> {
                // This when is an expression with no else branch, so a new ServiceType value will
                // not compile until it is mapped here.
                when (paneType.serviceType) {
                    ServiceType.Twitter -> DBLoaderType.UserTweets
                    ServiceType.Mastodon -> DBLoaderType.Mastodon
                    ServiceType.Misskey -> DBLoaderType.Misskey
                    // This version has no database loader for these services.
                    ServiceType.Taittsuu, ServiceType.Bluesky -> DBLoaderType.None
                }
            }
        }
    }

    /**
     * None is the result for panes whose service has no loader in this mapping.
     */
    enum class DBLoaderType {
        TwitterGeneral,
        Mastodon,
        Misskey,
        UserTweets,
        None,
    }
}
