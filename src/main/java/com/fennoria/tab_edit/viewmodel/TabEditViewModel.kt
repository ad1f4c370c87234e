package com.fennoria.tab_edit.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.tab_edit.ui.TabEditUiState
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.DeckImpl
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * TabEditViewModel - MVVM ViewModel for Tab Edit screen
 *
 * All business logic and state management for tab editing.
 * Manages UI state and coordinates with domain layer.
 */
class TabEditViewModel : ViewModel(), KoinComponent {
    val logger = MyLogger("TabEditViewModel")

    private val _uiState = MutableStateFlow(TabEditUiState())
    val uiState: StateFlow<TabEditUiState> = _uiState.asStateFlow()

    // Deck loaded from storage or defaults
    private val _deck = MutableStateFlow<Deck?>(null)
    val deck: StateFlow<Deck?> = _deck.asStateFlow()

    // Dependencies injected via Koin
    private val accountProvider: AccountProvider by inject()
    private val accountRepository: AccountRepository by inject()
    private val editionDetector: EditionDetector by inject()

    /**
     * Main account IdWIN
     */
    val mainAccountIdWIN: AccountIdWIN by lazy { accountProvider.mainAccountIdWIN }

    /**
     * Main account service type
     */
    val mainAccountServiceType: ServiceType by lazy { accountProvider.mainAccountServiceType }

    init {
        loadDeck()
    }

    /**
     * Load deck from storage or use default
     * Uses DeckFactory to properly load from storage
     */
    private fun loadDeck() {
        // Loading runs in viewModelScope, so _deck is null until it finishes; until then every
        // edit method either returns early or has no effect, except setStartupPane, which throws.
        viewModelScope.launch {
            try {
                val deckFactory = DeckFactory(logger)
                // This first use of the lazy properties triggers the read from accountProvider.
                val loadedDeck = deckFactory.loadOrDefaultDeck(mainAccountIdWIN, mainAccountServiceType)
                _deck.value = loadedDeck
                logger.dd { "deck loaded: ${loadedDeck.size} items" }
            } catch (e: Exception) {
                // On failure only isLoading and errorMessage change. The deck stays null, so later
                // edits return early and saveDeck saves nothing.
                logger.e { "Failed to load deck: ${e.message}" }
                // Deck will remain null
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "タブ情報の読み込みに失敗しました"
                )
            }
        }
    }

    /**
     * Add new pane to deck
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun addPaneInfo(info: PaneInfo) {
        // Add to deck
        val currentDeck = _deck.value ?: return
        currentDeck.add(info)
        // As in addTab, a null deck is rejected above, so no empty deck is published.
        notifyDeckUpdated()
    }

    /**
     * Add new tab to deck
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun addTab(info: PaneInfo) {
        logger.dd { "Adding tab: ${info.type}" }
        val currentDeck = _deck.value ?: return
        currentDeck.add(info)
        notifyDeckUpdated()
    }

    /**
     * Modify list name for pane at index
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun changeListName(
        index: Int,
        newName: String,
    ) {
        val currentDeck = _deck.value ?: return
        // Out-of-range indices are ignored without notice, and no update is emitted for them.
        if (index in 0 until currentDeck.size) {
            val pane = currentDeck.value[index]
            // The pane is changed in place, and notifyDeckUpdated copies it into a new deck, so
            // the change is what reaches observers.
            pane.param.listName = newName
            notifyDeckUpdated()
        }
    }

    /**
     * Modify search keyword for pane at index
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun changeSearchKeyword(
        index: Int,
        newKeyword: String,
    ) {
        val currentDeck = _deck.value ?: return
        if (index in 0 until currentDeck.size) {
            val pane = currentDeck.value[index]
            pane.param.searchName = newKeyword
            notifyDeckUpdated()
        }
    }

    /**
     * Modify custom tab name for pane at index
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun changeTabName(
        index: Int,
        newName: String,
    ) {
        val currentDeck = _deck.value ?: return
        if (index in 0 until currentDeck.size) {
            val pane = currentDeck.value[index]
            pane.param.customTabName = newName
            notifyDeckUpdated()
        }
    }

    /**
     * Delete pane from deck
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun deleteItem(index: Int) {
        val currentDeck = _deck.value
        if (currentDeck != null && index in 0 until currentDeck.size) {
            // This removes from the current deck in place; the following notify call is what makes
            // observers see the change.
            currentDeck.value.removeAt(index)
            notifyDeckUpdated()
        }
    }

    /**
     * Dismiss cancel confirm dialog
     */
    fun dismissCancelConfirmDialog() {
        _uiState.value = _uiState.value.copy(showCancelConfirmDialog = false)
    }

    /**
     * Dismiss error
     */
    fun dismissError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * Dismiss all menus
     */
    fun dismissMenus() {
        _uiState.value =
            _uiState.value.copy(
                showItemMenu = false,
                showOptionsMenu = false,
                selectedItemPosition = -1,
            )
    }

    /**
     * Dismiss restore default confirm dialog
     */
    fun dismissRestoreDefaultConfirmDialog() {
        _uiState.value = _uiState.value.copy(showRestoreDefaultConfirmDialog = false)
    }

    /**
     * Hide add tab dialog
     */
    fun hideAddTabDialog() {
        _uiState.value = _uiState.value.copy(showAddTabDialog = false)
    }

    /**
     * Hide change name dialog
     */
    fun hideChangeNameDialog() {
        _uiState.value = _uiState.value.copy(showChangeNameDialog = false)
    }

    /**
     * Hide change search keyword dialog
     */
    fun hideChangeSearchKeywordDialog() {
        _uiState.value = _uiState.value.copy(showChangeSearchKeywordDialog = false)
    }

    /**
     * Hide change tab name dialog
     */
    fun hideChangeTabNameDialog() {
        _uiState.value = _uiState.value.copy(showChangeTabNameDialog = false)
    }

    /**
     * Hide color edit dialog
     */
    fun hideColorEditDialog() {
        _uiState.value = _uiState.value.copy(showColorEditDialog = false)
    }

    /**
     * Initialize deck for compose preview with default items
     */
    fun initializeForPreview() {
        logger.dd { "initialize for preview" }
        val deckImpl = DeckImpl()
        // This bypasses loadDeck's result. The init block has already launched a load, which may
        // overwrite this deck once it completes.
        deckImpl.add(PaneInfoImpl(PaneType.BS_HOME_TIMELINE))
        _deck.value = deckImpl
    }

    /**
     * Move item from one position to another in the deck
     */
    fun moveItem(
        from: Int,
        to: Int,
    ) {
        logger.dd { "move item: from[$from] to[$to]" }
        val currentDeck = _deck.value ?: return

        // Create a new list to trigger StateFlow change detection
        val item = currentDeck.value[from]
        // Copying into a new list before reordering keeps the live deck untouched until the new
        // deck is published. Removing first shifts later indices, so with items [A,B,C], from=0
        // and to=2 gives [B,C,A].
        val newItems = ArrayList(currentDeck.value)
        newItems.removeAt(from)
        newItems.add(to, item)

        // Use DeckFactory to create new deck with the reordered items
        val deckFactory = DeckFactory(logger)
        // The default home deck serves only as a fresh instance to hold the reordered items; its
        // default panes are cleared on the next line, so only newItems survive.
        val newDeck = deckFactory.getDefaultHome(mainAccountServiceType)
        newDeck.value.clear()
        newDeck.value.addAll(newItems)

        _deck.value = newDeck
    }

    /**
     * Move pane to top or bottom of deck
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun moveToTopOrBottom(
        index: Int,
        moveToTop: Boolean,
    ) {
        val currentDeck = _deck.value ?: return
        // No bounds check here, unlike deleteItem; index must be valid or value[index] throws.
        // newPos is read after the removal, so for bottom it equals the shrunken size and the item
        // is appended at the end.
        val item = currentDeck.value[index]

        // Remove from current position
        currentDeck.value.removeAt(index)

        // Insert at top or bottom
        val newPos = if (moveToTop) 0 else currentDeck.size
        currentDeck.value.add(newPos, item)
        notifyDeckUpdated()
    }

    /**
     * Notify that deck has been updated to trigger UI refresh
     * Called when deck data changes to ensure StateFlow emits and UI recomposes
     */
    fun notifyDeckUpdated() {
        logger.dd { "Deck updated, notifying observers" }
        // Trigger StateFlow change notification
        // This ensures that the UI will recompose when deck data changes
        // Important: create new DeckImpl instance to trigger StateFlow change detection

        // Create a new deck instance and copy all items to trigger change detection
        val newDeck = DeckImpl()
        // A fresh DeckImpl is built on every change because StateFlow drops a value equal to the
        // current one, so mutating the same Deck in place would not emit. If the deck is still
        // null, the result is an empty deck rather than null.
        _deck.value?.let { currentDeck ->
            // Copy all items from current deck to new deck
            currentDeck.copyTo(newDeck)
        }

        // Update StateFlow to ensure change notification
        _deck.value = newDeck
    }

    /**
     * Handle item click (menu selection)
     */
    fun onItemClick(index: Int) {
        logger.dd { "item clicked: $index" }
        showItemMenu(index)
    }

    /**
     * Handle item long click (alternative menu access)
     */
    fun onItemLongClick(index: Int) {
        logger.dd { "item long clicked: $index" }
        showItemMenu(index)
    }

    /**
     * Restore deck to default configuration
     */
    fun restoreToDefault() {
        logger.dd { "restore to default" }
        val deckFactory = DeckFactory(logger)
        // This replaces the whole deck without saving; the change is only kept if saveDeck is
        // called later.
        _deck.value = deckFactory.getDefaultHome(mainAccountServiceType)
    }

    /**
     * Save the current deck
     * This method saves the deck asynchronously
     */
    fun saveDeck() {
        viewModelScope.launch {
            try {
                // The deck is read when the coroutine runs, not when saveDeck is called, so it
                // saves whatever deck is current at that moment. A null deck is skipped without
                // any message.
                val currentDeck = _deck.value
                if (currentDeck != null) {
                    // The deck is always saved under AccountIdWIN.DEFAULT, not mainAccountIdWIN,
                    // although loading uses mainAccountIdWIN.
                    currentDeck.save(AccountIdWIN.DEFAULT)
                    logger.dd { "deck saved successfully" }
                }
            } catch (e: Exception) {
                logger.e { "Failed to save deck: ${e.message}" }
                _uiState.value =
                    _uiState.value.copy(
                        errorMessage = "タブ情報の保存に失敗しました",
                    )
            }
        }
    }

    /**
     * Set pane as startup pane
     * Triggers notifyDeckUpdated() for UI observers
     */
    fun setStartupPane(info: PaneInfo) {
        val currentDeck = _deck.value
        // The deck must already be loaded; the non-null assertion throws while it is still null.
        // info should be one of the deck's own items, otherwise every item ends up with
        // startupPane false and the flag lands on a pane outside the deck.
        val items = currentDeck!!.value
        for (item in items) {
            item.isStartupPane = false
        }
        // info is flagged after the reset loop, so it ends up as the only startup pane even if it
        // was already flagged.
        info.isStartupPane = true
        notifyDeckUpdated()
    }

    /**
     * Show add tab dialog
     */
    fun showAddTabDialog() {
        _uiState.value = _uiState.value.copy(showAddTabDialog = true)
    }

    /**
     * Show cancel confirm dialog
     */
    fun showCancelConfirmDialog() {
        _uiState.value = _uiState.value.copy(showCancelConfirmDialog = true)
    }

    /**
     * Show change name dialog for pane at index
     */
    fun showChangeNameDialog(index: Int) {
        _uiState.value =
            _uiState.value.copy(
                showChangeNameDialog = true,
                selectedItemPosition = index,
            )
    }

    /**
     * Show change search keyword dialog for pane at index
     */
    fun showChangeSearchKeywordDialog(index: Int) {
        _uiState.value =
            _uiState.value.copy(
                showChangeSearchKeywordDialog = true,
                selectedItemPosition = index,
            )
    }

    /**
     * Show change tab name dialog for pane at index
     */
    fun showChangeTabNameDialog(index: Int) {
        _uiState.value =
            _uiState.value.copy(
                showChangeTabNameDialog = true,
                selectedItemPosition = index,
            )
    }

    /**
     * Show color edit dialog for pane at index
     */
    fun showColorEditDialog(index: Int) {
        _uiState.value =
            _uiState.value.copy(
                showColorEditDialog = true,
                selectedItemPosition = index,
            )
    }

    /**
     * Show menu for pane item at index
     */
    fun showItemMenu(index: Int) {
        _uiState.value =
            _uiState.value.copy(
                showItemMenu = true,
                selectedItemPosition = index,
            )
    }

    /**
     * Show restore default confirm dialog
     */
    fun showRestoreDefaultConfirmDialog() {
        _uiState.value = _uiState.value.copy(showRestoreDefaultConfirmDialog = true)
    }

    /**
     * Toggle options menu visibility
     */
    fun toggleOptionsMenu() {
        val currentState = _uiState.value.showOptionsMenu
        logger.dd { "toggle options menu: $currentState -> ${!currentState}" }
        // The new value is derived from a single read of showOptionsMenu, so two quick toggles go
        // true then false.
        _uiState.value = _uiState.value.copy(showOptionsMenu = !currentState)
    }
}
