/*
 * Builds and shows a menu for one media URL in a Mastodon status. The URL is matched against the
 * status's render entities, which decides the video or image title and icons, the alt-text entry
 * and the index passed to the preview. Preview and open-in-browser entries are always added. A
 * save entry is added only for MstTimelineFragment, and thumbnail settings only for
 * LegacyTimelineFragment. The entries other than alt text close the current dialog after acting,
 * except when open-in-browser returns early.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.config_api.ConfigProvider
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMstStatus
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.MediaUrlPresenterMastodonWrapper
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_api.RenderMediaEntity
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowMstMediaUrlSubMenuPresenter(private val f: PagerFragmentImpl) :
    KoinComponent {
    /**
     * Shares the fragment's logger instead of holding its own.
     */
    private val logger: MyLogger = f.logger
    private val configProvider: ConfigProvider by inject()

    fun show(
        status: Status,
        mediaUrl: String
    ) {
        logger.dd { "url[$mediaUrl]" }

        // A fragment with no attached activity shows no menu.
        val activity = f.activity ?: return

        // 選択肢の構築
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        val renderMediaEntityList = f.mediaUrlDispatcher.getRenderMediaEntitiesFromMstStatus(status)
        // Matching is by exact URL equality, and -1 means no entity matched. For example, with
        // [image A, video B] and mediaUrl B, index is 1 and ee is video B.
        val index = renderMediaEntityList.indexOfFirst { it.url == mediaUrl }
        val ee = if (index == -1) null else renderMediaEntityList[index]
        // Stays false when ee is null, so an unmatched URL is shown with the image title and
        // icons.
        val isVideo = ee?.type == RenderMediaEntity.Type.Video
        logger.dd { "isVideo[$isVideo], index[$index], ee[$ee]" }

        // タイトル
        dialogBuilder.setTitle(if (isVideo) R.string.video_menu else R.string.image_menu)

        // 代替テキスト
        val altText = ee?.extAltText
        // Alt text appears as an entry only when the matched entity has one, and tapping it does
        // nothing.
        if (altText != null) {
            dialogBuilder.addMenu(MenuIcon(TPIcons.mediaAltText), altText) {
                // do nothing
            }
        }

        // プレビュー
        dialogBuilder.addMenu(
            menuIcon = if (isVideo) {
                MenuIcon(TPIcons.previewVideo)
            } else {
                MenuIcon(TPIcons.previewImage)
            },
            textId = R.string.media_menu_preview) {
            val mediaUrlPresenter = MediaUrlPresenterMastodonWrapper(f.mediaUrlPresenter)
            // The index found above selects which media of the status the viewer opens.
            mediaUrlPresenter.openMediaForMastodon(f.requireActivity(), f, status, index)
            f.safeCloseCurrentDialog()
        }

        // URLをブラウザーで開く
        dialogBuilder.addMenuByAction(
            actionType = MenuActionType.OpenBrowser,
        ) {
            // Without the activity it needs, the browser action returns before the dialog is
            // closed.
            val fennoRiaActivity = f.fennoRiaActivity ?: return@addMenuByAction
            if (isVideo) {
                // ビデオの場合は ee の URL で開く
                logger.dd {
                    "mediaUrl[$mediaUrl]" +
                        ", ee[$ee]" +
                        ", renderMediaEntityList[${renderMediaEntityList.joinToString(",")}]"
                }
                // isVideo is true only when ee is non-null, so this opens the matched entity's URL
                // rather than the tapped mediaUrl.
                fennoRiaActivity.openExternalBrowser(ee?.url)
            } else {
                fennoRiaActivity.openExternalBrowser(mediaUrl)
            }
            f.safeCloseCurrentDialog()
        }

        // The smart cast to MstTimelineFragment makes saveImageOrVideoWithCheck callable, so only
        // that fragment type offers saving.
        if (f is MstTimelineFragment) {
            // 保存
            dialogBuilder.addMenuByAction(
                actionType = MenuActionType.Download,
            ) {
                f.saveImageOrVideoWithCheck(mediaUrl, status)
                f.safeCloseCurrentDialog()
            }
        }

        if (f is LegacyTimelineFragment) {
            // サムネイルの設定
            dialogBuilder.addMenuByAction(
                actionType = MenuActionType.ConfigThumbnailLayout,
            ) {
                // The callback refreshes all tabs after the setting changes, so existing timelines
                // pick up the new layout.
                configProvider.showThumbnailLayoutConfigDialog(activity) {
                    f.pagerFragmentViewModel.updateAllTabs()
                }
                f.safeCloseCurrentDialog()
            }
            // Exactly one entity gives the single-thumbnail size setting. Zero entities, or two or
            // more, give the multi-thumbnail setting instead.
            if (renderMediaEntityList.size == 1) {
                // サムネイルサイズの設定
                dialogBuilder.addMenuByAction(
                    actionType = MenuActionType.ChangeSingleThumbSize,
                ) {
                    configProvider.showSingleThumbnailSizeConfigDialog(activity) {
                        f.pagerFragmentViewModel.updateAllTabs()
                    }
                    f.safeCloseCurrentDialog()
                }
            } else {
                // マルチメディアサムネイルサイズの設定
                dialogBuilder.addMenuByAction(
                    actionType = MenuActionType.ChangeMultiThumbSize,
                ) {
                    configProvider.showMultiThumbnailSizeConfigDialog(activity) {
                        f.pagerFragmentViewModel.updateAllTabs()
                    }
                    f.safeCloseCurrentDialog()
                }
            }
        }

        // メニュー表示
        dialogBuilder.create().show()
    }
}
