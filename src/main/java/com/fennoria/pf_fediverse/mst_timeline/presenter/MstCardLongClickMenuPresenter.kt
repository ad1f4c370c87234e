/*
 * Shows a long-click menu dialog for a timeline's link preview card. The presenter keeps the card,
 * view model and image-preview callback in a state flow. showCardLongClickMenu fills that state,
 * HandleCardLongClickMenuDialog collects it during composition and draws the dialog while it is
 * non-null, and dismissDialog clears it. The dialog builds its rows from the card: image-preview
 * and thumbnail-size rows only when the card has an image, then always an open-in-browser row with
 * a URL submenu. The thumbnail-size choice goes to a separate presenter, and this same composable
 * hosts that presenter's dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.PreviewCard

class MstCardLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstCardLongClickMenuPresenter"),
) {
    /**
     * Null means no menu is showing. Each call to showCardLongClickMenu replaces the previous
     * value, so at most one card menu is open at a time.
     */
    private val _dialogState = MutableStateFlow<CardLongClickMenuDialogState?>(null)

    @Composable
    fun HandleCardLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // remember keeps one thumbnail-size presenter across recompositions. Its handler runs on
        // every composition, outside the dialogState check, so its dialog can stay visible after
        // the card menu has been dismissed.
        val linkAreaThumbnailSizeDialogPresenter = remember { LinkAreaThumbnailSizeDialogPresenter() }
        linkAreaThumbnailSizeDialogPresenter.HandleLinkAreaThumbnailSizeDialog()
        dialogState?.let {
            MstCardLongClickMenuDialog(
                card = it.card,
                model = it.viewModel,
                theme = theme,
                onDismiss = remember(this) { { dismissDialog() } },
                onPreviewImage = it.onPreviewImage,
                presenter = linkAreaThumbnailSizeDialogPresenter,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Setting the state only has a visible effect while HandleCardLongClickMenuDialog is composed
     * somewhere.
     */
    fun showCardLongClickMenu(
        card: PreviewCard,
        model: MstTimelineViewModel,
        onPreviewImage: (title: String, imagePageUrl: String) -> Unit,
    ) {
        logger.dd { "showCardLongClickMenu: card.url=${card.url}" }
        // 画面に表示
        _dialogState.value = CardLongClickMenuDialogState(
            card = card,
            viewModel = model,
            onPreviewImage = onPreviewImage,
        )
    }
}


@Composable
private fun MstCardLongClickMenuDialog(
    card: PreviewCard,
    model: MstTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onPreviewImage: (imageUrl: String, linkUrl: String) -> Unit,
    presenter: LinkAreaThumbnailSizeDialogPresenter,
) {
    // The menu items are rebuilt each time this dialog recomposes, so they always reflect the
    // current card and callbacks.
    val items = createCardLongClickMenuItems(card, model, onDismiss, onPreviewImage, presenter)
    FennoRiaMenuDialog(
        title = {
            if (card.title.isNotEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                ) {
                    Text(
                        text = card.title,
                        color = theme.bodyTextColor.toColor,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 3,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    if (card.description.isNotEmpty()) {
                        Text(
                            modifier = Modifier.padding(top = 4.dp),
                            text = card.description,
                            color = theme.bodyTextColor.toColor,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        },
        items = items,
        onDismiss = onDismiss,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss,
            )
        },
        theme = theme,
    )
}

@Composable
private fun createCardLongClickMenuItems(
    card: PreviewCard,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
    onPreviewImage: (imageUrl: String, linkUrl: String) -> Unit,
    presenter: LinkAreaThumbnailSizeDialogPresenter,
): List<MenuItem> {
    val logger = model.logger
    val list = ArrayList<MenuItem>()

    // Image preview menu
    val imageUrl = card.image
    if (!imageUrl.isNullOrEmpty()) {
        // The menu is dismissed first. Then onPreviewImage receives the image URL as its first
        // argument and the card's page URL as its second.
        list.addMenuByAction(menu = MenuActionType2.PreviewImage, onClick = {
            logger.dd { "Preview image action: $imageUrl" }
            onDismiss()
            onPreviewImage(imageUrl, card.url)
        })

        // After a size is picked, the callback calls model.redraw(). The card menu is dismissed
        // right after showDialog, and the size dialog keeps showing because the outer handler
        // hosts it.
        list.addMenuByAction(menu = MenuActionType2.ChangeLinkAreaThumbnailSize, onClick = {
            logger.dd { "Change link area thumbnail size action" }
            presenter.showDialog { model.redraw() }
            onDismiss()
        })
    }

    // Open in browser, with URL submenu
    val pageUrl = card.url
    // The icon is a favicon URL generated from the page URL rather than a bundled drawable.
    val icon = IconResOrUrl.IconUrl(FaviconUrlGenerator.generateFaviconUrl(pageUrl))
    // Tapping the row opens the page in the external browser and closes the menu. Tapping the
    // chevron opens the URL submenu without closing this menu, and a submenu pick dispatches
    // ShowSearchActivity with the chosen URL.
    addMenuItem(
        list = list,
        icon = icon,
        menuItemText = pageUrl,
        onClick = {
            logger.dd { "Open in browser action: $pageUrl" }
            model.dispatch(MstTimelineViewModel.Effect.OpenExternalBrowser(pageUrl))
            onDismiss()
        },
        drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
        onSubMenuClick = {
            logger.dd { "Show URL submenu: $pageUrl" }
            model.urlSubMenuPresenter.showUrlContextMenu(pageUrl, model.pagerFragmentViewModel) { url ->
                model.dispatch(MstTimelineViewModel.Effect.ShowSearchActivity(url))
            }
        },
    )
    // With an image, the order is preview, thumbnail size, then the browser row. Without an image,
    // the list holds only the browser row.
    return list
}
