/*
 * Holds one immutable snapshot of screen state: a loading flag, optional error text, show flags
 * for each menu and dialog, and a selected position.
 */
package com.fennoria.tab_edit.ui

/**
 * Every field has a default, so TabEditUiState() starts with nothing loading, no error, every menu
 * and dialog hidden, and selectedItemPosition at -1.
 */
data class TabEditUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val showItemMenu: Boolean = false,
    val showOptionsMenu: Boolean = false,
    val showCancelConfirmDialog: Boolean = false,
    val showRestoreDefaultConfirmDialog: Boolean = false,
    val showColorEditDialog: Boolean = false,
    val showChangeNameDialog: Boolean = false,
    val showChangeSearchKeywordDialog: Boolean = false,
    val showChangeTabNameDialog: Boolean = false,
    val selectedItemPosition: Int = -1,
    val showAddTabDialog: Boolean = false
)
