/*
 * Shows a short notice as either a snackbar or a toast with an icon, chosen by
 * TPConfig.useSnackbarForLikeRTNotice. The account-based variant launches in the view model scope
 * and resolves the account's service type and icon on Dispatchers.Default. It falls back to the
 * profile icon, then displays back on the scope's dispatcher. The string-resource overloads only
 * resolve the text and delegate. showSnackbar anchors the bar on the pager and raises it above the
 * bottom toolbar while that toolbar is shown.
 */
package com.fennoria.main.presenter

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import com.fennoria.FennoRia
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.SnackBarUtil
import com.fennoria.shared_core.util.SnackBarWrapper
import com.fennoria.shared_core.util.ToastUtil
import com.fennoria.shared_core.util.lookupServiceType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityShowSnackbarDelegate(val tp: FennoRia) {

    private val logger: MyLogger by lazy { tp.logger }

    private val accountRepository: AccountRepository by lazy {
        tp.accountRepository
    }

    fun showSnackbarOrToast(accountIdWIN: AccountIdWIN, messageText: CharSequence) {
        tp.viewModel.viewModelScope.launch {
            logger.dd { "accountIdWIN[$accountIdWIN]" }
            // When lookupServiceType returns null, the icon fetch is skipped and null is returned,
            // which leads to the profile-icon fallback below.
            val iconDrawable = withContext(Dispatchers.Default) {
                val tpServiceType = accountIdWIN.lookupServiceType(accountRepository)
                if (tpServiceType == null) {
                    null
                } else {
                    CoroutineUtil.getAccountIconDrawable(tp, accountIdWIN, tpServiceType)
                }
            }

            // アイコン取得できたか
            val drawable =
                iconDrawable
                    ?: TPIcons.profile.toDrawableWithBounds(tp)
                        .also {
                            logger.dd { "fallback" }
                        }

            // Notices about an account never carry an action, so action text and callback are both
            // null.
            showSnackbarOrToastWithDrawable(drawable, messageText, null, null)
        }
    }

    fun showSnackbarOrToastWithDrawable(
        drawable: Drawable?,
        messageText: CharSequence,
        actionText: String?,
        action: (() -> Unit)?,
    ) {
        // The setting is cast to Boolean. When it is false, the toast shows only the icon and
        // text, and any action passed in is dropped.
        if (TPConfig.useSnackbarForLikeRTNotice.value as Boolean) {
            // スナックバー
            showSnackbar(drawable, messageText, actionText, action)
        } else {
            // トースト
            ToastUtil(tp).show(drawable, messageText)
        }
    }

    fun showSnackbarOrToast(accountIdWIN: AccountIdWIN, stringResId: Int) {
        val messageText = tp.getString(stringResId)
        showSnackbarOrToast(accountIdWIN, messageText)
    }

    fun showSnackbarOrToastWithDrawable(drawable: Drawable?, stringResId: Int) {
        val messageText = tp.getString(stringResId)
        showSnackbarOrToastWithDrawable(drawable, messageText, null, null)
    }

    /**
     * Always uses a snackbar with the launcher icon, whatever useSnackbarForLikeRTNotice says.
     */
    fun showSnackbarWithLauncherIcon(messageText: CharSequence, actionText: String?, action: (() -> Unit)?) {
        val drawable = SnackBarUtil.createSnackbarLauncherIcon(tp.resources)
        showSnackbar(drawable, messageText, actionText, action)
    }

    fun showSnackbar(drawable: Drawable?, messageText: CharSequence, actionText: String?, action: (() -> Unit)?) {
        val snackBarWrapper = SnackBarWrapper(tp)
        val viewPager = tp.binding.drawerLayoutArea.pager
        // pager を基準に表示する
        snackBarWrapper.targetView(viewPager)
        // The bottom margin is the toolbar wrapper's current height in pixels, so the bar sits
        // above the toolbar instead of covering it.
        if (tp.toolbarShown) {
            // 下部ツールバーの上に表示する
            snackBarWrapper.bottomMarginPx(tp.binding.drawerLayoutArea.bottomToolbarWrapper.height)
        }
        // The action is attached only when both the text and the callback are non-null. Either one
        // alone is ignored.
        if (action != null && actionText != null) {
            snackBarWrapper.setAction(actionText, action)
        }
        snackBarWrapper.show(drawable, messageText)
    }
}
