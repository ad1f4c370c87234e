/*
 * Shows a user notice in the main activity, either as a snackbar over the pager or as a toast,
 * depending on TPConfig2.useSnackbarForLikeRTNotice. The account-based overloads look up the
 * account's icon on Dispatchers.Default inside the view model's scope and fall back to the profile
 * icon. Every path then goes through showSnackbarOrToastWithDrawable. The Int overloads resolve
 * the string resource first and delegate to the CharSequence versions.
 */
package com.fennoria.android_main.presenter

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SnackBarUtil
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.lookupServiceType
import com.fennoria.domain.AccountIdWIN
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.ui_core.util.CoroutineUtil
import com.fennoria.ui_core.util.SnackBarWrapper
import com.fennoria.ui_core.util.ToastUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityShowSnackbarDelegate(val tp: FennoRia) {
    private val logger: MyLogger by lazy { tp.logger }
    private val accountRepository: AccountRepository by lazy { tp.accountRepository }

    fun showSnackbar(drawable: Drawable?, message: CharSequence, actionTitle: String?, actionBlock: (() -> Unit)?) {
        SnackBarWrapper(tp)
            .targetView(tp.binding.drawerLayoutArea.pager)
            .also {
                // The bottom margin takes the bottom toolbar wrapper's height at the moment of the
                // call, so the snackbar sits above the toolbar only while it is shown.
                if (tp.toolbarShown) {
                    it.bottomMarginPx(tp.binding.drawerLayoutArea.bottomToolbarWrapper.height)
                }
            }
            .also {
                // The action is attached only when both the title and the block are non-null; if
                // either is null, the snackbar has no action.
                if (actionBlock != null && actionTitle != null) {
                    it.setAction(actionTitle, actionBlock)
                }
            }
            .show(drawable, message)
    }

    fun showSnackbarOrToast(accountIdWIN: AccountIdWIN, message: CharSequence) {
        // The call returns at once and the notice appears later; the work is tied to the view
        // model's lifetime, so it is cancelled with that scope.
        tp.viewModel.viewModelScope.launch {
            logger.dd { "accountIdWIN[${accountIdWIN}]" }
            val drawable =
                withContext(Dispatchers.Default) {
                    // No account icon can be loaded without a known service type
                    val serviceType = accountIdWIN.lookupServiceType(accountRepository)
                        ?: return@withContext null
                    CoroutineUtil.getAccountIconDrawable(
                        tp,
                        accountIdWIN,
                        serviceType
                    )
                } ?: let{
                    TPIcons.profile.toDrawableWithBounds(tp)
                        .also { logger.dd { "fallback" } }
                }

            showSnackbarOrToastWithDrawable(drawable, message, null, null)
        }
    }

    fun showSnackbarOrToast(accountIdWIN: AccountIdWIN, message: Int) {
        showSnackbarOrToast(accountIdWIN, tp.getString(message))
    }

    fun showSnackbarOrToastWithDrawable(drawable: Drawable?, message: Int) {
        showSnackbarOrToastWithDrawable(drawable, tp.getString(message), null, null)
    }

    fun showSnackbarOrToastWithDrawable(
        drawable: Drawable?,
        message: CharSequence,
        actionTitle: String?,
        actionBlock: (() -> Unit)?
    ) {
        // With the setting on, the snackbar path is used and the action arguments are honoured;
        // the toast path drops them.
        if (TPConfig2.useSnackbarForLikeRTNotice.value) {
            showSnackbar(drawable, message, actionTitle, actionBlock)
        } else {
            ToastUtil(tp).show(drawable, message)
        }
    }

    fun showSnackbarWithLauncherIcon(message: CharSequence, actionTitle: String?, actionBlock: (() -> Unit)?) {
        // This method always shows a snackbar, whatever the config flag says.
        val drawable = SnackBarUtil.createSnackbarLauncherIcon(tp.resources)
        showSnackbar(drawable, message, actionTitle, actionBlock)
    }
}
