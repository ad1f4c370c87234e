/*
 * Handles one drag step in the reorderable shortcut list. It logs the indexes, has the presenter
 * move the button, then asks the view model to rebuild the shortcut button UI state.
 */
package com.fennoria.core_compose.tap_menu

import androidx.compose.foundation.lazy.LazyListItemInfo
import jp.quasatro.util.MyLog

internal fun <Status : Any, ViewModel : Any> onReorderableStateMove(
    presenter: BaseStatusTapMenuBottomShortcutButtonPresenter2<Status, ViewModel>,
    viewModel: TapMenuShortcutButtonViewModelInterface,
    fromInfo: LazyListItemInfo,
    toInfo: LazyListItemInfo,
) {
    MyLog.dd("reorderable: Button moved from ${fromInfo.index} to ${toInfo.index}")
    presenter.moveButtonFromTo(fromInfo.index, toInfo.index)
    // The rebuild runs after the move, so the new state reflects the changed order.
    viewModel.recreateTapMenuBottomShortcutButtonUIState()
}
