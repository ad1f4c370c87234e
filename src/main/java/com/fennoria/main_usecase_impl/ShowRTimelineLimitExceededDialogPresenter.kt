/*
 * Shows a menu dialog when the daily timeline fetch limit is reached. The items explain the free
 * limit, open the subscription config screen, open an external page, or ask for a passphrase. The
 * two passphrase items pass this method itself as onComplete, so cancelling the passphrase dialog
 * shows this dialog again. The handlers close the menu through a dialog variable that is assigned
 * only when show() returns.
 */
package com.fennoria.main_usecase_impl

import android.content.Context
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import jp.quasatro.util.TkBrowserUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowRTimelineLimitExceededDialogPresenter(
    private val context: Context
) : KoinComponent {
    private val activityProvider by inject<ActivityProvider>()

    fun showLimitExceededDialog() {
        createIconAlertDialogBuilderFromIconProvider(context).run {
            setAppIcon()
            setTitle("リクエスト回数の上限を超えました")

            // The lambdas capture this variable and read it when an item is tapped, after show()
            // has assigned it. Before that point the ?. makes dismiss a no-op.
            var dialog: IconAlertDialog? = null
            // The limit shown in the text is read from remote config each time the dialog is
            // built.
            addMenu(MenuIcon(TPIcons.debugInfo),
                "つぃぺんリサーチRは1日${FirebaseRemoteConfigRepository.twTimelineFetchLimitFree}回までTLを取得できます。\nこれ以上取得するには「Playストアでの定期購入」または「FANBOXでのご支援」をお願いします。") {
                // 説明表示のみ
            }
            // Opens the config activity in subscription mode, then closes this menu.
            addMenu(MenuIcon(TPIcons.cart), "Playストアで定期購入する") {
                val intent = activityProvider.createConfigActivityIntent(
                    context, ConfigMode.SUBSCRIPTION
                )
                context.startActivity(intent)
                dialog?.dismiss()
            }
            addMenu(MenuIcon(TPIcons.fanbox), "FANBOXを確認する") {
                TkBrowserUtil.openExternalBrowser(context, "https://creator.fanbox.example/")

                // The passphrase dialog opens at the same time as the browser, so it is waiting
                // when the user comes back. Cancelling it calls showLimitExceededDialog again.
                ShowPassphraseInputDialogPresenter(context).showPassphraseDialog {
                    showLimitExceededDialog()
                }

                dialog?.dismiss()
            }
            addMenu(MenuIcon(TPIcons.editあいことば), "最新のあいことばを入力する") {
                ShowPassphraseInputDialogPresenter(context).showPassphraseDialog {
                    showLimitExceededDialog()
                }

                dialog?.dismiss()
            }
            setPositiveButton("OK")
            // Auto-close is turned off, so each item closes the menu itself through
            // dialog?.dismiss(). The explanation item has no dismiss call and leaves the menu
            // open.
            setAutoCloseDialog(false)
            dialog = show()
        }
    }
}
