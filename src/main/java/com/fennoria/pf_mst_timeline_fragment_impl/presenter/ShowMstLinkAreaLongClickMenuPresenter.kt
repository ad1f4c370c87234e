/*
 * Builds and shows the long-press menu for a link preview card in the Mastodon timeline. When the
 * card has an image, the menu adds an image viewer preview and a link-area thumbnail size setting.
 * It always adds an entry that opens the URL in an external browser, with a right icon that opens
 * a URL submenu. The shown dialog is stored in the fragment's currentDialog, so the menu actions
 * can later close it through safeCloseCurrentDialog.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.annotation.SuppressLint
import com.fennoria.config_api.ConfigProvider
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_api.ImageViewerMediaParam
import jp.quasatro.util.MyLog
import torvanix.api.entity.PreviewCard
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowMstLinkAreaLongClickMenuPresenter(private val f: MstTimelineFragment) : KoinComponent {
    private val configProvider by inject<ConfigProvider>()

    @SuppressLint("NotifyDataSetChanged")
    fun show(
        card: PreviewCard,
        url: String
    ) {
        MyLog.dd("URLのサブメニュー表示[$url]")

        // Nothing is shown when the fragment has no activity.
        val activity = f.fennoRiaActivity ?: return

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        val title = card.title
        // An empty card title leaves the dialog untitled instead of showing a blank title.
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }

        // 画像プレビュー
        val image = card.image
        // Both image entries appear only when the card carries an image, and the lambdas capture
        // that non-null value.
        if (image != null) {
            builder.addMenu(R.string.image_menu_preview, TPIcons.previewImage) {
                val intent = activity.activityProvider.createImageViewerActivityIntent(
                    activity,
                    ImageViewerMediaParam(image, url)
                )
                activity.startActivity(intent)
            }
            // リンクエリアのサムネイルサイズ
            builder.addMenu(R.string.config_change_link_area_thumbnail_size, f3.a_2.PICTURE, TPColor.COLOR_BLUE) {
                // The callback redraws every adapter row so thumbnails pick up the new size, which
                // is why show carries the NotifyDataSetChanged suppression.
                configProvider.showLinkAreaThumbnailSizeConfigDialog(activity) {
                    f.mAdapter?.notifyDataSetChanged()
                }

                // This runs right after the size dialog is requested, not when it finishes; the
                // redraw callback runs on its own.
                f.safeCloseCurrentDialog()
            }
        }
        // ブラウザで開く
        builder.addMenu(url, TPIcons.viewUrl) {
            activity.openExternalBrowser(url)

            f.safeCloseCurrentDialog()
        }.setRightIcon {
            // サブメニュー Open - の表示
            activity.mainUseCaseProvider.showUrlSubMenu(activity, url) { f.safeCloseCurrentDialog() }
        }.setFaviconBaseUrl(url)

        // Stored because the entry actions above run later and close this dialog through the
        // fragment.
        val dialog = builder.create().show()
        f.currentDialog = dialog
    }

}
