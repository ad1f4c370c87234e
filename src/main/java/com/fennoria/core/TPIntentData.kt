/*
 * Holds the mutable launch parameters for a deck screen, which TPIntentDataLoader fills from
 * Intent extras. Each default (HOME, null, -1, false, AccountIdWIN.DEFAULT) remains wherever the
 * loader writes nothing to that field.
 */
package com.fennoria.core

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabId

data class TPIntentData (
    var deckType: DeckType = DeckType.HOME,
    var targetData: String? = null,
    var browseUrl: String? = null,
    var targetUserId: String? = null,
    var searchTargetStatusIdLong: Long = -1,
    var searchTargetStatusIdString: String? = null,
    var showQuotedTweetsTab: Boolean = false,
    var accountIdWINFromIntent: AccountIdWIN = AccountIdWIN.DEFAULT,
    var targetTabIds: Array<TabId>? = null,
    var targetUserScreenNameWIN: ScreenNameWIN? = null,
    var serializedPaneInfoJson1: String? = null
)
