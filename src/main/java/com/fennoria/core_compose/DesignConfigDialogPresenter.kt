package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.cmp.ThumbnailLayoutConfigDialog
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.domain.FontSize
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import jp.quasatro.util.ConfigValue
import jp.quasatro.util.saveBooleanValue
import jp.quasatro.util.saveIntValue
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as ActionButtonStrings
import resources.Res.string as DesignStrings
import resources.Res.string as DialogStrings
import resources.Res.string as ThumbnailStrings
import resources.actionButtonsHidden
import resources.fontSize
import resources.actionButtonsShown
import resources.thumbnailSize
import resources.multiThumbnailSize
import resources.close
import resources.thumbnailLayout

class DesignConfigDialogPresenter {
    private val _dialogState = MutableStateFlow<DesignConfigDialogState?>(null)
    private val thumbnailSizeDialogPresenter = ThumbnailSizeDialogPresenter()
    private val multiThumbnailSizeDialogPresenter = MultiThumbnailSizeDialogPresenter()

    fun showDialog(
        initialServiceType: ServiceType,
        isTwidere: Boolean = true,
        onDismiss: () -> Unit
    ) {
        _dialogState.value = DesignConfigDialogState(
            initialServiceType,
            isTwidere,
            onDismiss,
        )
    }

    @Composable
    fun HandleDesignConfigDialog() {
        val dialogParams = _dialogState.collectAsState().value
        // The theme is read on every recomposition and passed as the baseline the dialog starts
        // from.
        val originalTheme = Theme.currentTheme
        when {
            null != dialogParams -> {
                DesignConfigDialog(
                    dialogParams,
                    originalTheme,
                    { dismissDialog() },
                    thumbnailSizeDialogPresenter,
                    multiThumbnailSizeDialogPresenter
                )
            }
        }

        // The size sub-dialogs are handled even when the main dialog is hidden. This lets their
        // own state keep them visible independently.
        thumbnailSizeDialogPresenter.HandleThumbnailSizeDialog()
        multiThumbnailSizeDialogPresenter.HandleMultiThumbnailSizeDialog()
    }

    fun dismissDialog() {
        // Setting the state to null is the only way the dialog is hidden. A new showDialog call
        // replaces any params that are still pending.
        _dialogState.value = null
    }

}

/**
 * Settings menu for display design. Each toggle writes its config value to memory and to
 * preferences, then calls state.onUpdated so the caller can redraw.
 */
@Composable
internal fun DesignConfigDialog(
    state: DesignConfigDialogState,
    theme: Theme,
    onDismiss: () -> Unit,
    thumbnailSpecificSizeDialogPresenter: ThumbnailSizeDialogPresenter,
    multiThumbnailSpecificSizeDialogPresenter: MultiThumbnailSizeDialogPresenter,
) {
    // Sub-dialog visibility is kept here so that closing the menu item list does not lose it. Each
    // flag is reset only by its own close lambda.
    var showThumbnailLayoutConfigDialog by remember { mutableStateOf(false) }
    val openThumbnailLayoutConfigDialog = { showThumbnailLayoutConfigDialog = true }
    val closeThumbnailLayoutConfigDialog = { showThumbnailLayoutConfigDialog = false }

    var showHeightDialog by remember { mutableStateOf(false) }
    val openHeightDialog = { showHeightDialog = true }
    val closeHeightDialog = { showHeightDialog = false }

    FennoRiaMenuDialog(
        title = {
            // なし
        },
        items = createDesignConfigMenuItems(
            state,
            onDismiss,
            openThumbnailLayoutConfigDialog,
            openHeightDialog,
            thumbnailSpecificSizeDialogPresenter,
            multiThumbnailSpecificSizeDialogPresenter
        ),
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            // 閉じる
            FennoRiaDialogSimpleFooterRow(
                onDismiss,
                stringResource(DialogStrings.close),
            )
        },
    )

    if (showThumbnailLayoutConfigDialog) {
        ThumbnailLayoutConfigDialog(
            closeThumbnailLayoutConfigDialog,
            { state.onUpdated() }
        )
    }

    if (showHeightDialog) {
        // フォントサイズ変更ダイアログ
        val title = stringResource(DesignStrings.fontSize)
        // The picker shows only the values in FontSize.fontSizeList, so a saved size must be one
        // of them to show as selected.
        val heightList = FontSize.fontSizeList.toIntArray()
        val initialHeight = TPConfig2.fontSize.value
        TPIntPickerDialog(
            titleText = title,
            values = heightList,
            selectedValue = initialHeight,
            displayMapper = {
                // フォントサイズは %表記にする
                "$it%"
            },
            onValueSelected = {
                val newValue = it
                TPConfig2.fontSize.value = newValue
                FontSize.load(newValue)
                PrefUtil2.current.edit {
                    // The in-memory value is set and FontSize.load runs before saving, so the new
                    // size takes effect even if the preference write is deferred.
                    TPConfig2.fontSize.saveIntValue(this)
                }
            },
            onDismissRequest = closeHeightDialog,
            onValueUpdated = { state.onUpdated() }
        )
    }
}

@Composable
private fun createDesignConfigMenuItems(
    state: DesignConfigDialogState,
    onDismiss: () -> Unit,
    openThumbnailLayoutConfigDialog: () -> Unit,
    openHeightDialog: () -> Unit,
    thumbnailSpecificSizeDialogPresenter: ThumbnailSizeDialogPresenter,
    multiThumbnailSpecificSizeDialogPresenter: MultiThumbnailSizeDialogPresenter,
): List<MenuItem> {
    // Item order here is the on-screen order, with the action button toggle first and the
    // thumbnail items last.
    val menuItems = mutableListOf<MenuItem>()

    // サービス別アクションボタン表示設定
    val actionButtonsConfig: ConfigValue<Boolean>? = when (state.serviceType) {
        // Only these three services have a per-service toggle. Any other service type gets null,
        // and the toggle item is left out.
        ServiceType.Bluesky -> TPConfig2.showBlueskyActionButtons
        ServiceType.Mastodon -> TPConfig2.showMastodonActionButtons
        ServiceType.Misskey -> TPConfig2.showMisskeyActionButtons
        else -> null
    }
    if (actionButtonsConfig != null) {
        // The value is read once per composition. The click flips this captured value, which
        // matches what the label and icon show.
        val currentValue = actionButtonsConfig.value
        val label = if (currentValue) {
            // アクションボタン表示中
            stringResource(DesignStrings.actionButtonsShown)
        } else {
            // アクションボタン非表示中
            stringResource(ActionButtonStrings.actionButtonsHidden)
        }
        // The title carries the service name, for example "label(Bluesky)" when rawValue is
        // "Bluesky".
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(
                if (currentValue) TPIcons2.CheckBox else TPIcons2.CheckBoxOutlineBlank,
                FuncColor.config
            ),
            title = "$label(${state.serviceType.rawValue})",
            onClick = {
                actionButtonsConfig.value = !currentValue
                PrefUtil2.current.edit {
                    // The value is saved after being set in memory, so the stored value is the
                    // toggled one.
                    actionButtonsConfig.saveBooleanValue(this)
                }
                state.onUpdated()
                onDismiss()
            }
        )
    }

    // フォントサイズ
    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.FontSize, FuncColor.config),
        title = stringResource(DesignStrings.fontSize),
        onClick = openHeightDialog
    )

    // サムネイル表示設定
    if (state.enableThumbnailSettings) {
        // These three items appear only when the caller allows thumbnail settings.
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.GridView, FuncColor.config),
            title = stringResource(ThumbnailStrings.thumbnailLayout),
            onClick = openThumbnailLayoutConfigDialog
        )
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.config),
            title = stringResource(DesignStrings.thumbnailSize),
            onClick = {
                // サムネイル表示設定画面を開く
                thumbnailSpecificSizeDialogPresenter.showDialog { state.onUpdated() }
            }
        )
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.AutoAwesomeMosaic, FuncColor.config),
            title = stringResource(DesignStrings.multiThumbnailSize),
            onClick = {
                // 複数枚サムネイル表示設定画面を開く
                multiThumbnailSpecificSizeDialogPresenter.showDialog { state.onUpdated() }
            }
        )
    }
    return menuItems
}
