/*
 * Builds the media context menu for one Bluesky post. BsMediaSubMenuDialog first resolves the
 * tapped media into a RenderMediaEntity and closes itself when none can be found.
 * createMediaSubMenuItems then turns that entity into the menu item list. Each item's handler
 * calls the view model's listener or a settings dialog, then calls onDismiss. The download and
 * thumbnail-setting items are added only when cmpMode is off.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.cmpMode
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.download_media
import resources.media_menu_title_image
import resources.media_menu_title_video
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

@Composable
internal fun BsMediaSubMenuDialog(
    status: FeedDefsFeedViewPost,
    index: Int,
    model: BsTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
) {
    // index が -1 なら動画
    val isVideo = (index == -1)
    // A video entity is built only when both the video view and its playlist URL exist. The
    // playlist URL becomes entity.url, so the browser and download items act on the playlist.
    val entity =
        if (isVideo) {
            BsRenderMediaUtil.collectVideoView(status)?.let { videoView ->
                videoView.playlist?.let { playlistUrl ->
                    RenderMediaEntity(
                        url = playlistUrl,
                        thumbnailUrl = videoView.thumbnail,
                        type = RenderMediaEntity.Type.Video,
                        size =
                            videoView.aspectRatio?.let {
                                RenderMediaEntity.Size(
                                    width = it.width,
                                    height = it.height,
                                )
                            },
                        extAltText = videoView.alt,
                    )
                }
            }
        } else {
            // An index at or past the list size, such as 2 when two entities exist, gives null
            // instead of throwing.
            BsRenderMediaUtil.collectRenderMediaEntities(status)?.takeIf { index < it.size }?.get(index)
        }
    // With the presenter's dismissDialog passed as onDismiss, this clears the pending state during
    // composition, so the dialog disappears on the next recomposition.
    if (entity == null) {
        onDismiss()
        return
    }

    val items = createMediaSubMenuItems(status, index, entity, isVideo, model, onDismiss)

    FennoRiaMenuDialog(
        title = {
            FennoRiaTitleRow(
                null,
                stringResource(
                    if (isVideo) {
                        Res.string.media_menu_title_video
                    } else {
                        Res.string.media_menu_title_image
                    },
                ),
            )
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onDismiss = onDismiss,
            )
        },
    )
}

/**
 * メディアサブメニュー項目を生成
 */
@Composable
private fun createMediaSubMenuItems(
    status: FeedDefsFeedViewPost,
    index: Int,
    entity: RenderMediaEntity,
    isVideo: Boolean,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit,
): List<MenuItem> {
    // Items show in the order they are added: alt text, preview, open in browser, then download
    // and the thumbnail settings. The alt-text item has an empty click handler and only shows the
    // text.
    val items = mutableListOf<MenuItem>()

    // 代替テキスト
    entity.extAltText
        ?.takeIf { it.isNotEmpty() }
        ?.let { altText -> items.addMenuItem(icon = null, title = altText) {} }

    // プレビュー
    if (isVideo) {
        // The video preview hands the listener only the post, while the image preview below also
        // passes the index. The remember keys rebuild each handler when the post, index, model or
        // onDismiss changes.
        items.addMenuByAction(
            MenuActionType2.PreviewVideo,
            onClick =
                remember(index, model, status, onDismiss) {
                    {
                        MyLog.dd("メディアをプレビュー: index=$index")
                        model.listener.onClickVideo(status)
                        onDismiss()
                    }
                },
        )
    } else {
        items.addMenuByAction(
            MenuActionType2.PreviewImage,
            onClick =
                remember(index, model, status, onDismiss) {
                    {
                        MyLog.dd("メディアをプレビュー: index=$index")
                        model.listener.onClickMedia(status, index)
                        onDismiss()
                    }
                },
        )
    }

    // ブラウザで開く
    items.addMenuByAction(
        MenuActionType2.OpenInBrowser,
        onClick =
            remember(entity, model, onDismiss) {
                {
                    MyLog.dd("ブラウザで開く: url=${entity.url}")
                    // The media URL goes through the same listener path as a link tapped in post
                    // text.
                    model.listener.onClickTextLink(entity.url)
                    onDismiss()
                }
            },
    )

    // CMPモードではスキップ
    if (!cmpMode) {
        // ダウンロード
        items.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.Download, FuncColor.view),
            title = stringResource(Res.string.download_media),
            onClick =
                remember(entity, status, index, isVideo, model, onDismiss) {
                    {
                        MyLog.dd("メディアを保存: url=${entity.url}")
                        // Saving gets the post, index and video flag rather than the resolved
                        // entity, so saveMediaWithCheck finds the media again by itself.
                        saveMediaWithCheck(status, index, isVideo, model)
                        onDismiss()
                    }
                },
        )

        // サムネイルレイアウト設定
        items.addMenuByAction(
            MenuActionType2.ConfigThumbnailLayout,
            onClick =
                remember(model, onDismiss) {
                    {
                        MyLog.dd("サムネイルレイアウトの変更")
                        showThumbnailLayoutConfigDialog(model)
                        onDismiss()
                    }
                },
        )

        // サムネイルサイズ設定
        val mediaCount =
            if (isVideo) 1 else BsRenderMediaUtil.collectRenderMediaEntities(status)?.size ?: 0
        // For video, mediaCount is 1. For images, it is the number of collected entities. For
        // example, three images add the multi-thumbnail size item. A count of 0 adds neither size
        // item.
        when {
            mediaCount == 1 -> {
                items.addMenuByAction(
                    MenuActionType2.ChangeSingleThumbSize,
                    onClick =
                        remember(model, onDismiss) {
                            {
                                MyLog.dd("サムネイルサイズ(1枚)の変更")
                                showSingleThumbnailSizeConfigDialog(model)
                                onDismiss()
                            }
                        },
                )
            }
            mediaCount > 1 -> {
                items.addMenuByAction(
                    MenuActionType2.ChangeMultiThumbSize,
                    onClick =
                        remember(model, onDismiss) {
                            {
                                MyLog.dd("サムネイルサイズ(2枚以上)の変更")
                                showMultiThumbnailSizeConfigDialog(model)
                                onDismiss()
                            }
                        },
                )
            }
        }
    }

    // The list is built anew on each recomposition, but the remembered handlers keep their
    // identity while their keys stay the same.
    return items
}
