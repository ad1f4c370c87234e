/*
 * Builds and shows icon menus that copy parts of a tweet or direct message to the clipboard, using
 * the pager fragment's host activity as context. Each overload creates a fresh dialog builder,
 * adds entries in display order and then shows it. Most entries copy one string and show a short
 * "copied" toast. Entries that need the user's name or screen name are added only when a user is
 * given. The tweet overload also adds URL and source entries, plus a last entry that assembles a
 * multi-line summary and opens a text-selection screen instead of copying.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.widget.Toast

import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.getStatusUrl

import jp.quasatro.util.TkUtil

import twitter4j.DirectMessage
import twitter4j.Status
import twitter4j.User

class SelectCopyContentUseCase(private val f: PagerFragmentImpl) {
    fun selectCopyContent(status: Status, user: User?) {
        // Returns without showing anything when the fragment is not attached to an activity; the
        // click lambdas below capture this non-null activity.
        val activity = f.activity ?: return

        // build copy menu
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.browser_url_confirm_copy)
        if (user != null) {
            builder.addMenu(user.name, TPIcons.copy) {
                TkUtil.setTextToClipboard(activity, user.name)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
            // Both the label and the copied text prefix the screen name with "@", so a screen name
            // of abc copies "@abc".
            builder.addMenu("@" + user.screenName, TPIcons.copy) {
                TkUtil.setTextToClipboard(activity, "@" + user.screenName)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        builder.addMenu(R.string.theme_body, TPIcons.copy) {
            // The text is read and its URLs expanded through Twitter4JUtil when the entry is
            // tapped, not when the menu is built.
            val text = Twitter4JUtil.getStatusTextWithExpandedURLs(status)
            TkUtil.setTextToClipboard(activity, text)
            Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                .show()
        }
        if (user != null) {
            builder.addMenu(
                "@" + user.screenName + ": " + f.getString(R.string.theme_body),
                TPIcons.copy
            ) {
                val text = "@" + user.screenName + ": " +
                        Twitter4JUtil.getStatusTextWithExpandedURLs(status)
                TkUtil.setTextToClipboard(activity, text)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
            // The label uses the localized body title, while the tap copies the real text: for
            // name Ann and screen name ann it copies "Ann @ann: " followed by the expanded tweet
            // text.
            builder.addMenu(
                user.name + " @" + user.screenName + ": " + f.getString(R.string.theme_body),
                TPIcons.copy
            ) {
                var text = user.name + " @" + user.screenName + ": "
                text += Twitter4JUtil.getStatusTextWithExpandedURLs(status)
                TkUtil.setTextToClipboard(activity, text)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // This icon is tinted with the config color, unlike the plain copy entries above it.
        builder.addMenu("URL", TPIcons.viewUrl.withColor(FuncColor.config)) {
            val statusUrl = status.getStatusUrl()
            TkUtil.setTextToClipboard(activity, statusUrl)
            Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                .show()
        }
        // The label is the client name taken from the status source, and that same name is what
        // gets copied.
        builder.addMenu(
            Twitter4JUtil.getSourceName(status.source),
            TPIcons.app.icon,
            FuncColor.config
        ) {
            TkUtil.setTextToClipboard(activity, Twitter4JUtil.getSourceName(status.source))
            Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                .show()
        }
        builder.addMenu(R.string.select_copy_content, TPIcons.copy) {
            // Lines are the name line (only with a user), the date or elapsed time, the text, a
            // blank line, the source name and the URL; the URL has no trailing newline.
            var s =
                (if (user != null) user.name + " @" + user.screenName + "\n" else "") + TPDateTimeUtil.formatDateTextOrElapsedTime(
                    activity, status.createdAt
                ) + "\n"
            s += Twitter4JUtil.getStatusTextWithExpandedURLs(status) + "\n"
            s += "\n"
            s += Twitter4JUtil.getSourceName(status.source) + "\n"
            s += status.getStatusUrl()
            // The summary goes to a selector activity through activityProvider so the user can
            // pick part of it; no clipboard write or toast happens here.
            val intent = f.activityProvider.createTextSelectorActivityIntent(activity, s)
            activity.startActivity(intent)
        }
        builder.create().show()
    }

    fun selectCopyContent(dm: DirectMessage, user: User?) {
        val activity = f.activity ?: return

        // build copy menu
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.browser_url_confirm_copy)
        if (user != null) {
            builder.addMenu(user.name, TPIcons.copy) {
                TkUtil.setTextToClipboard(activity, user.name)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
            builder.addMenu("@" + user.screenName, TPIcons.copy) {
                TkUtil.setTextToClipboard(activity, "@" + user.screenName)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        builder.addMenu(R.string.theme_body, TPIcons.copy) {
            val text = dm.text
            TkUtil.setTextToClipboard(activity, text)
            Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                .show()
        }
        if (user != null) {
            builder.addMenu(
                "@" + user.screenName + ": " + f.getString(R.string.theme_body),
                TPIcons.copy
            ) {
                TkUtil.setTextToClipboard(activity, "@" + user.screenName + ": " + dm.text)
                Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        builder.create().show()
    }
}
