/*
 * Opens the account list over the current activity and routes each user action from it. show reads
 * the main account id first. On the main dispatcher it then hands ShowAccountListDelegate a set of
 * callbacks. Picking another account asks the view model to switch accounts and reboot, while
 * picking the current Twitter account re-verifies its credentials. The menu opens a submenu, or
 * asks for confirmation before adding an account without login. Reorder opens the reorder dialog
 * and then reopens the list. Closing fires the view model events that refresh the side menu and
 * the tab colors.
 */
package com.fennoria.main_usecase_impl.usecase

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.fennoria.common.R as CommonR

class ShowAccountListPresenter(private val tp: FennoRiaInterface) {

    private val logger: MyLogger = tp.logger

    /**
     * onConfirm runs only on OK; the null listener means cancel just closes the dialog.
     */
    private fun showAddAccountWithoutLoginConfirmDialog(onConfirm: () -> Unit) {
        val b = MyAlertDialog.Builder(tp)
        b.setAppTitleWithIcon()
        b.setMessage(tp.getString(R.string.add_account_without_login_message))
        b.setPositiveButton(CommonR.string.common_ok) { _, _ -> onConfirm() }
        b.setNegativeButton(CommonR.string.common_cancel, null)
        b.show()
    }

    /**
     * The dialog is created in a coroutine on the main dispatcher, and onReordered is passed
     * straight through to it.
     */
    private fun showReorderDialog(onReordered: () -> Boolean) {
        tp.lifecycleScope.launch(Dispatchers.Main) {
            ShowReorderAccountsDialogPresenter(tp).show(onReordered)
        }
    }

    fun show() {
        // Read once before launching and passed to the delegate and the submenu. The selection
        // callback instead rereads the main id at the moment an account is picked.
        val mainAccountIdWIN = tp.accountProvider.getMainAccountIdWIN()

        tp.lifecycleScope.launch(Dispatchers.Main) {
            val showAccountListDelegate = ShowAccountListDelegate()
            showAccountListDelegate.showAsync(
                context = null,
                activity = tp,
                onVerifySuccess = null,
                mainAccountIdWIN = mainAccountIdWIN,
                serviceTypes = ServiceType.all,
                onAccountSelected = { selectedAccount ->
                    // アカウントが切り替えられた
                    val selectedAccountId = selectedAccount.accountId
                    val selectedScreenName = selectedAccount.screenName
                    logger.ii("!!", "切替先のアカウント[${selectedAccountId}][@${selectedScreenName}]")
                    if (selectedAccount.accountIdWIN == tp.accountProvider.getMainAccountIdWIN()) {
                        // 同じアカウントが選択された
                        if (selectedAccount.serviceType.isTwitter) {
                            // Twitterの場合だけ再認証する
                            logger.i("現在と同じアカウントなので認証情報を再取得する")
                            // Runs only when the same account is picked and it is Twitter; picking
                            // the current account on any other service does nothing.
                            val useCase = TwVerifyCredentialsUseCase(tp, selectedAccount.accountId)
                            useCase.start()
                        }
                    } else {
                        // アカウント切替指示
                        tp.viewModel.changeAccountAndReboot.value = selectedAccount
                    }
                },
                onAccountMenu = {
                        v, account, requestCodeList, dialog, userWrap ->
                    if (account != null) {
                        // A non-null account opens its submenu; a null account stands for the
                        // add-without-login entry.
                        ShowAccountSubMenuPresenter(tp, dialog)
                            .show(account, mainAccountIdWIN, v, requestCodeList, userWrap)
                    } else {
                        // ログインなしでアカウント追加
                        showAddAccountWithoutLoginConfirmDialog {
                            logger.ii("!!", "ログインなしでアカウント追加")
                            AddAccountPresenter(tp).addAccount(v, true)
                            // The dialog may be null, so it is dismissed only when present, after
                            // adding starts.
                            dialog?.dismiss()
                        }
                    }
                },
                onAddAccount = { v, dialog ->
                    logger.ii("!!", "アカウント追加 ($v)")
                    AddAccountPresenter(tp).addAccount(v, false)
                    dialog?.dismiss()
                },
                onReorder = {
                    logger.ii("アカウント並び替え")
                    showReorderDialog {
                        // 画面更新
                        val handler = Handler(Looper.getMainLooper())
                        // Posting to the main looper waits to reopen the list until the current
                        // callback returns. handler.post returns a Boolean, and as the lambda's
                        // last expression it becomes the result that onReordered needs.
                        handler.post {
                            // A new presenter rebuilds the list so it shows the new order.
                            ShowAccountListPresenter(tp).show()
                        }
                    }
                },
                onClose = {
                    logger.ii("アカウント一覧を閉じる")

                    // サイドメニューの更新と
                    tp.viewModel.setupSideMenuEvent.call()
                    // タブ色の更新
                    tp.viewModel.pagerTabStripColorUpdated.value = tp.viewModel.currentTab
                    tp.viewModel.notifyPagerDataSetChanged.call()
                }
            )
        }
    }
}
