/*
 * Manages and draws the long-press menu for a link card in a Bluesky timeline.
 * showCardLongClickMenu stores the card, view model and preview callback in a StateFlow.
 * HandleCardLongClickMenuDialog must be placed in composition; it collects that flow and renders
 * BsCardLongClickMenuDialog while the value is non-null, and dismissDialog clears it. The menu
 * entries come from createCardLongClickMenuItems: image preview and thumbnail size when the card
 * has a thumbnail, then a browser row with a URL submenu. The thumbnail-size dialog has its own
 * presenter, which the host composable remembers and passes down.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.withColor

class BsCardLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("BsCardLongClickMenuPresenter"),
) {
    /**
     * Null means no menu. A second showCardLongClickMenu call replaces the pending state, so only
     * the last card's menu is shown.
     */
    private val _dialogState = MutableStateFlow<CardLongClickMenuDialogState?>(null)

    @Composable
    fun HandleCardLongClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val currentTheme = Theme.currentTheme
        // The presenter is remembered across recompositions, and its handler is composed whether
        // or not this menu is open. The thumbnail-size dialog therefore stays up after the size
        // action dismisses this menu.
        val linkAreaThumbnailSizeDialogPresenter = remember { LinkAreaThumbnailSizeDialogPresenter() }
        linkAreaThumbnailSizeDialogPresenter.HandleLinkAreaThumbnailSizeDialog()
        if (state != null) {
            BsCardLongClickMenuDialog(
                external = state.card,
                model = state.viewModel,
                theme = currentTheme,
                onDismiss = { dismissDialog() },
                onAction = state.onPreviewImage,
                changeLinkAreaThumbnailSizePresenter = linkAreaThumbnailSizeDialogPresenter,
            )
        }
    }

    /**
     * Clearing the state removes the menu on the next recomposition, and every menu action goes
     * through this.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showCardLongClickMenu(
        card: EmbedExternalViewExternal,
        model: BsTimelineViewModel,
        onPreviewImage: (imageUrl: String, linkUrl: String) -> Unit,
    ) {
        logger.dd { "showCardLongClickMenu: card.uri=${card.uri}" }
        _dialogState.value =
            CardLongClickMenuDialogState(
                card = card,
                viewModel = model,
                onPreviewImage = onPreviewImage,
            )
    }
}

/**
 * The header block appears only when the card has a non-empty title. The title is cut to three
 * lines and the description to two, each with an ellipsis.
 */
@Composable
fun BsCardLongClickMenuDialog(
    external: EmbedExternalViewExternal,
    model: BsTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onAction: (imageUrl: String, url: String) -> Unit,
    changeLinkAreaThumbnailSizePresenter: LinkAreaThumbnailSizeDialogPresenter,
) {
    val menuItems = createCardLongClickMenuItems(external, model, onDismiss, onAction, changeLinkAreaThumbnailSizePresenter)
    FennoRiaMenuDialog(
        title = {
            if (external.title.isNotEmpty()) {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(
                        text = external.title,
                        color = theme.bodyTextColor.toColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The description is nested inside the title check, so a card with an empty
                    // title shows no description even when it has one.
                    if (external.description.isNotEmpty()) {
                        Text(
                            text = external.description,
                            color = theme.bodyTextColor.toColor,
                            modifier = Modifier.padding(top = 4.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss,
            )
        },
    )
}

@Composable
private fun createCardLongClickMenuItems(
    external: EmbedExternalViewExternal,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit,
    onAction: (imageUrl: String, url: String) -> Unit,
    changeLinkAreaThumbnailSizePresenter: LinkAreaThumbnailSizeDialogPresenter,
): List<MenuItem> {
    val logger = model.logger
    return ArrayList<MenuItem>().apply {
        val imageUrl = external.thumb
        // A null or empty thumb leaves only the URL row, so the list then has one item instead of
        // three.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            addMenuByAction(MenuActionType2.PreviewImage, onClick = remember(logger, imageUrl, onDismiss, onAction, external) { {
                logger.dd { "Preview image action: $imageUrl" }
                // The menu is dismissed first, and then the preview receives the thumbnail URL as
                // the image and the card URI as the link.
                onDismiss()
                onAction(imageUrl, external.uri)
            }})
            addMenuByAction(MenuActionType2.ChangeLinkAreaThumbnailSize, onClick = remember(logger, changeLinkAreaThumbnailSizePresenter, model, onDismiss) { {
                logger.dd { "Change link area thumbnail size action" }
                // The callback given to showDialog calls model.redraw, so cards can be laid out
                // again with the new size.
                changeLinkAreaThumbnailSizePresenter.showDialog {
                    model.redraw()
                }
                onDismiss()
            }})
        }
        // The full card URI serves as the row text, the source for the favicon, and the browser
        // target.
        val domainUrl = external.uri
        val faviconUrl = FaviconUrlGenerator.generateFaviconUrl(domainUrl)
        addMenuItem(
            this,
            IconResOrUrl.IconUrl(faviconUrl),
            menuItemText = domainUrl,
            onClick = remember(logger, domainUrl, model, onDismiss) { {
                logger.dd { "Open in browser action: $domainUrl" }
                // Opening the browser goes through an effect dispatched to the view model instead
                // of a direct call, and the menu closes afterwards.
                model.dispatch(BsTimelineViewModel.Effect.OpenExternalBrowser(domainUrl))
                onDismiss()
            }},
            drawable = com.fennoria.domain.TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
            onSubMenuClick = remember(logger, domainUrl, model) { {
                logger.dd { "Show URL submenu: $domainUrl" }
                // The submenu opens the URL context menu without dismissing this menu, and any
                // search query it produces is dispatched as ShowSearchActivity.
                model.urlSubMenuPresenter.showUrlContextMenu(
                    url = domainUrl,
                    pagerFragmentViewModel = model.pagerFragmentViewModel,
                ) { query ->
                    model.dispatch(BsTimelineViewModel.Effect.ShowSearchActivity(query))
                }
            }},
        )
    }
}
