/*
 * Builds and shows a menu dialog of copy choices for a Bluesky post: name and handle forms of the
 * given loginUser profile, the body text after facet expansion, two URL forms, and a last entry
 * that opens a text-selection screen with all of these combined. Rows for loginUser appear only
 * when it is non-null, and body rows only when the expanded body is non-empty. Every row except
 * the last writes one string to the clipboard and shows the same short toast. All values are
 * computed once while the menu is built and captured by the row lambdas.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.widget.Toast

import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.getCreatedAtAsDate
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.urlWithDid
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R as F
import com.fennoria.shared_core.util.TPDateTimeUtil

import jp.quasatro.util.TkUtil

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsSelectCopyContentPresenter(
    private val f: PagerFragmentImpl,
) {

    fun selectCopyContent(
        status: FeedDefsFeedViewPost,
        loginUser: ActorDefsProfileViewBasic?,
    ) {
        // Without an activity no dialog is built; the captured activity is reused by every row
        // lambda.
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(F.string.browser_url_confirm_copy)

        if (loginUser != null) {
            // @userからコピー
            builder.addMenu(MenuIcon(TPIcons.copy), loginUser.displayNameOrHandle) {
                TkUtil.setTextToClipboard(activity, loginUser.displayNameOrHandle)
                Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
            builder.addMenu(MenuIcon(TPIcons.copy), "@" + loginUser.handle) {
                TkUtil.setTextToClipboard(activity, "@" + loginUser.handle)
                Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            }
            // Added only when the short handle differs from the full one, so the menu never lists
            // the same text twice.
            if (loginUser.handle != loginUser.handleWithoutDefaultDomain) {
                builder.addMenu(MenuIcon(TPIcons.copy), "@" + loginUser.handleWithoutDefaultDomain) {
                    TkUtil.setTextToClipboard(activity, "@" + loginUser.handleWithoutDefaultDomain)
                    Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // 本文からコピー
        val record = status.post.record
        // A null record or one that is not a feed post gives an empty body, so the body rows are
        // skipped.
        val recordPost = record?.asFeedPost
        val bodyText = recordPost?.text ?: ""
        // Body rows copy the text after expandFacets has processed it with the post's facets (null
        // when absent), not the raw record text.
        val bodyAdjusted = BsFacetUtil.expandFacets(bodyText, recordPost?.facets)
        if (bodyAdjusted.isNotEmpty()) {
            builder.addMenu(MenuIcon(TPIcons.copy), F.string.theme_body) {
                TkUtil.setTextToClipboard(activity, bodyAdjusted)
                Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                    .show()
            }
            // Both prefixed variants use the short handle. With short handle abc and body hi, they
            // copy "@abc: hi" and "<display name> @abc: hi".
            if (loginUser != null) {
                // @user: 本文からコピー
                builder.addMenu(
                    MenuIcon(TPIcons.copy),
                    "@" + loginUser.handleWithoutDefaultDomain + ": " + f.getString(F.string.theme_body)
                ) {
                    TkUtil.setTextToClipboard(
                        activity,
                        "@" + loginUser.handleWithoutDefaultDomain + ": " + bodyAdjusted
                    )
                    Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                        .show()
                }
                builder.addMenu(
                    MenuIcon(TPIcons.copy),
                    loginUser.displayNameOrHandle + " @" + loginUser.handleWithoutDefaultDomain + ": " + f.getString(F.string.theme_body)
                ) {
                    TkUtil.setTextToClipboard(
                        activity,
                        loginUser.displayNameOrHandle + " @" + loginUser.handleWithoutDefaultDomain + ": " + bodyAdjusted
                    )
                    Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        // URLからコピー
        val urlStr = status.url
        // The two URL rows are always added, even when there is no body and no loginUser.
        builder.addMenu(MenuIcon(TPIcons.viewUrl.withColor(FuncColor.config)), "URL") {
            TkUtil.setTextToClipboard(activity, urlStr)
            Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
        }

        // URL(did)
        val urlWithDid = status.urlWithDid
        builder.addMenu(MenuIcon(TPIcons.viewUrl.withColor(FuncColor.config)), "URL(did)") {
            TkUtil.setTextToClipboard(activity, urlWithDid)
            Toast.makeText(activity, F.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
        }
        
        // 選択形式でコピー
        builder.addMenu(MenuIcon(TPIcons.copy), F.string.select_copy_content) {
            // The author line uses the full handle, not the short one. With an empty body the text
            // becomes "<name> @<handle>\n<time>\n", which already ends in a newline. The URLs then
            // follow after one blank line, which is the same spacing as when the body is "hi".
            var text = ""
            if (loginUser != null) {
                text += "${loginUser.displayNameOrHandle} @${loginUser.handle}\n"
            }
            val createdAtAsDate = status.post.getCreatedAtAsDate()
            val createdAtText = TPDateTimeUtil.formatDateTextOrElapsedTime(activity, createdAtAsDate)
            text += createdAtText
            text += "\n" + bodyAdjusted
            if (!text.endsWith("\n")) text += "\n"
            text += "\n$urlStr\n$urlWithDid"
            // This row copies nothing itself; the assembled text goes to the text-selector
            // activity through an intent.
            activity.startActivity(f.activityProvider.createTextSelectorActivityIntent(activity, text))
        }

        // Rows appear in the order they were added: loginUser rows, body rows, URLs, then the
        // selection entry.
        builder.create().show()
    }
}
