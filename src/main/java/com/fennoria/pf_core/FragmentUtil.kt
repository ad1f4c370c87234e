/*
 * Builds and shows alert dialogs for a pager fragment, tinted with the tab account's color and
 * icon when that account and a screen name are known. Both public builder overloads wrap their
 * builder in AlertDialogBuilderWrapper and pass it to one private routine. That routine looks up
 * the account by the fragment's tab account id. It then picks either TPDialogUtil's colored dialog
 * or a plain titled dialog whose icon is set later. A separate helper shows an IconAlertDialog,
 * sets the user icon by screen name, and hands the dialog back to the caller.
 */
package com.fennoria.pf_core

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fennoria.android_core.util.AlertDialogBuilderWrapper
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.ui_core.util.TPDialogUtil
import jp.quasatro.ui.MyAlertDialog

object FragmentUtil {
    private fun describeAccountColor(
        win: ScreenNameWIN,
        account: TPAccount
    ): String {
        return "アカウントカラー付きで表示する: $win, ${account.accountColor}"
    }

    /**
     * Overload for MyAlertDialog.Builder; it behaves the same as the IconAlertDialogBuilder
     * overload, since both reach the same wrapper-based routine.
     */
    fun createDialogWithAccountColorAndIcon(
        builder: MyAlertDialog.Builder,
        title: String?,
        win: ScreenNameWIN?,
        serviceType: ServiceType,
        pagerFragment: PagerFragmentImpl
    ) {
        createDialogWithAccountColorAndIconIn(
            AlertDialogBuilderWrapper(builder),
            title,
            win,
            serviceType,
            pagerFragment
        )
    }

    /**
     * The caller passes only the target screen name; the tab account id and the pane's service
     * type are read from the fragment itself.
     */
    fun showAccountRelationManagerDialog(
        pagerFragment: PagerFragmentImpl,
        screenNameWIN: ScreenNameWIN
    ) {
        pagerFragment.mainUseCaseProvider.showAccountRelationManagerDialog(
            pagerFragment,
            screenNameWIN,
            pagerFragment.tabAccountIdWIN,
            pagerFragment.paneType.serviceType
        )
    }

    fun createDialogWithAccountColorAndIcon(
        builder: IconAlertDialogBuilder,
        title: String?,
        win: ScreenNameWIN?,
        serviceType: ServiceType,
        pagerFragment: PagerFragmentImpl
    ) {
        createDialogWithAccountColorAndIconIn(
            AlertDialogBuilderWrapper(builder),
            title,
            win,
            serviceType,
            pagerFragment
        )
    }

    private fun createDialogWithAccountColorAndIconIn(
        builderWrapper: AlertDialogBuilderWrapper,
        title: String?,
        win: ScreenNameWIN?,
        serviceType: ServiceType,
        pagerFragment: PagerFragmentImpl
    ) {
        // The cast requires the PagerFragmentImpl instance to be a Fragment, and requireContext
        // below throws if that fragment is not attached.
        val fragment = pagerFragment as Fragment
        val context = fragment.requireContext()
        val lifecycleScope = fragment.lifecycleScope
        val logger = pagerFragment.logger
        val accountRepository = pagerFragment.accountRepository
        val tabAccountId = pagerFragment.tabAccountIdWIN

        // account を取得
        val account = accountRepository.getAccountByAccountId(tabAccountId)

        // The colored path needs both values; for example, a given win whose tab account id finds
        // no account falls to the else branch, which still gets the icon.
        val dialog = if (account != null && win != null) {
            // アカウントカラー付きで表示する
            logger.dd { describeAccountColor(win, account) }
            TPDialogUtil.createDialogWithAccountColorAndIcon(
                context,
                lifecycleScope,
                logger,
                builderWrapper,
                account,
                win,
                title
            )
        } else {
            // アカウント不明またはscreenNameWIN未指定
            logger.dd { describeMissingAccount(win) }
            // A null title becomes an empty title instead of leaving the builder's title unset.
            builderWrapper.setTitle(title ?: "")
            val dialog = builderWrapper.create()

            // ユーザーアイコンを遅延セット
            if (win != null) {
                // The icon is set only when a screen name is given, so with win null the dialog
                // shows its title alone.
                TPDialogUtil.setAccountIconWithDelay(
                    dialog,
                    context,
                    lifecycleScope,
                    win,
                    serviceType,
                    tabAccountId
                )
            }
            dialog
        }

        // Both branches end here, so every call shows the dialog it built.
        dialog.show()
    }

    private fun describeMissingAccount(win: ScreenNameWIN?) =
        "アカウント不明またはscreenNameWIN未指定: $win"

    fun createDialogAndShowDialogWithUserIcon(
        builder: IconAlertDialogBuilder,
        screenName: String?,
        fragment: Fragment
    ): IconAlertDialog {

        val dialog = builder.create()

        // With a null screenName the dialog is shown without a user icon.
        if (screenName != null) {
            val context = fragment.requireContext()
            val lifecycleScope = fragment.lifecycleScope
            TPDialogUtil.setUserIconWithDelay(
                dialog.alertDialog, context, lifecycleScope, screenName
            )
        }

        dialog.show()

        // The already shown dialog is returned so the caller can keep or dismiss it.
        return dialog
    }

}

/** The fragment's own scope, cancelled when the fragment is destroyed. */
fun Fragment.createLifecycleAwareCoroutineScope() = lifecycleScope
