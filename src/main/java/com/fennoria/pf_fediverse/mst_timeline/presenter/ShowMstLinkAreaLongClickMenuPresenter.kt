/*
 * Shows a long-press menu for a link preview card. The title comes from the card, the image
 * entries appear only when the card has an image, and a URL entry opens the external browser. That
 * entry's right icon opens a further URL submenu. The shown dialog is stored in the fragment's
 * currentDialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.annotation.SuppressLint
import com.fennoria.config_api.ConfigProvider
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.shared_api.ImageViewerMediaParam
import jp.quasatro.util.MyLog
import torvanix.api.entity.PreviewCard
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowMstLinkAreaLongClickMenuPresenter(private val f: MstTimelineFragment) : KoinComponent {
    /**
     * Resolved lazily through Koin on first use.
     */
    private val configProvider: ConfigProvider by inject()

    /**
     * The whole adapter is refreshed, because a new thumbnail size affects every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun show(card: PreviewCard, url: String) {
        MyLog.dd("URLのサブメニュー表示[$url]")
        val fennoRiaActivity = f.fennoRiaActivity ?: return

        val builder = createIconAlertDialogBuilderFromIconProvider(fennoRiaActivity)
        // An empty title leaves the dialog without a title.
        card.title.let {
            if (it.isNotEmpty()) {
                builder.setTitle(it)
            }
        }

        // Both image entries depend on the card's image URL; the preview receives both the image
        // URL and the link URL.
        card.image?.let { imageUrl ->
            builder.addMenuByAction(MenuActionType.PreviewImage) {
                fennoRiaActivity.startActivity(fennoRiaActivity.activityProvider.createImageViewerActivityIntent(fennoRiaActivity,
                    ImageViewerMediaParam(imageUrl, url)))
            }
            builder.addMenuByAction(MenuActionType.ChangeLinkAreaThumbnailSize) {
                configProvider.showLinkAreaThumbnailSizeConfigDialog(fennoRiaActivity) {
                    // Runs after the size is changed; nothing happens when the adapter is null.
                    f.mAdapter?.notifyDataSetChanged()
                }
                // Closes this menu right after opening the size dialog, without waiting for the
                // callback.
                f.safeCloseCurrentDialog()
            }
        }
        // The raw URL is used as the entry's label.
        builder.addMenu(MenuIcon(TPIcons.viewUrl), url) {
            fennoRiaActivity.openExternalBrowser(url)
            f.safeCloseCurrentDialog()
        }.setRightIcon {
            fennoRiaActivity.mainUseCaseProvider.showUrlSubMenu(fennoRiaActivity, url) {
                f.safeCloseCurrentDialog()
            }
        }.setFaviconBaseUrl(url)
        val dialog = builder.create().show()
        f.currentDialog = dialog
    }
}
