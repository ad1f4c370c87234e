/*
 * Keys the tab by the parameter's statusId, so 123 gives "quoted_tweets_of_123"; the kind is
 * DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwQuotedTweetsOfTweetPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey {
        return TabKey("quoted_tweets_of_" + info.param.statusId)
    }
}
