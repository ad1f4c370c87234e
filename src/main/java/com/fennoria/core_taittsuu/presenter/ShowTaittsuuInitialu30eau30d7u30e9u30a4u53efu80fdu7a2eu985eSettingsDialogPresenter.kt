/*
 * Lets the user set, for each Taittsuu account, the initial allow-reply type and saves the choice.
 * showDialog starts a coroutine in which showDialogIn loads the accounts and the saved entries,
 * then builds one menu row per account showing the current type's icon. Tapping a row or its right
 * icon opens showSelectMenu. Picking a type there saves it through updateInitialVisibility, and
 * restart then closes the list and rebuilds it so the new icon appears. The list dialog is held in
 * a Ref that is filled only after show, and the click lambdas read it later.
 */
package com.fennoria.core_taittsuu.presenter

import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.fennoria.android_core.CA
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.AndroidAccountLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_taittsuu.Initialリプライ可能種類Repository
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.ui_core.appendWith

import org.koin.core.component.KoinComponent

import jp.quasatro.util.MyLogger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import brisatro.entity.TaiAllowReplyType

class ShowTaittsuuInitialu30eau30d7u30e9u30a4u53efu80fdu7a2eu985eSettingsDialogPresenter(
    private val f: Fragment,
) : KoinComponent {
    private val logger = MyLogger("")

    fun showDialog() {
        // The coroutine is tied to the fragment's view lifecycle, so it is cancelled when the view
        // is destroyed; the fragment must have a view when this is called.
        f.viewLifecycleOwner.lifecycleScope.launch {
            showDialogIn()
        }
    }

    private suspend fun showDialogIn() {
        // A detached fragment has no activity, so no dialog is shown.
        val activity = f.activity ?: return

        val alertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)

        alertDialogBuilder.setTitle("リプライを可能にする種類の初期値")

        val accountLoader = AndroidAccountLoader(logger, activity)
        // Only Taittsuu accounts are loaded; accountUserMap is looked up below by the raw account
        // id.
        val (accounts, accountUserMap) = accountLoader.loadAsync(
            null,
            listOf(ServiceType.Taittsuu)
        )

        // This may return null; every account then falls back to the default type.
        val repositoryList = Initialリプライ可能種類Repository.getInstance().load()

        val iconSizePx = CA.ACCOUNT_LIST_ICON_SIZE_DIP
        // The dialog does not exist until create().show() at the end, so the click lambdas capture
        // this holder and read its element at click time.
        val alertDialog = Ref.ObjectRef<IconAlertDialog>()
        accounts.forEach { account ->
            val repositoryItem = repositoryList?.firstOrNull { it.accountIdWIN == account.accountIdWIN }

            // When no user data is found, the row gets a transparent icon instead of an avatar.
            val accountWithUser = accountUserMap[account.accountId.rawValue]
            // An account with no saved entry shows TaiAllowReplyType.defaultValue.
            val allowReplyType = repositoryItem?.initialAllowReplyType ?: TaiAllowReplyType.defaultValue

            val iconId = allowReplyType.iconId

            val title = SpannableStringBuilder().apply { appendWith(" @" + account.screenNameWIN.screenName) }
            val menuIcon =
                accountWithUser?.avatarUrl?.let {
                    MenuIcon(
                        it,
                        TPConfig2.useRoundedThumbnail.value,
                        iconSizePx,
                    )
                } ?: MenuIcon(TPIcons.transparent)

            // The same action is used for the row and its right icon.
            val clickAction = {
                // 選択肢を表示
                launchClickAction(account, repositoryItem, alertDialog)
            }
            alertDialogBuilder.addMenu(menuIcon, title, clickAction)
                .setRightIcon(IconWithColor(iconId, TPColor.ICON_DEFAULT_COLOR), clickAction)
        }

        alertDialogBuilder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok) {
            dismissDialog(alertDialog)
        }

        // The OK handler closes the dialog itself through dismissDialog.
        alertDialogBuilder.setAutoCloseDialog(false)
        alertDialog.element = alertDialogBuilder.create().show()
    }

    private fun launchClickAction(
        account: TPAccount,
        repositoryItem: Initialリプライ可能種類Repository.Entry?,
        alertDialog: Ref.ObjectRef<IconAlertDialog>,
    ) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            showSelectMenu(account, repositoryItem) {
                restart(alertDialog.element)
            }
        }
    }

    private fun dismissDialog(alertDialog: Ref.ObjectRef<IconAlertDialog>) {
        alertDialog.element?.dismiss()
    }

    /**
     * The post runs showDialog on a later main-loop pass, after the dismissal. The rebuild reloads
     * the repository, so the row shows the newly saved type.
     */
    internal fun restart(alertDialog: IconAlertDialog?) {
        alertDialog?.dismiss()
        Handler(Looper.getMainLooper()).post {
            showDialog()
        }
    }

    internal fun showSelectMenu(
        account: TPAccount,
        selected: Initialリプライ可能種類Repository.Entry?,
        onSelected: () -> Unit
    ) {
        val activity = f.activity ?: return
        val alertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)
        alertDialogBuilder.setTitle("@" + account.screenNameWIN.screenName)
        // Rows follow enum declaration order, and only the saved type is blue. With no saved
        // entry, nothing is highlighted, even though the list shows the default icon.
        TaiAllowReplyType.entries.forEach { menuItem ->
            val menuItemIcon = menuItem.iconId
            val menuItemColor = if (selected?.initialAllowReplyType == menuItem) TPColor.COLOR_BLUE else TPColor.ICON_DEFAULT_COLOR
            val title = SpannableStringBuilder().apply { append(menuItem.label) }
            alertDialogBuilder.addMenu(MenuIcon(menuItemIcon, menuItemColor), title) {
                updateInitialVisibility(account, menuItem)
                onSelected.invoke()
            }
        }
        // Cancel closes this menu without saving and without a restart.
        alertDialogBuilder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel, null)
        alertDialogBuilder.show()
    }

    private fun updateInitialVisibility(
        account: TPAccount,
        item: TaiAllowReplyType
    ) {
        // 保存データの読み込み
        val mutableList = Initialリプライ可能種類Repository.getInstance().load().orEmpty().toMutableList()
        // リストの更新
        val index = mutableList.indexOfFirst { it.accountIdWIN == account.accountIdWIN }
        // Only the first entry matching the account is replaced, so the whole list is rewritten
        // each time. For example, a saved [A→x] with y chosen for B becomes [A→x, B→y], and with y
        // chosen for A it becomes [A→y].
        if (index != -1) {
            mutableList[index] = Initialリプライ可能種類Repository.Entry(account.accountIdWIN, item)
        } else {
            mutableList.add(Initialリプライ可能種類Repository.Entry(account.accountIdWIN, item))
        }
        // 保存
        Initialリプライ可能種類Repository.getInstance().save(mutableList)
    }
}
