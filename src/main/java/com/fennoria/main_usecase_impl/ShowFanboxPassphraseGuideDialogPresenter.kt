package com.fennoria.main_usecase_impl

import android.content.Context
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import jp.quasatro.util.TkBrowserUtil

/**
 * The guide to FANBOX support and its passphrase: subscribe in the store instead (handed back to
 * the caller), look at FANBOX, or enter the current passphrase.
 */
class ShowFanboxPassphraseGuideDialogPresenter(
    private val context: Context,
    private val onSubscribeClicked: () -> Unit,
) {
    fun showPassphraseGuideDialog() {
        createIconAlertDialogBuilderFromIconProvider(context).run {
            setAppIcon()
            setTitle("FANBOXとあいことば認証について")

            // Assigned by show() at the end, before any menu handler can run.
            var dialog: IconAlertDialog? = null
            addMenu(MenuIcon(TPIcons.debugInfo),
                "FANBOXでご支援いただいた方は、FANBOXで公開している最新のあいことばを入力すると定期購入と同じ機能を利用できます。") {
                // 説明表示のみ
            }
            addMenu(MenuIcon(TPIcons.cart), "Playストアで定期購入する") {
                dialog?.dismiss()
                onSubscribeClicked()
            }
            addMenu(MenuIcon(TPIcons.fanbox), "FANBOXを確認する") {
                TkBrowserUtil.openExternalBrowser(context, "https://creator.fanbox.example/")

                // Cancelling the passphrase dialog brings this guide back.
                ShowPassphraseInputDialogPresenter(context).showPassphraseDialog {
                    showPassphraseGuideDialog()
                }
                dialog?.dismiss()
            }
            addMenu(MenuIcon(TPIcons.editあいことば), "最新のあいことばを入力する") {
                ShowPassphraseInputDialogPresenter(context).showPassphraseDialog {
                    showPassphraseGuideDialog()
                }
                dialog?.dismiss()
            }
            setPositiveButton("OK")
            setAutoCloseDialog(false)
            dialog = show()
        }
    }
}
