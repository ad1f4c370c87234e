/*
 * Builds and shows the long-press menu for a timeline row's link area. show() reads the first
 * link's complementary data from the status and adds a title, plus preview and thumbnail-size
 * items only when an image URL is known. It then adds the URL item, whose right icon opens a URL
 * submenu, and in debug mode a redraw item for the row. The built dialog is stored in the
 * fragment's currentDialog so menu actions can close it through safeCloseCurrentDialog.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.annotation.SuppressLint
import com.fennoria.config_api.ConfigProvider
import com.fennoria.core.AppCache
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core.util.LinkAreaDelegate
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_api.ImageViewerMediaParam
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Status

class ShowLinkAreaLongClickMenuPresenter(val f: TimelineFragment) : KoinComponent {
    private val configProvider: ConfigProvider by inject()

    @SuppressLint("NotifyDataSetChanged")
    fun show(status0: Status, status: Status, url: String, i: Int) {
        MyLog.dd("URLのサブメニュー表示[$url]")

        // Without an attached activity there is nothing to build the dialog on, so no menu is
        // shown.
        val fennoRiaInterface: FennoRiaInterface = f.fennoRiaActivity ?: return
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(fennoRiaInterface)
        val linkComplementaryData = LinkAreaDelegate.getFirstLinkComplementaryData(status)
        if (linkComplementaryData?.title != null) {
            iconAlertDialogBuilder.setTitle(linkComplementaryData.title)
        }

        // プレビュー画像表示オプション
        if (linkComplementaryData?.imageUrl != null) {
            iconAlertDialogBuilder.addMenu(
                R.string.image_menu_preview,
                TPIcons.previewImage
            ) {
                val intent = fennoRiaInterface.activityProvider.createImageViewerActivityIntent(
                    fennoRiaInterface, ImageViewerMediaParam(linkComplementaryData.imageUrl!!, url)
                )
                fennoRiaInterface.startActivity(intent)
            }

            // リンク領域のサムネイルサイズの切替
            iconAlertDialogBuilder.addMenu(
                R.string.config_change_link_area_thumbnail_size,
                f3.a_2.PICTURE,
                TPColor.COLOR_BLUE
            ) {
                // The callback refreshes the whole adapter so every visible row picks up the new
                // thumbnail size, which is why the lint warning is suppressed.
                configProvider.showLinkAreaThumbnailSizeConfigDialog(fennoRiaInterface) {
                    f.mAdapter?.notifyDataSetChanged()
                }
                // Closes this link menu right after opening the size dialog.
                f.safeCloseCurrentDialog()
            }
        }

        // URLを表示(外部ブラウザで開くオプション、右アイコンでURLサブメニュー表示)
        val urlMenuItem = iconAlertDialogBuilder.addMenu(
            url,
            TPIcons.viewUrl
        )
        {
            // 外部ブラウザで開く
            fennoRiaInterface.openExternalBrowser(url)

            // ダイアログを閉じる
            f.safeCloseCurrentDialog()
        }
        // URLサブメニュー表示
        urlMenuItem.setRightIcon {
            // URLサブメニュー表示
            fennoRiaInterface.mainUseCaseProvider.showUrlSubMenu(
                fennoRiaInterface, url
            ) {
                // ダイアログを閉じる
                f.safeCloseCurrentDialog()
            }
        }.setFaviconBaseUrl(url)

        // デバッグ機能
        if (TkConfig.debugModeValue.value) {
            // この行の debugInfo
            val stat = if (linkComplementaryData != null) 1 else 0
            // Both lengths are null when there is no data or the field is missing, so the label
            // prints "null"; for example i=3, a 40-character image URL and no title give "3: …
            // stat[1], url[40], title[null]".
            val cachedUrlLen = linkComplementaryData?.imageUrl?.length
            val cachedTitleLen = linkComplementaryData?.title?.length
            iconAlertDialogBuilder.addMenu(
                i.toString() + ": この行の再描画: stat[" + stat + "], url[" + cachedUrlLen + "], title[" + cachedTitleLen + "]",
                TPIcons.reload
            ) {
                // 強制再描画
                forceRenderItem(f, status0)
            }
        }

        // ダイアログ表示
        f.currentDialog = iconAlertDialogBuilder.create().show()
    }


    private fun forceRenderItem(fragment: TimelineFragment, status: Status) {
        // 指定のステータス index を取得
        val index: Int = fragment.viewModel.mStatusList.indexOfFirst {
            // Rows are matched by status id, so a status that is no longer in the list is not
            // found.
            it.id == status.id
        }
        // Reports the unknown id and stops without refreshing anything.
        if (index == -1) {
            fragment.fennoRiaActivity?.showSnackbarOrToast(
                null,
                "インデックス不明[${status.id}]"
            )
            return
        }

        // リンク領域再取得用の情報破棄
        val url = LinkAreaDelegate.getFirstLinkUrl(status.getRetweetedStatusOrStatus())
        if (url != null) {
            AppCache.sLinkComplementRetryInfoMap.g(url)
        }

        // 指定のステータス index をリフレッシュする
        fragment.viewModel.notifyListDataChanged(index)

        fragment.fennoRiaActivity?.showSnackbarOrToast(
            null,
            "再描画しました[$index]"
        )
    }
}
