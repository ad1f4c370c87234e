/*
 * Declares navigation between panes and tabs. The Boolean-returning moves report their outcome to
 * the caller. The OrStartActivity variants may open an activity instead of a tab.
 */
package com.fennoria.main_usecase_api

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TabId

interface MoveTabPresenter {
    /**
     * findAndReviveTab is an optional predicate over PaneInfo, and it defaults to null.
     */
    fun moveToTab(
        paneType: PaneType,
        accountIdWIN: AccountIdWIN,
        findAndReviveTab: ((PaneInfo) -> Boolean)? = null,
    ): Boolean

    /**
     * The tabId parameter is nullable, so callers may pass null here.
     */
    fun moveToOtherTab(tabId: TabId?): Boolean
    fun moveToSearchTabOrStartActivity(searchWord: String?)
    fun moveToUserPostTabOrStartActivity(accountIdWIN: AccountIdWIN, screenNameWIN: ScreenNameWIN)
    fun moveToNotificationTabOrStartActivity()
    fun moveToMessageTabOrStartActivity()
    fun moveToReplyTabOrStartActivity()
    fun moveToHomeTab()
    fun moveToProfileTab()
}
