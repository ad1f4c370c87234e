/*
 * Keeps the pending design-import confirmation in a state flow and draws the dialog from it in
 * Compose. showImportDesignConfirmDialog fills the state. HandleImportDesignConfirmDialog must sit
 * in the composition to collect that state, and it draws nothing while the state is null. Every
 * button or dismissal ends by clearing the state through dismissDialog, which hides the dialog.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.copyTo
import com.fennoria.core.usecase.ImportDesignUseCaseCommon
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ImportDesignConfirmDialogPresenter(
    private val logger: MyLogger = MyLogger("ImportDesignConfirmDialogPresenter"),
) : KoinComponent {
    val flavorConstants: FlavorConstants by inject()
    val emojiHelper: EmojiHelper2 by inject()
    /**
     * Null means no dialog is pending; a non-null value holds what the dialog shows.
     */
    private val _dialogState = MutableStateFlow<ImportDesignConfirmDialogState?>(null)

    @Composable
    fun HandleImportDesignConfirmDialog(
        onDismiss: () -> Unit,
        onCancel: (() -> Unit)? = null,
    ) {
        // Collecting recomposes this whenever the state changes; a null state returns early
        // without emitting any UI.
        val dialogState = _dialogState.collectAsState().value ?: return

        val theme = dialogState.theme
        val appName = flavorConstants.appName

        // Import applies the theme through ImportDesignUseCaseCommon and copies ThemeConfig's
        // current dark-or-main theme into Theme.currentTheme. It then updates the light/dark flag
        // and the revision so observers redraw, and calls onDismiss before clearing the state.
        // Cancel and outside dismissal act the same way.
        ImportDesignConfirmDialog(
            theme = theme,
            appName = appName,
            onImportClick = {
                logger.ii("デザインインポート実行")
                val importDesignUseCaseCommon = ImportDesignUseCaseCommon(logger)
                importDesignUseCaseCommon.importTheme(dialogState.theme)
                val importedTheme = ThemeConfig.currentDarkOrMainTheme
                importedTheme.copyTo(Theme.currentTheme)
                Theme.updateCurrentThemeTypeStateFlow(importedTheme.isLightTheme())
                Theme.incrementThemeUpdateRevision()
                onDismiss()
                dismissDialog()
            },
            onCancelClick = {
                logger.ii("デザインインポートキャンセル")
                // 📝 キャンセルしただけ
                dismissDialog()
                onCancel?.invoke()
            },
            onOpenBrowser = dialogState.onOpenBrowser,
            onDismiss = {
                // 📝 判断せずにクローズしただけ
                dismissDialog()
                onCancel?.invoke()
            },
            emojiHelper = emojiHelper,
        )
    }

    /**
     * Setting the state to null removes the dialog on the next recomposition.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showImportDesignConfirmDialog(
        theme: Theme,
        url: String,
        onOpenBrowser: (() -> Unit)?,
    ) {
        logger.ii("デザインインポートダイアログ表示[theme=${theme.themeName}, url=$url]")
        _dialogState.value =
            ImportDesignConfirmDialogState(
                theme = theme,
                url = url,
                onOpenBrowser = onOpenBrowser,
            )
    }
}
