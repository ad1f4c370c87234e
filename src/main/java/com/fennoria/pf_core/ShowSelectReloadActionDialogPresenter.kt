/*
 * Builds reload-choice dialogs for a pager fragment. Menu rows are added to an icon dialog builder
 * and a cancel button is set. FragmentUtil then creates the dialog tinted with the tab's account
 * color and service type. showDialog adds only the actions that are non-null, while the Misskey
 * variant always offers three fixed choices.
 */
package com.fennoria.pf_core

import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction

class ShowSelectReloadActionDialogPresenter(
    private val f: PagerFragmentImpl,
) {
    /**
     * requireContext runs once, at construction, so the presenter must be created while the
     * fragment is attached; otherwise requireContext throws.
     */
    private val context = f.requireContext()

    fun showDialog(
        loadAction: (() -> Unit)?,
        forceReloadAction: (() -> Unit)?
    ) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        // count is used only to decide whether the dialog gets a title.
        var count = 0

        // 更新（load系、追加読み込み）
        if (loadAction != null) {
            builder.addMenuByAction(
                MenuActionType.Reload,
            ) {
                loadAction()
            }
            count++
        }

        // 強制更新（再読み込み）
        if (forceReloadAction != null) {
            builder.addMenu(
                MenuIcon(TPIcons.forceReload),
                R.string.force_reload,
            ) {
                forceReloadAction()
            }
            count++
        }
        builder.setPositiveButton(R.string.common_cancel)

        val accountColor = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        // When both actions are null, the dialog contains only the cancel button and has no title.
        val title = if (count > 0) {
            // title:更新メニュー
            context.getString(R.string.select_reload_action)
        } else {
            null
        }
        // tabAccountScreenNameWIN must be non-null here, because the !! throws on null before any
        // dialog is created.
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            title,
            accountColor!!,
            f.pagerFragmentViewModel.tabServiceType,
            f
        )
    }

    /**
     * Unlike showDialog, this always adds the latest, continued and force-reload rows and always
     * sets the reload title.
     */
    fun showMisskeyReloadSelectionDialog(
        loadAction: () -> Unit,
        continuedAction: () -> Unit,
        forceReloadAction: () -> Unit,
    ) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()

        // option1: 最新のトゥートから取得
        builder.addMenu(
            MenuIcon(TPIcons.loadFromLatest),
            R.string.load_from_latest,
        ) {
            loadAction()
        }

        // option2: 続きから読み込み
        builder.addMenu(
            MenuIcon(TPIcons.loadFromContinued),
            R.string.load_from_continued,
        ) {
            continuedAction()
        }
        builder.addMenu(
            MenuIcon(TPIcons.forceReload),
            R.string.force_reload,
        ) {
            forceReloadAction()
        }
        builder.setPositiveButton(R.string.common_cancel)

        val accountColor = f.pagerFragmentViewModel.tabAccountScreenNameWIN
        FragmentUtil.createDialogWithAccountColorAndIcon(
            builder,
            context.getString(R.string.select_reload_action),
            accountColor!!,
            f.pagerFragmentViewModel.tabServiceType,
            f,
        )
    }
}
