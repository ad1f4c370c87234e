/*
 * Shows error messages as a toast, a snackbar or an alert dialog, chosen by the
 * ExceptionToMessageConverter.Result subtype passed to the central showErrorMessage. The Boolean
 * overload wraps a plain message as a Dialog or Toast result and forwards it there. The dialog
 * paths end in showErrorMessageDialog, or in the re-authentication dialog, which sends Bluesky
 * accounts to a Bluesky login screen and other accounts to onboarding re-login. The four
 * collaborators are injected by Koin and resolved on first use.
 */
package com.fennoria.shared_core.presenter

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.fennoria.auth_api.AccountRepository
import com.fennoria.auth_api.FlavorConstants
import com.fennoria.common.R
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.ServiceType
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.ExceptionToMessageConverter
import com.fennoria.shared_api.LoginType
import com.fennoria.shared_core.SnackbarOrToastSupport
import com.fennoria.shared_core.asMainActivityProvider
import com.fennoria.shared_core.util.getAccountAliasOrScreenName
import com.fennoria.shared_core.util.TPDialogUtil

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkBrowserUtil

import kotlinx.coroutines.CoroutineScope

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ShowExceptionMessagePresenter : KoinComponent {
    private val flavorConstants: FlavorConstants by inject()
    private val accountRepository: AccountRepository by inject()
    private val activityProvider: ActivityProvider by inject()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    fun showErrorMessage(context: Context, message: CharSequence, isDialog: Boolean, win: AccountIdWIN?) {
        showErrorMessage(
            context,
            if (isDialog) {
                ExceptionToMessageConverter.Result.Dialog(message)
            } else {
                ExceptionToMessageConverter.Result.Toast(message)
            },
            win
        )
    }

    /**
     * The account title and icon are used only when both win and coroutineScope are given, since
     * the delayed icon load runs in that scope; on that path context must not be null.
     */
    fun showErrorMessageDialog(context: Context?, message: CharSequence?, win: AccountIdWIN? = null, coroutineScope: CoroutineScope? = null) {
        val builder = MyAlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.common_ok)
        val account = if (win != null && coroutineScope != null) {
            accountRepository.getAccountByAccountId(win)
        } else {
            null
        }

        // Both branches show the dialog, and the value they yield is then searched for the message
        // view.
        val dialog = if (account != null) {
            builder.setTitle(account.getAccountAliasOrScreenName())
            val dialog = builder.create()
            val serviceType = account.serviceType
            val screenNameWIN = account.screenNameWIN
            TPDialogUtil.setAccountIconWithDelay(dialog, context!!, coroutineScope!!, screenNameWIN, serviceType, win)
            dialog.show()
        } else {
            builder.setTitle(com.fennoria.shared_core.R.string.app_name)
            builder.setIcon(flavorConstants.launcherDrawableRes)
            builder.show()
        }

        // Setting LinkMovementMethod makes links in the message tappable; if the view is missing
        // or not a TextView, nothing is changed.
        val messageText = dialog.findViewById<View>(android.R.id.message)
        (messageText as? TextView)?.movementMethod = LinkMovementMethod.getInstance()
    }

    fun showFatalAuthenticationErrorDialog(activity: Activity, onProceeded: () -> Unit) {
        val builder = MyAlertDialog.Builder(activity)
        builder.setMessage(com.fennoria.public_resource.R.string.fatal_authenticate_error_message)
        builder.setPositiveButton(com.fennoria.public_resource.R.string.check_official_site) { _, _ ->
            val url = "https://official-site.example"
            TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(activity, url)
        }
        builder.setNegativeButton(R.string.common_cancel)
        // onProceeded runs on any dismissal, whether the user taps the site button, taps cancel or
        // backs out.
        builder.setOnDismissListener { onProceeded() }
        builder.create().show()
    }

    fun showErrorMessage(context: Context?, result: ExceptionToMessageConverter.Result, win: AccountIdWIN?) {
        if (context == null) {
            MyLog.ww("context is null")
            return
        }

        // The text is cut to at most 300 characters for the toast and the log: a 1000-character
        // message keeps its first 300, and a 50-character one keeps all 50. The dialog branches
        // use the result's own, uncut text.
        val message = result.message.subSequence(0, 300.coerceAtMost(result.message.length)).toString()
        MyLog.ee("showErrorMessage[$message], mode[${result.javaClass}]")

        when (result) {
            is ExceptionToMessageConverter.Result.Toast -> {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }

            is ExceptionToMessageConverter.Result.SnackbarOrDialog -> {
                // The snackbar's "More" action opens the full message in a dialog. No win or scope
                // is passed, so that dialog always gets the app name title.
                if (context is SnackbarOrToastSupport) {
                    context.showSnackbarWithLauncherIcon(
                        result.snackBarMessage,
                        "More"
                    ) { showErrorMessageDialog(context, result.fullMessage) }
                } else {
                    showErrorMessageDialog(context, result.fullMessage)
                }
            }

            is ExceptionToMessageConverter.Result.DMReauthDialog -> {
                _showDirectMessageNotAllowedMessageDialog(context)
            }

            is ExceptionToMessageConverter.Result.ReauthDialog -> {
                // win is passed on so the positive button can pick a Bluesky login for that
                // account.
                _showErrorMessageDialogWithReauth(context, result, win)
            }

            is ExceptionToMessageConverter.Result.Dialog -> _showErrorMessageDialog(context, result)

            is ExceptionToMessageConverter.Result.RTimelineLimitExceededDialog -> {
                mainUseCaseProvider.showRTimelineLimitExceededDialog(context)
            }
        }
    }

    private fun _showErrorMessageDialog(
        context: Context,
        result: ExceptionToMessageConverter.Result
    ) {
        showErrorMessageDialog(context, result.message)
    }

    private fun _showErrorMessageDialogWithReauth(
        context: Context,
        result: ExceptionToMessageConverter.Result,
        win: AccountIdWIN?
    ) {
        val builder = MyAlertDialog.Builder(context)
        builder.setMessage(result.message)
        // The Bluesky login intent is started only when the context is an Activity, but it returns
        // in both cases, so a Bluesky account never reaches the onboarding login.
        builder.setPositiveButton(R.string.common_yes) { _, _ ->
            if (win != null) {
                val account = accountRepository.getAccountByAccountId(win)
                if (account != null && account.serviceType == ServiceType.Bluesky) {
                    val intent = activityProvider.createLoginToBlueskyActivityIntent(
                        context, account.screenName.rawValue,
                        (account as? BlueskyAccount)?.authType,
                    )
                    if (context is Activity) context.startActivity(intent)
                    return@setPositiveButton
                }
            }
            // This is reached when win is null, the account is not found, or the account is not
            // Bluesky.
            asMainActivityProvider(context)
                .startOnboardingLoginActivity(context, LoginType.Reauth)
        }
        builder.setNegativeButton(R.string.common_cancel)
        // The official-site button is added only for Activity contexts, which the browser helper
        // is given.
        if (context is Activity) {
            builder.setNeutralButton(com.fennoria.public_resource.R.string.check_official_site) { _, _ ->
                val url = "https://official-site.example"
                TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(context, url)
            }
        }
        builder.create().show()
    }

    private fun _showDirectMessageNotAllowedMessageDialog(context: Context) {
        // Nothing is shown for this case
    }
}
