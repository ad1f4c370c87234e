/*
 * Keeps the navigation drawer's screen state as a StateFlow holding tab items and a
 * page-config-button flag, filled from a use case that setup builds from a TabDataProvider. setup
 * must run before update, because update reads the lateinit use case without checking it. The
 * positional updateTabList checks first and only logs when setup has not run. The side menu
 * background mode lives in the repository and is never copied into uiState.
 */
package com.fennoria.ui_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.model.NavigationDrawerTabItem
import com.fennoria.ui_core.repository.NavigationDrawerRepositoryImpl
import com.fennoria.ui_core.usecase.NavigationDrawerUseCase
import com.fennoria.ui_core.usecase.TabDataProvider
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NavigationDrawerViewModel : KmpViewModel() {

    private lateinit var navigationDrawerUseCase: NavigationDrawerUseCase
    /**
     * Built only on the first call to toggleSideMenuBackgroundImageMode, the only member that uses
     * it.
     */
    private val navigationDrawerRepository by lazy {
        NavigationDrawerRepositoryImpl()
    }
    override val logger = MyLogger("NavigationDrawerViewModel")

    private val _uiState = MutableStateFlow(UiState())

    val uiState = _uiState.asStateFlow()

    fun setup(tabDataProvider: TabDataProvider) {
        navigationDrawerUseCase = NavigationDrawerUseCase(tabDataProvider)

    }

    /**
     * Switches between the two visible modes and saves the result. INVISIBLE maps to
     * SHOW_BACKGROUND_OF_PROFILE, so toggling never leads back to INVISIBLE.
     */
    fun toggleSideMenuBackgroundImageMode() {
        val current = navigationDrawerRepository.sideMenuBackgroundImageConfig
        val newMode = when (current) {
            SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE -> {
                SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE
            }
            SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE -> {
                SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE
            }
            SideMenuBackgroundImageConfig.INVISIBLE -> {
                SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE
            }
        }
        navigationDrawerRepository.saveSideMenuBackgroundImageConfig(newMode)
    }

    /**
     * The button flag is set at once, but the tab list arrives later in a coroutine, so collectors
     * may briefly see the new flag with the old tabs.
     */
    fun update() {
        _uiState.update { uiState ->
            uiState.copy(
                showPageConfigButton = navigationDrawerUseCase.shouldShowPageConfigButton()
            )
        }
        viewModelScope.launch {
            updateTabList()
        }
    }

    private suspend fun updateTabList() {
        val tabItems = navigationDrawerUseCase.generateTabList()
        _uiState.update { uiState ->
            uiState.copy(
                tabItems = tabItems
            )
        }
    }

    fun updateTabList(position: Int) {
        if(!::navigationDrawerUseCase.isInitialized) {
            logger.ww { "NavigationDrawerUseCase is not initialized." }
        }
        else {
            viewModelScope.launch {
                // Takes the tab list current when the coroutine runs and replaces it with the use
                // case's result.
                val tabList = uiState.value.tabItems
                val tabListUpdated = navigationDrawerUseCase.updateTabList(tabList, position)
                _uiState.update {
                    it.copy(tabItems = tabListUpdated)
                }
            }
        }
    }

    /**
     * Until update runs, the defaults give an empty tab list and a hidden config button.
     */
    data class UiState(
        val tabItems: List<NavigationDrawerTabItem> = listOf(),
        val showPageConfigButton: Boolean = false,
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
    )
}
