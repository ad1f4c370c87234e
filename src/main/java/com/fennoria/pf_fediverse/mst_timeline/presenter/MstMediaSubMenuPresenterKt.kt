/*
 * Shows a context menu for one media attachment of a Status. The dialog rebuilds the status's list
 * of render media entities and picks the entry at index. It treats that entry as video or image
 * and passes everything to createMediaSubMenuItems. That function builds the menu entries, and
 * each click handler calls the model's listener, the model itself or the presenter before calling
 * onDismiss. The save and thumbnail-layout entries appear only when cmpMode is false. Which
 * thumbnail-size entry appears depends on how many media the status has.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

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
import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLog
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.media_menu_save
import resources.media_menu_title_image
import resources.media_menu_title_video

@Composable
internal fun MstMediaSubMenuDialog(
    mstStatus: Status,
    index: Int,
    model: MstTimelineViewModel,
    theme: Theme,
    presenter: MstMediaSubMenuPresenter,
    onDismiss: () -> Unit,
) {
    val renderMediaEntities = MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(mstStatus, model.logger)
    // With no media, or an index at or past the end of the list (index 2 with two entries), the
    // dialog dismisses itself at once and draws nothing.
    if (renderMediaEntities.isEmpty() || index >= renderMediaEntities.size) {
        onDismiss()
        return
    }
    val renderMediaEntity = renderMediaEntities[index]
    // Animated GIFs count as video here, so they get the video title and the video preview action.
    val isVideo = renderMediaEntity.type == RenderMediaEntity.Type.AnimatedGif ||
            renderMediaEntity.type == RenderMediaEntity.Type.Video
    val menuItems = createMediaSubMenuItems(mstStatus, index, renderMediaEntity, isVideo, model, presenter, onDismiss)
    FennoRiaMenuDialog(
        title = {
            FennoRiaTitleRow(
                null,
                stringResource(if (isVideo) Res.string.media_menu_title_video else Res.string.media_menu_title_image)
            )
        },
        items = menuItems,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
        onDismiss = onDismiss,
        theme = theme,
    )
}

/**
 * Entries are added in a fixed order: alt text, preview, open in browser, then save and layout
 * when allowed, then thumbnail size.
 */
@Composable
private fun createMediaSubMenuItems(
    mstStatus: Status,
    index: Int,
    renderMediaEntity: RenderMediaEntity,
    isVideo: Boolean,
    model: MstTimelineViewModel,
    presenter: MstMediaSubMenuPresenter,
    onDismiss: () -> Unit,
): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    // altテキスト
    val extAltText = renderMediaEntity.extAltText
    if (!extAltText.isNullOrEmpty()) {
        // The alt text becomes an entry whose click does nothing, so it works only as a readable
        // line at the top of the menu.
        menuItems.addMenuItem(icon = null, text = extAltText, onClick = {})
    }

    // Video
    if (isVideo) {
        menuItems.addMenuByAction(MenuActionType2.PreviewVideo) {
            MyLog.dd("メディアをプレビュー: index=$index")
            // The video preview passes only the status, while the image preview below also passes
            // index.
            model.listener.onClickVideo(mstStatus)
            // The preview also hides the status tap menu, so both menus close. The browser entry
            // only dismisses this dialog.
            model.hideStatusTapMenu()
            onDismiss()
        }
    } else {
        // Image
        menuItems.addMenuByAction(MenuActionType2.PreviewImage) {
            MyLog.dd("メディアをプレビュー: index=$index")
            model.listener.onClickMedia(mstStatus, index)
            model.hideStatusTapMenu()
            onDismiss()
        }
    }
    // ブラウザで開く
    menuItems.addMenuByAction(MenuActionType2.OpenInBrowser) {
        MyLog.dd("ブラウザで開く: url=${renderMediaEntity.url}")
        model.listener.onClickTextLink(renderMediaEntity.url)
        onDismiss()
    }
    if (!cmpMode) { // メディアの保存
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Download, FuncColor.view),
            text = stringResource(Res.string.media_menu_save),
            onClick = {
                MyLog.dd("メディアを保存: url=${renderMediaEntity.url}")
                saveMediaWithCheck(mstStatus, renderMediaEntity.url, model)
                onDismiss()
            }
        )
        // サムネイル設定
        menuItems.addMenuByAction(MenuActionType2.ConfigThumbnailLayout) {
            MyLog.dd("サムネイルレイアウトの変更")
            showThumbnailLayoutConfigDialog(model)
            onDismiss()
        }
    }
    // The media list is rebuilt from the status here rather than passed in. A count of 0 adds no
    // size entry, 1 adds the single-thumbnail entry, and 2 or more adds the multi-thumbnail entry.
    val mediaCount = MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(mstStatus, model.logger)
        .size
    if (mediaCount == 1) {
        // サムネイルサイズ(1枚)
        menuItems.addMenuByAction(MenuActionType2.ChangeSingleThumbSize) {
            MyLog.dd("サムネイルサイズ(1枚)の変更")
            presenter.showSingleThumbnailSizeConfigDialog(model)
            onDismiss()
        }
    } else if (mediaCount > 1) {
        // サムネイルサイズ(2枚以上)
        menuItems.addMenuByAction(MenuActionType2.ChangeMultiThumbSize) {
            MyLog.dd("サムネイルサイズ(2枚以上)の変更")
            presenter.showMultiThumbnailSizeConfigDialog(model)
            onDismiss()
        }
    }
    return menuItems
}
