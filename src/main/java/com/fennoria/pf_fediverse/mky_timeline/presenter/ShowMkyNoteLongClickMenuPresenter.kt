/*
 * Builds and shows the long-press menu for a Misskey note. show() fills an icon alert dialog with
 * entries, and each entry's lambda calls a private action that hands the work to another presenter
 * or to the pager view model. A new dialog is built on each call, and no state is kept between
 * calls. The reload entry uses the optional MkyTimelineViewModel when one was passed and
 * MisskeyFragmentViewModel otherwise. Debug-only entries are added last, when TkConfig.debugMode
 * is set.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.text.SpannableStringBuilder

import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.presenter.ShowDesignConfigDialogPresenter

import jp.quasatro.util.TkConfig
import jp.quasatro.util.getToCommaSeparatedString
import jp.quasatro.util.getToCommaSeparatedStringIfLong

import misskey4j.entity.Note
import misskey4j.entity.User

class ShowMkyNoteLongClickMenuPresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val misskeyFragmentViewModel: MisskeyFragmentViewModel,
    private val cmpViewModel: MkyTimelineViewModel? = null
) {
    /**
     * Returns true on every path, even when f has no activity and no dialog is shown. The mute
     * entry acts on status, while reload, copy and debug act on data, so the two notes may differ.
     */
    fun show(
        data: Note,
        status: Note,
        user: User?,
    ): Boolean {
        // The screen name is used only for the title, which is set only when user is non-null, so
        // the empty fallback never reaches the dialog.
        val screenName = user?.getScreenName() ?: ""
        val activity = f.activity ?: return true

        val adb: IconAlertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        if (user != null) {
            adb.setTitle("@$screenName")
        }

        adb.addMenuByAction(MenuActionType.DesignConfig) { designConfigAction() }

        adb.addMenuByAction(MenuActionType.ScrollToTop) { scrollToTopAction() }

        adb.addMenuByAction(MenuActionType.ScrollToBottom) { scrollToBottomAction() }

        adb.addMenuByAction(MenuActionType.Mute) { muteAction(status) }

        // The block entry is hidden when user.g() equals the tab account's raw value. A null user
        // skips the entry anyway through the check below.
        val isMyAccount = user?.g() == f.tabAccountIdWIN.accountId.rawValue
        // ユーザーミュート（ブロック）
        if (user != null && !isMyAccount) {
            adb.addMenuByAction(MenuActionType.BlockUserDots) { blockUserAction(user) }
        }

        adb.addMenuByAction(MenuActionType.ReloadWithNewEmojis) {
            // The timeline view model takes the whole note, while the fragment view model needs
            // data.b(), the tab account and the timeline view model passed in.
            if (cmpViewModel != null) {
                cmpViewModel.reloadNoteAndEmojis(data)
            } else {
                misskeyFragmentViewModel.reloadNoteAndEmojis(data.b(), f.tabAccountIdWIN, viewModel)
            }
        }

        adb.addMenuByAction(MenuActionType.CopyContent) { copyContentAction(data, user) }

        // デバッグモード時のみ表示する項目たち
        if (TkConfig.debugMode) {
            // The label spans several lines: data.b() with digit grouping and its length, that
            // value converted by MisskeyIdConverter, the note user's screen name, and the user's
            // g() value next to its converted form.
            val titleString = SpannableStringBuilder()
            titleString.append(f.getString(R.string.menu_debug) + ":" + data.b()
                .getToCommaSeparatedStringIfLong() + "(" + data.b().length + "桁)")
            titleString.append("\n")
            titleString.append("longId=${MisskeyIdConverter(f.logger).misskeyIdToLongId(data.b()).getToCommaSeparatedString()}")
            titleString.append("\n")
            titleString.append("user: @" + (data.c().getScreenName()))
            val userId = data.c().g()
            titleString.append(
                "\nuserId: $userId=${
                    MisskeyIdConverter(f.logger).misskeyIdToLongId(userId).getToCommaSeparatedString()
                }"
            )

            adb.addMenu(
                MenuIcon(TPIcons.debugInfo),
                titleString,
                { debugMenuAction(data) }
            )
        }

        adb.create().show()
        return true
    }

    private fun debugMenuAction(data: Note) {
        ShowMkyNoteDebugMenuPresenter(f).showDebugMenu(data)
    }

    private fun copyContentAction(data: Note, user: User?) {
        MkySelectCopyContentPresenter(f).selectCopyContent(data, user)
    }

    private fun designConfigAction() {
        // Once the design settings dialog finishes, every tab is updated through the pager view
        // model.
        ShowDesignConfigDialogPresenter(f).show(
            afterAction = {
                updateAllTabsAction()
            }
        )
    }

    private fun updateAllTabsAction() {
        f.pagerFragmentViewModel.updateAllTabs()
    }

    private fun scrollToTopAction() {
        f.pagerFragmentViewModel.scrollToTop()
    }

    private fun scrollToBottomAction() {
        f.pagerFragmentViewModel.scrollToBottom()
    }

    private fun muteAction(status: Note) {
        ShowMkyMuteMenuPresenter(f).showMuteMenu(status)
    }

    private fun blockUserAction(user: User) {
        // The removal and refresh run only inside the confirmation callback. The refresh comes
        // after removal, so the list is redrawn without that user's notes.
        MkyBlockUserPresenter(f).confirmBlockUser(user) {
            // ユーザーのミュート追加が行われたら、リストからユーザーのノートを削除
            MkyRemoveUserNotesPresenter(f, viewModel).remove(user)

            // リスト更新
            viewModel.notifyListDataChanged()
        }
    }
}
