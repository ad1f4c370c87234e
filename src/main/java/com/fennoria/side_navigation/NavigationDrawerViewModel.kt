/*
 * Builds the side navigation drawer's state and handles its actions. The view model publishes one
 * immutable UiState through a StateFlow. setup fills in the page-config flag and the tab list from
 * the main activity view model. updateTabList later patches titles into the list that setup built,
 * so setup must run first or the update finds no entries. updateSupportAreaInfo adds the edition
 * from the hosting activity. The remaining two methods act outside this state: one opens the
 * account list dialog, and the other flips the side menu background image setting, saves it to
 * shared preferences and asks the profile view model to redraw.
 */
package com.fennoria.side_navigation

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import com.fennoria.common.util.PrefUtil
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.TabTitle
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_api.FennoRiaEdition
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import jp.quasatro.util.saveIntValueAsString
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NavigationDrawerViewModel : ViewModel() {
    val logger by lazy {
        MyLogger("[ND]")
    }

    /**
     * Single snapshot the drawer renders; every change goes through copy, so collectors always
     * receive a new value rather than a mutated one.
     */
    data class UiState(
        val tabItems: List<TabListItem> = emptyList(),
        val showPageConfigButton: Boolean = false,
        val edition: FennoRiaEdition? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Rebuilds the whole tab list from scratch, one item per tab index from 0 to tabCount - 1,
     * replacing any earlier list.
     */
    private fun setupTabList(
        context: Context,
        mainActivityViewModel: MainActivityViewModelImpl,
    ) {
        logger.dd { "タブリスト生成: tabCount[${mainActivityViewModel.tabCount}]" }
        val tabListInfoList = ArrayList<TabListItem>()
        for (i in 0 until mainActivityViewModel.tabCount) {
            val pane = mainActivityViewModel.paneInfo(i)
            val tabTitle = mainActivityViewModel.getTabTitle(i)
            // The same color tints the 26-size icon drawable and is stored on the item.
            val color = pane.getColorOrDefaultIconColor(TPColor.DEFAULT_TAB_ICON_COLOR_SIDE_MENU)
            tabListInfoList.add(
                TabListItem(
                    i,
                    IconWithColor(pane.iconId, color).toDrawable(context, IconSize(26)),
                    tabTitle ?: TabTitle("", null, false, null, null),
                    color,
                    useAutoUpdate = pane.useAutoUpdate,
                ),
            )
        }
        logger.dd { "タブリスト生成: ${tabListInfoList.size}件" }
        _uiState.update {
            it.copy(tabItems = tabListInfoList)
        }
    }

    fun setup(
        context: Context,
        mainActivityViewModel: MainActivityViewModelImpl,
    ) {
        _uiState.update {
            it.copy(
                showPageConfigButton = mainActivityViewModel.isHome(),
            )
        }
        setupTabList(context, mainActivityViewModel)
    }

    // アカウントリストメニュー（複数アカウント切替メニュー）表示
    fun showAccountListMenu(activity: Activity?) {
        logger.dd { "showAccountListMenu" }
        // A null activity, or one that is not a FennoRiaInterface, makes this a no-op; a non-null
        // activity of another type throws instead.
        val fennoRiaInterface = activity as FennoRiaInterface? ?: return
        fennoRiaInterface.mainUseCaseProvider.showAccountListDialog(fennoRiaInterface)
    }

    /**
     * Only SHOW_BACKGROUND_OF_PROFILE maps to SHOW_BELOW_PROFILE; any other stored value,
     * including an unknown one, becomes SHOW_BACKGROUND_OF_PROFILE.
     */
    fun toggleSideMenuBackgroundImageMode(
        profileViewModel: NavigationDrawerProfileViewModel,
    ) {
        // 現在のモードを反転
        TPConfig.sideMenuBackgroundImage.value =
            if (TPConfig.sideMenuBackgroundImage.value == SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue) {
                SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE.rawValue
            } else {
                SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue
            }
        logger.dd { "toggleSideMenuBackgroundImageMode: ${TPConfig.sideMenuBackgroundImage.value}" }

        // 保存
        with(PrefUtil.sharedPreferences.edit()) {
            TPConfig.sideMenuBackgroundImage.saveIntValueAsString(this)
            // apply commits the edit in the background, so the redraw below does not wait for the
            // disk write.
            apply()
        }

        // 通知
        profileViewModel.redraw()
    }

    /**
     * Edition stays null when the activity is not a FennoRiaInterface.
     */
    fun updateSupportAreaInfo(activity: Activity) {
        _uiState.update {
            it.copy(
                edition = (activity as? FennoRiaInterface)?.fennoRiaEdition,
            )
        }
    }

    /**
     * tabIndex -1 refreshes every tab, and any other index refreshes only that one. Only titles
     * change: null titles and indexes past the current list are skipped, so tabs added since setup
     * get no entry. Example: tabCount 5, list size 3, tabIndex -1 updates items 0 to 2 and ignores
     * 3 and 4.
     */
    fun updateTabList(
        mainActivityViewModel: MainActivityViewModelImpl,
        tabIndex: Int,
    ) {
        val newList = uiState.value.tabItems.toMutableList()
        for (i in 0 until mainActivityViewModel.tabCount) {
            if (i == tabIndex || tabIndex == -1) {
                // 更新対象 or タブ全体を更新する
                val newTabTitle = mainActivityViewModel.getTabTitle(i)
                if (newTabTitle != null && i < newList.size) {
                    // Copying only on a real change keeps unchanged items equal. If no title
                    // changed, the update below emits nothing, because StateFlow skips values
                    // equal to the current one.
                    if (newList[i].tabTitle != newTabTitle) {
                        newList[i] = newList[i].copy(tabTitle = newTabTitle)
                    }
                }
            }
        }
        _uiState.update {
            it.copy(tabItems = newList)
        }
    }
}
