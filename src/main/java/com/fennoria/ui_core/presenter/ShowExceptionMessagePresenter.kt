/*
 * Turns error results into something the user sees. showErrorMessage takes an
 * ExceptionToMessageConverter.Result and, depending on its subtype, shows a Toast, a snackbar that
 * can open the full dialog, a plain error dialog or a re-login dialog, or hands off to
 * mainUseCaseProvider. Every dialog is built with MyAlertDialog.Builder. The plain and snackbar
 * paths end in showErrorMessageDialog, which adds an account title and a delayed icon only when
 * both an account id and a scope are given. The Boolean overload wraps text into a Dialog or Toast
 * result and reuses the same dispatch.
 */
package com.fennoria.ui_core.presenter

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.fennoria.android_core.SnackbarOrToastSupport
import com.fennoria.android_core.asMainActivityProvider
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.core.api.LoginType
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.ServiceType
import com.fennoria.shared_core.util.accountAliasOrScreenName
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.TPDialogUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkBrowserUtil
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ShowExceptionMessagePresenter: KoinComponent {
    /**
     * These are Koin lazy injections, resolved the first time a dialog path reads them, so Koin
     * must be started before any method here runs.
     */
    private val accountRepository: AccountRepository by inject()
    private val activityProvider: ActivityProvider by inject()
    private val flavorConstants: FlavorConstants by inject()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    /**
     * DMアクセス権なしの場合の処理(現在は何も表示しない)
     */
    private fun _showDirectMessageNotAllowedMessageDialog(context: Context) {
    }

    /**
     * エラーダイアログを表示
     *
     * @param context コンテキスト
     * @param result エラーメッセージ
     */
    private fun _showErrorMessageDialog(context: Context, result: ExceptionToMessageConverter.Result) {
        showErrorMessageDialog(context, result.message)
    }

    /**
     * エラーダイアログを表示(再ログインする場合)
     *
     * @param context コンテキスト
     * @param result エラーメッセージ
     */
    private fun _showErrorMessageDialogWithReauth(
        context: Context,
        result: ExceptionToMessageConverter.Result,
        accountId: AccountIdWIN?
    ) {
        val dialogBuilder = MyAlertDialog.Builder(context)
        dialogBuilder.setMessage(result.message)
        // On "yes", a known account whose serviceType is ServiceType.Bluesky opens a login screen
        // for that one account, using its raw screen name and, for BlueskyAccount instances, its
        // authType. A null accountId, an unknown account or any other service falls through to the
        // onboarding login in LoginType.Reauth mode.
        dialogBuilder.setPositiveButton(R.string.common_yes) { _, _ ->
            if (accountId != null) {
                val account = accountRepository.getAccountByAccountId(accountId)
                if (account != null && account.serviceType == ServiceType.Bluesky) {
                    // ブルスカアカウントの場合は、エラーになったアカウントに対してのみ再ログイン画面を開く
                    val intent = activityProvider.createLoginToBlueskyActivityIntent(
                        context,
                        account.screenName.rawValue, // bluesky用なのでrawValueでいいはず(平文)
                        (account as? BlueskyAccount)?.authType
                    )
                    // The Bluesky intent is started only from an Activity context. If the context
                    // is not an Activity, nothing opens, because the return below still skips the
                    // generic reauth path.
                    if (context is Activity) {
                        context.startActivity(intent)
                    }
                    return@setPositiveButton
                }
            }

            // 上記以外は再認証用のログイン画面を起動
            context.asMainActivityProvider().startOnboardingLoginActivity(context, LoginType.Reauth)
        }
        dialogBuilder.setNegativeButton(R.string.common_cancel)
        // The official-site button is added only when the context is an Activity; other contexts
        // get just the yes and cancel buttons.
        if (context is Activity) {
            dialogBuilder.setNeutralButton(R.string.check_official_site) { _, _ ->
                TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(context, "https://official-site.example")
            }
        }
        dialogBuilder.create().show()
    }

    /**
     * エラーダイアログを表示
     *
     * @param context コンテキスト
     * @param fullMessage エラーメッセージ
     */
    fun showErrorMessageDialog(
        context: Context,
        fullMessage: CharSequence,
        accountId: AccountIdWIN? = null, // アバターアイコン表示用
        scope: CoroutineScope? = null // アバターアイコン表示用
    ) {
        val dialogBuilder = MyAlertDialog.Builder(context)
        dialogBuilder.setMessage(fullMessage)
        dialogBuilder.setPositiveButton(R.string.common_ok)

        // The account is looked up only when both accountId and scope are non-null. If either is
        // missing, or the lookup finds nothing, the dialog takes the app-name branch.
        val account = if (accountId != null && scope != null) {
            accountRepository.getAccountByAccountId(accountId)
        } else {
            null
        }

        val dialog = if (account != null) {
            // アカウントあり

            // タイトルにアカウント名を表示し、アカウントのアイコンを遅延設定する
            dialogBuilder.setTitle(account.accountAliasOrScreenName)
            val dialog = dialogBuilder.create()
            // The scope!! cannot fail here, because account is non-null only when scope was
            // non-null above. The icon is set after create and before show, using the account's
            // screen name, service type and id.
            TPDialogUtil.setAccountIconWithDelay(
                dialog,
                context,
                scope!!,
                account.screenNameWIN,
                account.serviceType,
                accountId
            )
            dialog.show()
        } else {
            // アカウントなし

            dialogBuilder.setTitle(com.fennoria.android_core.R.string.app_name)
            // Without an account, the dialog falls back to the app name as its title and the app
            // icon.
            dialogBuilder.setIcon(com.fennoria.android_core.R.drawable.ic_app_icon)
            dialogBuilder.show()
        }

        // This runs after the dialog is shown and makes links in the message text tappable. If the
        // message view is absent or is not a TextView, the step does nothing.
        dialog.findViewById<View>(android.R.id.message)?.let { view ->
            (view as? TextView)?.let { textView ->
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * 認証エラーで再認証が必要が場合の、復帰不能のエラーメッセージを表示
     *
     * @param activity コンテキスト
     * @param onDismiss ダイアログを閉じたときの処理
     */
    fun showFatalAuthenticationErrorDialog(
        activity: Activity,
        onDismiss: () -> Unit
    ) {
        val dialog = MyAlertDialog.Builder(activity)

        dialog.setMessage(R.string.fatal_authenticate_error_message)
        dialog.setPositiveButton(R.string.check_official_site) { dialog1, which ->
            TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(activity, "https://official-site.example")
        }
        dialog.setNegativeButton(R.string.common_cancel)
        // onDismiss runs on every dismissal, whether from either button or any other close, so
        // callers should put their follow-up work there rather than in a button handler.
        dialog.setOnDismissListener {
            onDismiss()
        }

        dialog.create().show()
    }

    fun showErrorMessage(
        context: Context?,
        result: ExceptionToMessageConverter.Result,
        accountId: AccountIdWIN?
    ) {
        // A null context only logs a warning, so the error is never shown.
        if (context == null) {
            MyLog.ww("context is null")
            return
        }

        // The message is cut to at most 300 characters: a 450-character message keeps its first
        // 300, and a 120-character one stays whole. This shortened text is used only for the log
        // line and the Toast; the dialog branches read result.message or fullMessage in full.
        val message = result.message.subSequence(0, if (result.message.length >= 300) 300 else result.message.length).toString()
        MyLog.ee("showErrorMessage[$message], mode[${result.javaClass}]")

        when (result) {
            is ExceptionToMessageConverter.Result.Toast -> {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
            is ExceptionToMessageConverter.Result.SnackbarOrDialog -> {
                // Contexts that implement SnackbarOrToastSupport get a short snackBarMessage with
                // a "More" action that opens the full dialog. Other contexts get the dialog
                // directly. Null account and scope mean the dialog carries no account title or
                // icon.
                if (context is SnackbarOrToastSupport) {
                    context.showSnackbarWithLauncherIcon(
                        result.snackBarMessage,
                        "More"
                    ) {
                        showErrorMessageDialog(context, result.fullMessage, null, null)
                    }
                } else {
                    showErrorMessageDialog(context, result.fullMessage, null, null)
                }
            }
            is ExceptionToMessageConverter.Result.DMReauthDialog -> {
                // The helper's body is empty, so a DMReauthDialog result produces no visible
                // output.
                _showDirectMessageNotAllowedMessageDialog(context)
            }
            is ExceptionToMessageConverter.Result.ReauthDialog -> {
                _showErrorMessageDialogWithReauth(context, result, accountId)
            }
            is ExceptionToMessageConverter.Result.Dialog -> {
                _showErrorMessageDialog(context, result)
            }
            is ExceptionToMessageConverter.Result.RTimelineLimitExceededDialog -> {
                mainUseCaseProvider.showRTimelineLimitExceededDialog(context)
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * エラーメッセージを表示
     *
     * @param explain エラーメッセージ
     * @param showAlert 処理の方向(true:ダイアログ表示, false:Toast表示)
     */
    fun showErrorMessage(context: Context, explain: CharSequence, showAlert: Boolean, accountId: AccountIdWIN?) {
        // For example, showAlert = true yields a Dialog result, which the dispatch above routes to
        // _showErrorMessageDialog; false yields a Toast.
        val result = if (showAlert) {
            ExceptionToMessageConverter.Result.Dialog(explain)
        } else {
            ExceptionToMessageConverter.Result.Toast(explain)
        }
        showErrorMessage(context, result, accountId)
    }
}
