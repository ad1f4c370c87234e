/*
 * Shows a menu for a media URL in a Mastodon status, with a preview entry and an open-in-browser
 * entry. It finds the URL among the status's render media entities. The matched index drives the
 * preview, and the matched entity's type chooses the video or image title and icon.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_api.RenderMediaEntity
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent

class ShowMstMediaUrlSubMenuPresenter(private val f: PagerFragmentImpl) : KoinComponent {
    private val logger = f.logger
    fun show(status: Status, mediaUrl: String) {
        logger.dd("url[$mediaUrl]")

        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        // アイテムにぶら下がるメディア要素
        val renderMediaEntityList = f.mediaUrlDispatcher.getRenderMediaEntitiesFromMstStatus(status)
        // Returns -1 when mediaUrl matches no entity, and picks the first of any duplicates: with
        // entities [a, b, a] and mediaUrl a, index is 0.
        val index = renderMediaEntityList.indexOfFirst { it.url == mediaUrl }
        val ee = if (index == -1) {
            null
        } else {
            renderMediaEntityList[index]
        }
        // With no match, ee is null, so isVideo is false and the menu falls back to the image
        // wording.
        val isVideo = ee?.type == RenderMediaEntity.Type.Video

        // タイトル
        builder.setTitle(if (isVideo) R.string.video_menu else R.string.image_menu)

        // 画像・動画プレビュー
        builder.addMenu(
                R.string.media_menu_preview,
                if (isVideo) TPIcons.previewVideo else TPIcons.previewImage) {
            // index is passed unchanged, so it is -1 when no entity matched.
            f.mediaUrlPresenter.openMediaForMastodon(
                f.requireActivity(), f, status, index)

            f.safeCloseCurrentDialog()
        }
        // ブラウザで開く
        builder.addMenu(R.string.browser_open_browser_button, TPIcons.shareWithBrowser) {
            // The activity is looked up again when tapped, and the action is skipped if it is
            // gone.
            val fennoRiaActivity = f.fennoRiaActivity ?: return@addMenu
            val url =
                if (isVideo) {
                    logger.dd("mediaUrl[" + mediaUrl + "], ee[" + ee +
                        "], renderMediaEntityList[" + renderMediaEntityList.joinToString(",") + "]")
                    ee?.url
                } else {
                    mediaUrl
                }
            fennoRiaActivity.openExternalBrowser(url)
            f.safeCloseCurrentDialog()
        }

        builder.create().show()
    }

}
