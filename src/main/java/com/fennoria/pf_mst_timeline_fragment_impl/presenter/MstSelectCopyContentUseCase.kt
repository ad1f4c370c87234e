/*
 * Offers a status's pieces for copying. It builds one icon dialog whose entries each put a piece
 * of text on the clipboard, confirm with a short toast, and then shows the dialog. Entries tied to
 * the author appear only when an account is passed, and the app-name entry appears only when the
 * status carries an application. The final entry instead joins author, time, body, app name and
 * URL into one text and opens it in a text-selection screen obtained from the fragment's activity
 * provider. All work happens inside one call, with the fragment supplying the activity, strings
 * and provider.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.widget.Toast

import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.TPDateTimeUtil

import jp.quasatro.util.TkUtil

import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * Holds the hosting pager fragment, which is read at call time for its activity, its localized
 * strings and its activityProvider.
 */
class MstSelectCopyContentUseCase(private val f: PagerFragmentImpl) {
    fun selectCopyContent(
        status: Status,
        account: Account?,
    ) {
        // With the fragment detached there is no activity to build the dialog on, so the call
        // returns without showing anything.
        val activity = f.activity ?: return
        val alertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setTitle(R.string.browser_url_confirm_copy)

        // A null account skips both author entries here and the two combined entries below, while
        // the body, URL and final selection entries still appear.
        if (account != null) {
            //---------------------------------------------------------------------
            // 表示名/ユーザID
            //---------------------------------------------------------------------
            alertDialogBuilder.addMenu(account.getDisplayNameOrUserName(), TPIcons.copy) {
                // The name is read again when the entry is tapped, so the copied text matches the
                // label exactly, as with the user ID entry below.
                val text = account.getDisplayNameOrUserName()
                TkUtil.setTextToClipboard(activity, text)
                Toast.makeText(
                    activity,
                    R.string.browser_url_confirm_copied,
                    Toast.LENGTH_SHORT
                ).show()
            }

            //---------------------------------------------------------------------
            // ユーザID
            //---------------------------------------------------------------------
            alertDialogBuilder.addMenu("@" + account.acct, TPIcons.copy) {
                val text = "@" + account.acct
                TkUtil.setTextToClipboard(activity, text)
                Toast.makeText(
                    activity,
                    R.string.browser_url_confirm_copied,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        //---------------------------------------------------------------------
        // 本文のみ
        //---------------------------------------------------------------------
        alertDialogBuilder.addMenu(R.string.theme_body, TPIcons.copy) {
            // The body is taken with URLs expanded, the same call every body-copying entry uses.
            val text = TorvanixUtil.getStatusTextWithExpandedURLs(status)
            TkUtil.setTextToClipboard(activity, text)
            Toast.makeText(
                activity,
                R.string.browser_url_confirm_copied,
                Toast.LENGTH_SHORT
            ).show()
        }

        if (account != null) {
            //---------------------------------------------------------------------
            // ユーザID: 本文
            //---------------------------------------------------------------------
            alertDialogBuilder.addMenu("@" + account.acct + ": " + f.getString(R.string.theme_body), TPIcons.copy) {
                // The label shows only the localized word for body, but the copied text holds the
                // real body: acct alice with body Hi gives @alice: Hi.
                val text = "@" + account.acct + ": " + TorvanixUtil.getStatusTextWithExpandedURLs(status)
                TkUtil.setTextToClipboard(activity, text)
                Toast.makeText(
                    activity,
                    R.string.browser_url_confirm_copied,
                    Toast.LENGTH_SHORT
                ).show()
            }

            //---------------------------------------------------------------------
            // フルネーム @ユーザID: 本文
            //---------------------------------------------------------------------
            alertDialogBuilder.addMenu(account.getDisplayNameOrUserName() + " @" + account.acct + ": " + f.getString(R.string.theme_body), TPIcons.copy) {
                // Same as above with the display name first: name Alice, acct alice and body Hi
                // give Alice @alice: Hi.
                val text = account.getDisplayNameOrUserName() + " @" + account.acct + ": " + TorvanixUtil.getStatusTextWithExpandedURLs(status)
                TkUtil.setTextToClipboard(activity, text)
                Toast.makeText(
                    activity,
                    R.string.browser_url_confirm_copied,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        //---------------------------------------------------------------------
        // URL
        //---------------------------------------------------------------------
        alertDialogBuilder.addMenu("URL", TPIcons.viewUrl.withColor(FuncColor.config)) {
            // Copies the status URL as it is, with no expansion or formatting.
            val text = status.url
            TkUtil.setTextToClipboard(activity, text)
            Toast.makeText(
                activity,
                R.string.browser_url_confirm_copied,
                Toast.LENGTH_SHORT
            ).show()
        }

        //---------------------------------------------------------------------
        // アプリ名
        //---------------------------------------------------------------------
        status.application?.let { application ->
            alertDialogBuilder.addMenu(application.name, TPIcons.app.icon, FuncColor.config) {
                // This entry exists only when application is non-null, and it copies the
                // application's name.
                val text = application.name
                TkUtil.setTextToClipboard(activity, text)
                Toast.makeText(
                    activity,
                    R.string.browser_url_confirm_copied,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        //---------------------------------------------------------------------
        // 全体を選択画面で開く
        //---------------------------------------------------------------------
        alertDialogBuilder.addMenu(R.string.select_copy_content, TPIcons.copy) {
            // Builds the full text in a fixed order, one line per part. With account Alice/alice,
            // app X and URL u the result is Alice @alice, date, body, blank line, X, u. Without an
            // application the blank line stays and u follows it directly.
            val sb = StringBuilder()
            if (account != null) {
                sb.append(account.getDisplayNameOrUserName())
                sb.append(" ")
                sb.append("@")
                sb.append(account.acct)
                sb.append("\n")
            }
            // createdAt goes through the shared date helper, which renders it as either a date
            // text or an elapsed time.
            sb.append(TPDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(activity, status.createdAt))
            sb.append("\n")
            sb.append(TorvanixUtil.getStatusTextWithExpandedURLs(status))
            sb.append("\n")
            status.application?.let { application ->
                sb.append("\n")
                sb.append(application.name)
            }

            sb.append("\n")
            sb.append(status.url)
            // Unlike the other entries, this one copies nothing itself: it starts an activity that
            // shows the assembled text for selection.
            val selectorIntent = f.activityProvider.createTextSelectorActivityIntent(activity, sb.toString())
            activity.startActivity(selectorIntent)
        }

        // The dialog is created and shown only after every entry is added, so the conditional
        // entries are present from the start.
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}
