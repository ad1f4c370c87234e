/*
 * Bundles a deck's type with optional targeting values into one serializable value; only deckType
 * is fixed at construction, and every other field can be changed afterwards.
 */
package com.fennoria.core

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneParam
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabId
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates this class's serializer, and every field has a default, so any
 * field can be omitted. Most defaults are null or false, but the Long status id defaults to -1L
 * and the account defaults to AccountIdWIN.DEFAULT.
 */
@Serializable
data class DeckParam(
    val deckType: DeckType = DeckType.HOME,
    var targetData: String? = null,
    var browseUrl: String? = null,
    var targetUserId: String? = null,
    var searchTargetStatusIdLong: Long = -1L,
    var searchTargetStatusIdString: String? = null,
    var showQuotedTweetsTab: Boolean = false,
    var accountIdWINFromIntent: AccountIdWIN = AccountIdWIN.DEFAULT,
    var targetTabIds: Array<TabId>? = null,
    var targetUserScreenNameWIN: ScreenNameWIN? = null,
    var serializedPaneInfoJson1: String? = null,
    var showProfile: Boolean = false,
    var userPostMode: PaneParam.UserTweetMode? = null,
    var showMediaTab: Boolean = false,
    var initialTab: String? = null
) {
}
