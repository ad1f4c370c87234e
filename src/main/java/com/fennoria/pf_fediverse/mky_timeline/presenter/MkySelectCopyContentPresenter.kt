/*
 * Builds and shows a dialog of copy choices for a Misskey note and its optional user, all from one
 * call to selectCopyContent. Each entry either writes a string to the clipboard and confirms with
 * a short toast, or opens a text-selection screen with composed note text. Entries appear in the
 * order they are added. The user-based entries exist only when a user is passed, and the body
 * entry only when note.d is non-null.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.domain.FuncColor
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import jp.quasatro.util.TkUtil
import misskey4j.entity.Note
import misskey4j.entity.User

class MkySelectCopyContentPresenter(
    private val f: PagerFragmentImpl
) {

    fun selectCopyContent(note: Note, user: User?) {
        // ダイアログでコピー対象を選択可能とする
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.browser_url_confirm_copy)

        // ユーザ名のみをコピーできる選択肢を埋め込む
        if (user != null) {
            // The label and the copied text are the same display name, so this entry shows exactly
            // what it copies.
            builder.addMenu(
                MenuIcon(TPIcons.copy),
                user.getDisplayName()
            ) {
                TkUtil.setTextToClipboard(activity, user.getDisplayName())
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
            builder.addMenu(
                MenuIcon(TPIcons.copy),
                "@${user.getScreenNameWithHost()}"
            ) {
                TkUtil.setTextToClipboard(activity, "@" + user.getScreenNameWithHost())
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
        }

        // 本文のみをコピーできる選択肢を埋め込む
        if (note.d != null) {
            builder.addMenu(
                MenuIcon(TPIcons.copy),
                R.string.theme_body
            ) {
                // 本文(のみ)をクリップボードにコピー
                TkUtil.setTextToClipboard(activity, note.getHumanReadableContent())
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
        }

        // ユーザ名と本文(コロン区切り)をコピーできる選択肢を埋め込む
        if (user != null) {
            // The label shows the body string resource as a placeholder, read through getString
            // because it is interpolated into a string, while the copied text uses note.d itself.
            builder.addMenu(
                MenuIcon(TPIcons.copy),
                "@${user.getScreenNameWithHost()}: ${f.getString(R.string.theme_body)}"
            ) {
                // Unlike the body-only entry, this entry is not guarded on note.d, so a null d is
                // copied as an empty body.
                TkUtil.setTextToClipboard(activity, "@" + user.getScreenNameWithHost() + ": " + (note.d ?: ""))
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
            builder.addMenu(
                MenuIcon(TPIcons.copy),
                "${user.getDisplayName()} @${user.getScreenNameWithHost()}: ${f.getString(R.string.theme_body)}"
            ) {
                TkUtil.setTextToClipboard(activity, user.getDisplayName() + " @" + user.getScreenNameWithHost() + ": " + (note.d ?: ""))
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
        }

        // URL コピー
        val url = note.actualUri(f.tabAccountIdWIN.instanceName)
        builder.addMenu(
            MenuIcon(TPIcons.viewUrl.withColor(FuncColor.config)),
            "URL",
            fun() {
                TkUtil.setTextToClipboard(activity, url)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
        )

        // 全文を選択コピー用の画面で開く
        builder.addMenu(
            MenuIcon(TPIcons.copy),
            R.string.select_copy_content
        ) {
            // With no user the header line is dropped entirely, so the text starts with the date.
            // With a user the header is the display name, a space, "@" plus the screen name with
            // host, then a newline.
            val userInfoText = if (user != null) "${user.getDisplayName()} @${user.getScreenNameWithHost()}\n" else ""
            val created = TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(activity, note.a())
            val text = "$userInfoText$created" + "\n" + note.d + "\n" + note.actualUri(f.tabAccountIdWIN.instanceName)
            activity.startActivity(f.activityProvider.createTextSelectorActivityIntent(activity, text))
        }

        // This is called last, so the dialog is created with every entry added above.
        builder.create().show()
    }
}
