/*
 * Shows a dialog of mute choices for a note. It offers one user entry when a screen name can be
 * built for the tab's instance, plus one hashtag entry per item in note.r. Picking an entry
 * creates a fresh MuteUserPresenter or MuteHashtagUseCase for the fragment, which then asks for
 * confirmation.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.MuteHashtagUseCase
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.MuteUserPresenter
import misskey4j.entity.Note

/**
 * ミュートメニューを表示するPresenter
 *
 * 指定されたノートの投稿者とハッシュタグを対象にミュートメニューを表示する
 */
class ShowMkyMuteMenuPresenter(private val fragment: PagerFragmentImpl) {
    /**
     * 指定された投稿に対するミュートメニューを表示する
     */
    fun showMuteMenu(note: Note) {
        // When the fragment has no activity, nothing is shown and no menu is built.
        val activity = fragment.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("Mute Target")

        val tabAccountIdWIN = fragment.tabAccountIdWIN
        // If no screen name can be built, the user entry is left out, so the dialog may list only
        // hashtags or nothing at all.
        note.d().toScreenNameWIN(tabAccountIdWIN.instanceName)?.let { screenNameWIN ->
            builder.addMenu(MenuIcon(TPIcons.muteUser), "user:@$screenNameWIN", { confirmUserMuteAction(screenNameWIN) })
        }

        // ハッシュタグごとにミュートメニューを追加する
        note.r?.forEach { hashtag ->
            builder.addMenu(MenuIcon(TPIcons.muteHashtag), "#$hashtag", { confirmHashtagMuteAction(hashtag) })
        }

        builder.create().show()
    }

    /**
     * ユーザーミュートの確認ダイアログを表示する
     */
    private fun confirmUserMuteAction(screenNameWIN: ScreenNameWIN) {
        MuteUserPresenter(fragment).confirmMastodonOrMisskeyUserMute(screenNameWIN)
    }

    /**
     * ハッシュタグミュートの確認ダイアログを表示する
     */
    private fun confirmHashtagMuteAction(hashtag: String) {
        // A leading '#' is added here, matching the '#' shown in the menu label.
        MuteHashtagUseCase(fragment).confirmHashtagMute("#$hashtag")
    }
}
