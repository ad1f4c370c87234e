/*
 * Builds and shows the long-click menu for a link card embedded in a Bluesky post. show() titles
 * the dialog with the card title when it is nonempty, and adds an image-preview entry only when
 * the card has a thumbnail. It always adds a URL entry: tapping it opens the external browser, and
 * its right icon opens the shared URL sub menu. The shown dialog is handed to the fragment, and
 * both URL handlers then call safeCloseCurrentDialog on that same fragment.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.annotation.SuppressLint
import com.fennoria.domain.TPIcons
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal

class ShowBsLinkAreaLongClickMenuPresenter(private val fragment: BsTimelineFragment) : KoinComponent {
    val logger: MyLogger = fragment.logger

    @SuppressLint("NotifyDataSetChanged")
    fun show(external: EmbedExternalViewExternal) {
        logger.dd {
            "URLのサブメニュー表示[$external]"
        }

        // With no fennoRiaActivity, show() returns before any dialog is built, so nothing is
        // shown.
        val activity = fragment.fennoRiaActivity ?: return

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        if (external.title.isNotEmpty()) {
            builder.setTitle(external.title)
        }

        val thumb = external.thumb
        if (thumb != null) {
            // The viewer receives the thumbnail value itself, wrapped in ImageViewerMediaParam.
            builder.addMenuByAction(MenuActionType.PreviewImage) {
                activity.startActivity(activity.activityProvider.createImageViewerActivityIntent(activity, ImageViewerMediaParam(thumb)))
            }
        }
        val url = external.uri
        // The raw URI serves as the label, the tap target, the sub-menu argument and the favicon
        // base.
        builder.addMenu(MenuIcon(TPIcons.viewUrl), url) { openUrlInBrowser(activity, url) }
            .setRightIcon {
                showUrlSubMenu(activity, url)
            }
            .setFaviconBaseUrl(url)

        // ダイアログ表示
        val dialog = builder.create()
        val baseDialog = dialog.show()

        // The fragment keeps this shown dialog as its current one, which is what the URL handlers
        // below close.
        fragment.setCurrentDialog(baseDialog)
    }

    private fun showUrlSubMenu(activity: FennoRiaInterface, url: String) {
        // The current dialog is closed once the sub menu finishes
        activity.mainUseCaseProvider.showUrlSubMenu(activity, url) {
            fragment.safeCloseCurrentDialog()
        }
    }

    private fun openUrlInBrowser(activity: FennoRiaInterface, url: String) {
        // The browser is opened first; the menu is closed afterwards.
        activity.openExternalBrowser(url)

        fragment.safeCloseCurrentDialog()
    }
}
