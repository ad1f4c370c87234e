package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.widget.Toast
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.public_resource.R
import jp.quasatro.util.TkUtil
import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * Builds a dialog of copy options for a status. Most entries put one string on the clipboard and
 * show a copied toast. The last entry instead opens a text selector activity with a combined
 * summary. The public method passes the work through the view model's withFragment. The private
 * builder uses that fragment's activity and returns without a dialog when there is none.
 */
class MstSelectCopyContentPresenter(private val viewModel: TimelineViewModel) {
    private fun selectCopyContentIn(status: Status, user: Account?, f: PagerFragmentImpl) {
        // Without an attached activity no dialog is built.
        val activity = f.activity ?: return

        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.browser_url_confirm_copy)

        // Entries that use the account appear only when one is given, so with a null user the list
        // starts at the body entry.
        if (user != null) {
            builder.addMenu(MenuIcon(TPIcons.copy), user.getDisplayNameOrUserName()) {
                TkUtil.setTextToClipboard(activity, user.getDisplayNameOrUserName())
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
            builder.addMenu(MenuIcon(TPIcons.copy), "@" + user.acct) {
                TkUtil.setTextToClipboard(activity, "@" + user.acct)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
        }
        builder.addMenu(MenuIcon(TPIcons.copy), R.string.theme_body) {
            TkUtil.setTextToClipboard(activity, status.getHumanReadableContent())
            Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
        }
        if (user != null) {
            // The label holds the body label text, but the copied string holds the real content;
            // for acct "user1" it copies "@user1: " followed by the body.
            builder.addMenu(MenuIcon(TPIcons.copy), "@" + user.acct + ": " + f.getString(R.string.theme_body)) {
                TkUtil.setTextToClipboard(activity, "@" + user.acct + ": " + status.getHumanReadableContent())
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
            builder.addMenu(MenuIcon(TPIcons.copy), user.getDisplayNameOrUserName() + " @" + user.acct + ": " + f.getString(R.string.theme_body)) {
                TkUtil.setTextToClipboard(
                    activity,
                    user.getDisplayNameOrUserName() + " @" + user.acct + ": " + status.getHumanReadableContent()
                )
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
        }
        val viewUrlIcon = TPIcons.viewUrl.withColor(FuncColor.config)
        // The label is the fixed text "URL" and the entry copies status.url.
        builder.addMenu(MenuIcon(viewUrlIcon), "URL") {
            TkUtil.setTextToClipboard(activity, status.url)
            Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
        }
        val application = status.application
        // Shown only when the application exists and has a non-empty name.
        if (application?.name?.isNotEmpty() == true) {
            // アプリ名があれば追加
            builder.addMenu(MenuIcon(TPIcons.app.icon, FuncColor.config), application.name) {
                TkUtil.setTextToClipboard(activity, application.name)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
        }
        builder.addMenu(MenuIcon(TPIcons.copy), R.string.select_copy_content) {
            // Lines in order are the name and acct, the date or elapsed time, and the body. A
            // blank line and the application name follow when present, then the URL on the next
            // line; without an application the URL follows the blank line.
            var text = ""
            if (user != null) {
                text += user.getDisplayNameOrUserName() + " @" + user.acct + "\n"
            }
            text += TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
                activity, status.createdAt
            ).toString() + "\n"
            text += status.getHumanReadableContent() + "\n"
            val statusApplication = status.application
            // Unlike the menu entry above, this checks only for null, so an empty name still adds
            // its line.
            if (statusApplication != null) {
                text += "\n" + statusApplication.name
            }
            text += "\n" + status.url
            activity.startActivity(f.activityProvider.createTextSelectorActivityIntent(activity, text))
        }
        // Entries appear in the order they were added.
        builder.create().show()
    }

    fun selectCopyContent(status: Status, user: Account?) {
        viewModel.withFragment { f -> selectCopyContentIn(status, user, f) }
    }
}
