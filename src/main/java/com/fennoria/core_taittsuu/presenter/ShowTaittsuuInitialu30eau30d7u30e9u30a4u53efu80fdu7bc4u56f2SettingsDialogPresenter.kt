/*
 * Shows a dialog listing each Taittsuu account loaded from the device, with its avatar, screen
 * name and an icon for its stored initial TaiAllowReplyScope, or TaiAllowReplyScope.defaultValue
 * when none is stored. Tapping a row or its right icon opens a second menu of every
 * TaiAllowReplyScope entry. Choosing an entry saves it to Initialリプライ可能範囲Repository, dismisses the
 * list dialog and posts showDialog again, so the list is rebuilt from the newly saved values. Both
 * dialogs need the fragment's activity and return early without it.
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
import com.fennoria.core_taittsuu.Initialリプライ可能範囲Repository
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import brisatro.entity.TaiAllowReplyScope

class ShowTaittsuuInitialu30eau30d7u30e9u30a4u53efu80fdu7bc4u56f2SettingsDialogPresenter(
    private val f: Fragment,
) : KoinComponent {
    private val logger = MyLogger("")

    fun showDialog() {
        // Accessing viewLifecycleOwner requires the fragment's view to exist, and the coroutine is
        // cancelled when that view lifecycle ends.
        f.viewLifecycleOwner.lifecycleScope.launch {
            showDialogIn()
        }
    }

    private suspend fun showDialogIn() {
        val activity = f.activity ?: return

        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle("リプライ可能範囲の初期値")

        val androidAccountLoader = AndroidAccountLoader(logger, activity)
        // Avatars are keyed by the account's raw id string, so a missing key just yields the
        // transparent icon below.
        val (accountList, accountAvatarMap) =
            androidAccountLoader.loadAsync(
                null,
                listOf(ServiceType.Taittsuu),
            )

        // A null result means nothing has been saved, and every account then shows the default
        // scope.
        val savedSettingsList = Initialリプライ可能範囲Repository.getInstance().load()

        val size = CA.ACCOUNT_LIST_ICON_SIZE_DIP

        // Captured by the row handlers and the OK button, but assigned only after show(), so these
        // lambdas read the shown dialog when tapped.
        var dialog: IconAlertDialog? = null
        for (account in accountList) {
            // Matched by accountIdWIN, and only the first match is used if the list holds
            // duplicates.
            val savedSettings = savedSettingsList?.firstOrNull { it.accountIdWIN == account.accountIdWIN }
            val avatarData = accountAvatarMap[account.accountId.rawValue]

            val initialAllowReplyScope = savedSettings?.initialAllowReplyScope ?: TaiAllowReplyScope.defaultValue
            val initialIconId = initialAllowReplyScope.iconId

            val accountScreenNameSpannable =
                SpannableStringBuilder().apply { appendWith(" @" + account.screenNameWIN.screenName) }

            // Opens the scope selector for this account; the list dialog is reopened after a choice
            fun clickHandler() {
                f.viewLifecycleOwner.lifecycleScope.launch {
                    showSelectMenu(account, savedSettings) {
                        restart(dialog)
                    }
                }
            }

            val avatarIcon = avatarData?.avatarUrl?.let { MenuIcon(it, TPConfig2.useRoundedThumbnail.value, size) }
            val menuIcon = avatarIcon ?: MenuIcon(TPIcons.transparent)
            // The same handler serves both the row and its right icon, so either tap opens the
            // selector.
            builder.addMenu(menuIcon, accountScreenNameSpannable, ::clickHandler)
                .setRightIcon(IconWithColor(initialIconId, TPColor.ICON_DEFAULT_COLOR), ::clickHandler)
        }
        builder.setPositiveButton(R.string.common_ok) {
            dialog?.dismiss()
        }

        // Kept open on button presses, so the OK handler dismisses it explicitly.
        builder.setAutoCloseDialog(false)
        dialog = builder.create().show()
    }

    fun showSelectMenu(
        account: TPAccount,
        savedSettings: Initialリプライ可能範囲Repository.Entry?,
        onSelected: () -> Unit,
    ) {
        val activity = f.activity ?: return

        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle("@" + account.screenNameWIN.screenName)

        for (either in TaiAllowReplyScope.entries) {
            val iconColor =
                if (savedSettings?.initialAllowReplyScope == either) {
                    TPColor.COLOR_BLUE
                } else {
                    TPColor.ICON_DEFAULT_COLOR
                }
            val menuItemSpannable =
                SpannableStringBuilder().apply { append(either.label) }
            // Saves first and then calls onSelected, so the reopened list reads the updated
            // repository.
            builder.addMenu(MenuIcon(either.iconId, iconColor), menuItemSpannable) {
                updateInitialVisibility(account, either)
                onSelected()
            }
        }

        builder.setNegativeButton(R.string.common_cancel, null)

        builder.show()
    }

    /**
     * Read-modify-write of the whole list: the first entry for this account is replaced, otherwise
     * one is appended; e.g. saved [A], choosing for B saves [A, B].
     */
    private fun updateInitialVisibility(
        account: TPAccount,
        initialVisibility: TaiAllowReplyScope,
    ) {
        val savedSettingsList = Initialリプライ可能範囲Repository.getInstance().load() ?: listOf()
        val mutableList = ArrayList(savedSettingsList)
        val index = mutableList.indexOfFirst { it.accountIdWIN == account.accountIdWIN }
        if (index != -1) {
            mutableList[index] =
                Initialリプライ可能範囲Repository.Entry(
                    accountIdWIN = account.accountIdWIN,
                    initialAllowReplyScope = initialVisibility,
                )
        } else {
            mutableList.add(
                Initialリプライ可能範囲Repository.Entry(
                    accountIdWIN = account.accountIdWIN,
                    initialAllowReplyScope = initialVisibility,
                ),
            )
        }
        Initialリプライ可能範囲Repository.getInstance().save(mutableList)
    }

    private fun restart(dialog: IconAlertDialog?) {
        dialog?.dismiss()
        // Posting defers the reopen until after the current dismissal has run on the main thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            showDialog()
        }
    }
}
