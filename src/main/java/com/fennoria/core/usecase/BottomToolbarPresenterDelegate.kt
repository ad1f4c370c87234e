/*
 * Decides whether a bottom toolbar button is shown from the button kind, whether the timeline tab
 * is visible, the app edition, the deck and the service. Most buttons need the timeline tab, some
 * also pass service or edition tables, and a few are always or never shown.
 */
package com.fennoria.core.usecase

import com.fennoria.core.DeckParam
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.Edition
import com.fennoria.domain.ServiceType

object BottomToolbarPresenterDelegate {
    fun isToolbarButtonVisible(
        button: BottomToolbarFunction
        ,timelineTabVisible: Boolean
        ,edition: Edition
        ,deckParam: DeckParam
        ,serviceType: ServiceType
    ) : Boolean {
        // Every branch returns, so this when covers each button kind. The inner service and
        // edition whens are used as values, so adding a ServiceType or Edition constant stops
        // compilation until each table gets a row.
        when (button) {
            BottomToolbarFunction.NONE -> return false
            BottomToolbarFunction.RELOAD -> return true
            BottomToolbarFunction.HOME -> return timelineTabVisible
            BottomToolbarFunction.JUMP_TO_TAB1 -> return timelineTabVisible
            BottomToolbarFunction.JUMP_TO_TAB2 -> return timelineTabVisible
            BottomToolbarFunction.JUMP_TO_TAB3 -> return timelineTabVisible
            // Search also shows on a search deck without the timeline tab: timelineTabVisible
            // false with a MST_SEARCH deck gives true.
            BottomToolbarFunction.SEARCH -> return timelineTabVisible || deckParam.deckType in listOf(DeckType.TW_SEARCH, DeckType.MST_SEARCH, DeckType.MKY_SEARCH, DeckType.BS_SEARCH)
            // Lists hide only on Taittsuu, so with the tab visible Bluesky gives true here while
            // trend below gives false for it.
            BottomToolbarFunction.LISTS -> return timelineTabVisible && when (serviceType) {
                ServiceType.Mastodon -> true
                ServiceType.Misskey -> true
                ServiceType.Bluesky -> true
                ServiceType.Taittsuu -> false
                ServiceType.Twitter -> true
            }
            BottomToolbarFunction.TREND -> return timelineTabVisible && when (serviceType) {
                ServiceType.Mastodon -> true
                ServiceType.Misskey -> true
                ServiceType.Bluesky -> false
                ServiceType.Taittsuu -> false
                ServiceType.Twitter -> true
            }
            BottomToolbarFunction.NOTIFICATION -> return timelineTabVisible && when (serviceType) {
                ServiceType.Mastodon -> true
                ServiceType.Misskey -> true
                ServiceType.Bluesky -> true
                ServiceType.Taittsuu -> false
                ServiceType.Twitter -> false
            }
            // The timeline tab, the edition and the service must all pass. For example, edition
            // たいぺん gives false on any service, and FullFree on Misskey also gives false.
            BottomToolbarFunction.MESSAGE -> return timelineTabVisible &&
                    when (edition) {
                        Edition.ついぺんリサーチ -> false
                        Edition.たいぺん -> false
                        Edition.BluePane -> true
                        Edition.ぞーぺんCMP -> true
                        Edition.ぞーぺんAndroid -> true
                        Edition.FullFree -> true
                        Edition.FullPremium -> true
                    } &&
                    when (serviceType) {
                        ServiceType.Mastodon -> true
                        ServiceType.Misskey -> false
                        ServiceType.Bluesky -> true
                        ServiceType.Taittsuu -> false
                        ServiceType.Twitter -> true
                    }
            BottomToolbarFunction.REPLY -> return timelineTabVisible && when (edition) {
                Edition.ついぺんリサーチ -> false
                Edition.たいぺん -> true
                Edition.BluePane -> true
                Edition.ぞーぺんCMP -> true
                Edition.ぞーぺんAndroid -> true
                Edition.FullFree -> true
                Edition.FullPremium -> true
            }
            // Posting buttons, like reload and the scroll buttons, ignore every input and are
            // always shown.
            BottomToolbarFunction.CROSS_POST -> {
                return true
            }
            BottomToolbarFunction.NEW_POST -> {
                return true
            }
            BottomToolbarFunction.SCROLL_TO_TOP -> return true
            BottomToolbarFunction.SCROLL_TO_BOTTOM -> return true
            // Image-only ignores timelineTabVisible and is shown only for Twitter.
            BottomToolbarFunction.IMAGE_ONLY -> return when (serviceType) {
                ServiceType.Mastodon -> false
                ServiceType.Misskey -> false
                ServiceType.Bluesky -> false
                ServiceType.Taittsuu -> false
                ServiceType.Twitter -> true
            }
        }
    }
}
