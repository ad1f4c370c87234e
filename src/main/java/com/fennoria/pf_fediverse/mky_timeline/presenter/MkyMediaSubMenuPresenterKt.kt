/*
 * Builds the menu dialog for one media attachment of a note. It resolves the note's render media
 * entities, picks the one at the given index and decides whether it counts as video. It then
 * assembles a list of menu items and hands them to the shared menu dialog. Each item's click
 * handler logs, delegates to the view model's listener or to the presenter, and then calls
 * onDismiss so the menu closes after its action starts.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.cmpMode
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.core_fediverse.mediaurldispatcher.MkyRenderMediaUtil
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import resources.Res.string as CommonStrings
import resources.Res.string as ExtraStrings
import resources.imageMenuTitle
import resources.saveMediaTitle
import resources.videoMenuTitle
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource

/**
 * Shows the media menu for attachment index of note. If there is no entity at that position, it
 * calls onDismiss and draws nothing. For example, with two attachments and index 2, the check
 * below fails and the dialog closes at once.
 */
@Composable
fun MkyMediaSubMenuDialog(
    note: Note,
    index: Int,
    model: MkyTimelineViewModel,
    theme: Theme,
    presenter: MkyMediaSubMenuPresenter,
    onDismiss: () -> Unit
) {
    val logger = model.logger
    val entities = MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(note, logger)
    // The entity list is rebuilt from the note on each composition, so an index that was valid
    // when the menu was requested may no longer be in range.
    if (entities.isEmpty() || index >= entities.size) {
        onDismiss()
        return
    }

    val entity = entities[index]
    // Animated GIFs are grouped with videos, so they get the video title and the video preview
    // action rather than the indexed image preview.
    val isVideo = entity.type == RenderMediaEntity.Type.Video
        || entity.type == RenderMediaEntity.Type.AnimatedGif

    val menuItems = createMkyMediaSubMenuItems(
        note = note,
        index = index,
        entity = entity,
        isVideo = isVideo,
        model = model,
        presenter = presenter,
        onDismiss = onDismiss,
    )

    FennoRiaMenuDialog(
        title = {
            FennoRiaTitleRow(
                title = stringResource(if (isVideo) ExtraStrings.videoMenuTitle else CommonStrings.imageMenuTitle),
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss,
            )
        }
    )
}

/**
 * Marked composable because the save item's title comes from stringResource. Items are added in a
 * fixed order: alt text, preview, browser, save, layout, then thumbnail size.
 */
@Composable
private fun createMkyMediaSubMenuItems(
    note: Note,
    index: Int,
    entity: RenderMediaEntity,
    isVideo: Boolean,
    model: MkyTimelineViewModel,
    presenter: MkyMediaSubMenuPresenter,
    onDismiss: () -> Unit
): List<MenuItem> {
    val menuItems = ArrayList<MenuItem>()

    // 代替テキスト（タイトル）の表示
    entity.extAltText?.let { extAltText ->
        if (extAltText.isNotEmpty()) {
            // Shows the alt text as a display-only row. Its click does nothing, and a null or
            // empty alt text adds no row.
            menuItems.addMenuItem(
                icon = null,
                title = extAltText,
                onClick = { },
            )
        }
    }

    // プレビュー（画像/動画の内部プレビュー）
    if (isVideo) {
        // Video preview passes only the note, while image preview below also passes index so the
        // viewer can open at that attachment.
        menuItems.addMenuByAction(
            menu = MenuActionType2.PreviewVideo,
            onClick = {
                MyLog.dd("メディアをプレビュー: index=$index")
                model.listener.onClickVideo(note)
                onDismiss()
            }
        )
    } else {
        menuItems.addMenuByAction(
            menu = MenuActionType2.PreviewImage,
            onClick = {
                MyLog.dd("メディアをプレビュー: index=$index")
                model.listener.onClickMedia(note, index)
                onDismiss()
            }
        )
    }

    // ブラウザで開く
    menuItems.addMenuByAction(
        menu = MenuActionType2.OpenInBrowser,
        onClick = {
            openMediaInBrowserAction(entity, model, onDismiss)
        }
    )

    // When cmpMode is set, both the save item and the thumbnail layout item are left out.
    if (!cmpMode) {
        // メディアを保存
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Download, FuncColor.view),
            title = stringResource(CommonStrings.saveMediaTitle),
            onClick = {
                MyLog.dd("メディアを保存: url=${entity.url}")
                saveMediaWithCheck(note, entity.url, index, model)
                onDismiss()
            },
        )

        // サムネイルレイアウトの変更
        menuItems.addMenuByAction(
            menu = MenuActionType2.ConfigThumbnailLayout,
            onClick = {
                thumbnailLayoutConfigAction(model, onDismiss)
            }
        )
    }

    // サムネイルサイズの変更
    val singleRenderMediaEntities =
        MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(note, model.logger)
    // Picks the size setting from the note's attachment count. One attachment gives the
    // single-thumbnail option, and two or more give the multi option. An empty list adds neither,
    // but the dialog has already returned in that case.
    if (singleRenderMediaEntities.size == 1) {
        // サムネイルが1枚の時のメニュー
        menuItems.addMenuByAction(
            menu = MenuActionType2.ChangeSingleThumbSize,
            onClick = {
                singleThumbnailSizeAction(presenter, model, onDismiss)
            }
        )
    } else if (singleRenderMediaEntities.size > 1) {
        // サムネイルが複数枚の時のメニュー
        menuItems.addMenuByAction(
            menu = MenuActionType2.ChangeMultiThumbSize,
            onClick = {
                multiThumbnailSizeAction(presenter, model, onDismiss)
            }
        )
    }

    return menuItems
}

/**
 * Like the other action helpers, it opens the follow-up dialog first and only then dismisses this
 * menu.
 */
private fun thumbnailLayoutConfigAction(
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit
) {
    MyLog.dd("サムネイルレイアウトの変更")
    showThumbnailLayoutConfigDialog(model)
    onDismiss()
}

private fun singleThumbnailSizeAction(
    presenter: MkyMediaSubMenuPresenter,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit
) {
    MyLog.dd("サムネイルサイズ(1枚)の変更")
    presenter.showSingleThumbnailSizeConfigDialog(model)
    onDismiss()
}

private fun multiThumbnailSizeAction(
    presenter: MkyMediaSubMenuPresenter,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit
) {
    MyLog.dd("サムネイルサイズ(2枚以上)の変更")
    presenter.showMultiThumbnailSizeConfigDialog(model)
    onDismiss()
}

/**
 * Routes the media URL through the same listener path used for tapped text links, which opens it
 * outside the app's media viewer.
 */
private fun openMediaInBrowserAction(
    entity: RenderMediaEntity,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit
) {
    MyLog.dd("ブラウザで開く: url=${entity.url}")
    model.listener.onClickTextLink(entity.url)
    onDismiss()
}
