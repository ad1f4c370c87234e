/*
 * Parses a theme URL and, on success, asks the event bus to show the import-design confirmation
 * dialog from the view model's scope. A parse failure is shown as a snackbar or toast instead.
 */
package com.fennoria.pf_core.presenter

import com.fennoria.shared_core.theme.ThemeUrl
import com.fennoria.shared_core.theme.toTheme
import com.fennoria.domain.Theme
import com.fennoria.pf_api.PagerFragmentViewModel
import kotlinx.coroutines.launch

fun showCmpImportDesignDialog(model: PagerFragmentViewModel, url: String) {
    val logger = model.logger
    val theme: Theme = try {
        ThemeUrl(url).toTheme(logger)
    } catch (e: IllegalStateException) {
        logger.ee("テーマの解析に失敗しました: ${e.message}")
        val message = e.message ?: "インポート先のテーマが見つかりませんでした"
        model.showSnackbarOrToast(message)
        return
    }
    logger.dd { "theme[$theme]" }

    val eventBus2 = ImportDesignEventBus2Provider().eventBus2
    model.theViewModelScope.launch {
        eventBus2.emitShowImportDesignConfirmDialog(theme, url, null)
    }
}
