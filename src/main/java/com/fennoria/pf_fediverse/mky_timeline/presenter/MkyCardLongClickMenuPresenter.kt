/*
 * Shows a long-press menu for a link card and routes each chosen action back to the timeline view
 * model or a caller-supplied callback. showCardLongClickMenu stores a state object in a nullable
 * flow, and HandleCardLongClickMenuDialog collects that flow and draws the dialog only while it is
 * non-null. Closing the menu or picking an action clears the flow through dismissDialog.
 * HandleCardLongClickMenuDialog has to be running in the composition for a show call to appear on
 * screen. Menu entries are built from the card metadata, and each action logs a debug line before
 * it runs.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.FaviconUrlGenerator
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * カード長押しメニュー (「リンク領域サムネイルサイズ」項目) の表示ステートを管理する presenter
 *
 * @property logger このクラス用のロガー
 */
class MkyCardLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger(MkyCardLongClickMenuPresenter::class.java.simpleName),
) {
    /** カード長押しメニュー Dialog の表示状態 */
    private val _dialogState = MutableStateFlow<MkyCardLongClickMenuDialogState?>(null)

    /** カード長押しメニュー Dialog と、その子 Dialog (リンク領域サムネイルサイズ) をハンドル */
    @Composable
    fun HandleCardLongClickMenuDialog() {
        // Collecting as state makes the composable recompose whenever showCardLongClickMenu or
        // dismissDialog replaces the value.
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme

        // remember keeps one child presenter across recompositions, so its own dialog state
        // survives. It is handled outside the null check, so the size dialog stays visible after
        // the menu closes, which showThumbnailSizeDialog relies on.
        val linkAreaThumbnailSizePresenter = remember { LinkAreaThumbnailSizeDialogPresenter() }
        linkAreaThumbnailSizePresenter.HandleLinkAreaThumbnailSizeDialog()

        // A null state means the menu is hidden.
        if (dialogState != null) {
            MkyCardLongClickMenuDialog(
                metadata = dialogState.metadata,
                viewModel = dialogState.viewModel,
                theme = theme,
                onDismiss = {
                    dismissDialog()
                },
                onOpenPreview = dialogState.onPreviewImage,
                thumbnailSizeDialogPresenter = linkAreaThumbnailSizePresenter,
            )
        }
    }

    /** カード領域の長押しメニュー表示 */
    fun showCardLongClickMenu(
        metadata: MkyUrlMetadata,
        model: MkyTimelineViewModel,
        onPreviewImage: (imageUrl: String, linkUrl: String?) -> Unit,
    ) {
        logger.dd { "showCardLongClickMenu: url=${metadata.url}" }
        // This replaces any earlier state, so calling it while the menu is open swaps the menu to
        // the new card.
        _dialogState.value = MkyCardLongClickMenuDialogState(
            metadata = metadata,
            viewModel = model,
            onPreviewImage = onPreviewImage,
        )
    }

    /** Dialog を閉じる */
    fun dismissDialog() {
        // Setting the value to null makes the collector recompose and remove the dialog. The child
        // size dialog is not affected.
        _dialogState.value = null
    }
}


@Composable
internal fun MkyCardLongClickMenuDialog(
    metadata: MkyUrlMetadata,
    viewModel: MkyTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onOpenPreview: (imageUrl: String, sourceUrl: String) -> Unit,
    thumbnailSizeDialogPresenter: LinkAreaThumbnailSizeDialogPresenter
) {
    // The item list is rebuilt on every recomposition. The remember calls inside keep the click
    // lambdas stable while their keys are unchanged.
    val items = createCardLongClickMenuItems(metadata, viewModel, onDismiss, onOpenPreview, thumbnailSizeDialogPresenter)
    FennoRiaMenuDialog(
        title = { CardLongClickMenuHeader(metadata, theme) },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = { CardLongClickMenuFooter(onDismiss) }
    )
}

@Composable
private fun CardLongClickMenuHeader(metadata: MkyUrlMetadata, theme: Theme) {
    val title = metadata.title
    // The header appears only when there is a title. A description without a title is never shown,
    // because the description is nested inside this branch.
    if (!title.isNullOrEmpty()) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = title,
                color = theme.bodyTextColor.toColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.titleMedium
            )
            val description = metadata.description
            if (!description.isNullOrEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 4.dp),
                    color = theme.bodyTextColor.toColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
private fun CardLongClickMenuFooter(onDismiss: () -> Unit) {
    FennoRiaDialogSimpleFooterRow(onDismiss)
}

/**
 * This must be composable only because it calls remember. Items are added in this order: image
 * preview, thumbnail size, then the URL row.
 */
@Composable
private fun createCardLongClickMenuItems(
    metadata: MkyUrlMetadata,
    viewModel: MkyTimelineViewModel,
    onDismiss: () -> Unit,
    onOpenPreview: (imageUrl: String, sourceUrl: String) -> Unit,
    thumbnailSizeDialogPresenter: LinkAreaThumbnailSizeDialogPresenter
): List<MenuItem> {
    val logger = viewModel.logger
    return mutableListOf<MenuItem>().apply {
        val thumbnailUrl = metadata.thumbnailUrl
        // Both thumbnail entries depend on a thumbnail URL. If it is null or empty, only the URL
        // row is shown.
        if (!thumbnailUrl.isNullOrEmpty()) {
            addMenuByAction(
                MenuActionType2.PreviewImage,
                onClick = remember(logger, thumbnailUrl, onDismiss, onOpenPreview, metadata) {
                    { previewImageAction(logger, onDismiss, onOpenPreview, thumbnailUrl, metadata) }
                }
            )
            addMenuByAction(
                MenuActionType2.ChangeLinkAreaThumbnailSize,
                onClick = remember(logger, thumbnailSizeDialogPresenter, onDismiss, viewModel) {
                    { showThumbnailSizeDialog(logger, thumbnailSizeDialogPresenter, onDismiss, viewModel) }
                }
            )
        }
        // The URL row is always added. Its icon is a favicon URL derived from the link. Tapping
        // the row opens the browser, and the chevron opens the submenu.
        val url = metadata.url
        addMenuItem(
            list = this,
            icon = IconResOrUrl.IconUrl(FaviconUrlGenerator.generateFaviconUrl(url)),
            menuItemText = url,
            onClick = remember(logger, url, viewModel, onDismiss) {
                { openInBrowser(logger, viewModel, url, onDismiss) }
            },
            drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
            onSubMenuClick = remember(logger, url, viewModel) {
                { showUrlSubMenu(logger, viewModel, url) }
            }
        )
    }
}

private fun previewImageAction(logger: MyLogger, onDismiss: () -> Unit, onOpenPreview: (imageUrl: String, sourceUrl: String) -> Unit, thumbnailUrl: String, metadata: MkyUrlMetadata) {
    logger.dd { "Preview image action: $thumbnailUrl" }
    // The menu is closed before the preview opens, so the two do not stack.
    onDismiss()
    onOpenPreview(thumbnailUrl, metadata.url)
}

private fun showThumbnailSizeDialog(logger: MyLogger, thumbnailSizeDialogPresenter: LinkAreaThumbnailSizeDialogPresenter, onDismiss: () -> Unit, viewModel: MkyTimelineViewModel) {
    logger.dd { "Change link area thumbnail size action" }
    // redraw is handed to the size dialog as its callback, so the timeline can be redrawn with the
    // chosen size. The menu is then closed while the separately managed size dialog stays open.
    thumbnailSizeDialogPresenter.showDialog { viewModel.redraw() }
    onDismiss()
}

private fun openInBrowser(logger: MyLogger, viewModel: MkyTimelineViewModel, url: String, onDismiss: () -> Unit) {
    logger.dd { "Open in browser action: $url" }
    // Opening the browser goes through a view model effect rather than being launched from here.
    viewModel.dispatch(MkyTimelineViewModel.Effect.OpenExternalBrowser(url))
    onDismiss()
}

private fun showUrlSubMenu(logger: MyLogger, viewModel: MkyTimelineViewModel, url: String) {
    logger.dd { "Show URL submenu: $url" }
    // The menu is not dismissed here, so it stays open under the submenu. A value chosen in the
    // submenu is dispatched as a search effect.
    viewModel.urlSubMenuPresenter.showUrlContextMenu(url, viewModel.pagerFragmentViewModel) { hashtag ->
        viewModel.dispatch(MkyTimelineViewModel.Effect.ShowSearchActivity(hashtag))
    }
}
