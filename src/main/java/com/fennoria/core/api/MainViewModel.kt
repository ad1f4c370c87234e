/*
 * Describes the main screen's deck state: the list of panes, the selected tab index, and views of
 * the current tab's pane type, service type and account derived from them. Most of these views are
 * default getters built on deckValue, tabCount, currentTabIndex and the account provider, so
 * implementations supply only the raw state.
 */
package com.fennoria.core.api

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.DeckParam
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface MainViewModel {
    val accountProvider: AccountProvider

    val accountRepository: AccountRepository

    val dummySpacerRatio: Double

    val logger: MyLogger
    val listMemberRemoved: MutableSharedFlow<String>
    suspend fun emitListMemberRemoved(screenName: String)

    val deckValue: List<PaneInfo>

    val currentPaneInfo: PaneInfo?
        get() {
            val index = currentTabIndex
            // The index is checked against tabCount rather than deckValue.size, so this guard
            // relies on tabCount never exceeding the list size. A currentTabIndex of -1, or one
            // equal to tabCount, yields null.
            return if (index in 0 until tabCount) {
                paneInfo(index)
            } else {
                null
            }
        }

    val currentPaneType: PaneType
        get() = currentPaneInfo?.type ?: PaneType.INVALID

    /**
     * Unlike currentPaneInfo, this does no range check, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    fun paneInfo(position: Int): PaneInfo {
        return deckValue[position]
    }

    /**
     * When no valid pane is selected, currentPaneType is INVALID and the main account's service
     * type is used instead.
     */
    val currentTabServiceType: ServiceType
        get() {
            return if (currentPaneType != PaneType.INVALID) {
                currentPaneType.serviceType
            } else {
                mainAccountServiceType
            }
        }

    val mainAccountServiceType: ServiceType
        get() = accountProvider.mainAccountServiceType

    val currentTabAccountIdWIN: AccountIdWIN
        get() {
            return currentPaneInfo?.accountIdWIN?.orMainAccountIdWIN()
                ?: accountProvider.mainAccountIdWIN
        }

    val currentTabAccountScreenNameWIN: ScreenNameWIN?
        get() {
            // Returns null when the repository has no account for the resolved ID.
            val account = accountRepository.getAccountByAccountId(currentTabAccountIdWIN)
            return account?.let { account.screenNameWIN }
        }

    val isHome: Boolean
        get() = deckParam.deckType == DeckType.HOME

    val isHomeDeck: Boolean
        get() = isHome

    val isHomeOrFilteredHome: Boolean
        get() {
            return (deckParam.deckType == DeckType.HOME
                || deckParam.deckType == DeckType.FILTERED_HOME)
        }

    var deckParam: DeckParam

    fun updateDeck()
    fun saveDeckIfHome()
    fun updateDeckPaneInfo(action: (PaneInfo) -> Unit)
    suspend fun removeTabFromDeck(predicate: (PaneInfo) -> Boolean): Boolean

    val tabCount: Int

    var currentTabIndex: Int

    /**
     * epochMillis is a base-class constructor argument, so it is not part of the data classes'
     * equals: two clicks of the same button compare equal despite different times. ReloadTab is a
     * data object, so its timestamp is taken once, when the object is first initialized, and then
     * reused.
     */
    sealed class CurrentTabEvent(val epochMillis: Long) {
        data object ReloadTab : CurrentTabEvent(Clock.System.now().toEpochMilliseconds())
        data class BottomToolbarButtonClicked(val buttonFunction: BottomToolbarFunction) :
            CurrentTabEvent(Clock.System.now().toEpochMilliseconds())

        data class BottomToolbarButtonLongClicked(
            val buttonFunction: BottomToolbarFunction,
        ) : CurrentTabEvent(Clock.System.now().toEpochMilliseconds())
    }

    var isViewPagerDragging: Boolean
    val currentTabIndexFlow: Flow<Int>
    val currentTabEventFlow: Flow<CurrentTabEvent>
    fun sendCurrentTabEventFlow(event: CurrentTabEvent)

    fun setUnreadCount(paneInfo: PaneInfo, count: Int)
    fun unreadCountUpdated()

    fun updateTabTitle()

    fun showSnackbar(message: String)
}
