/*
 * Builds a plain-text form of a status and hands it to Android's share sheet. share reads the
 * configured TPConfig.sharePattern, makeShareText assembles the text, and the result is sent as a
 * text/plain ACTION_SEND intent started through the pager view model's activity.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import android.content.Intent
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.SharePattern
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.shared_core.TPConfig
import torvanix.api.entity.Status

class ShareMstTootUseCase(
    private val viewModel: TimelineViewModel
) {
    private val logger = viewModel.logger

    private fun makeShareText(status: Status?, pattern: SharePattern): String? {
        // Returns null, which stops the share, when status is null or, with the Full pattern, when
        // it has no account. Full output is "@acct(name)\n", then the content, then
        // "\n\n<app>から\n" if an application is set, then the URL; other patterns drop the first
        // line.
        var shareText: String? = ""

        status ?: return null

        if (pattern === SharePattern.Full) {
            val user = status.account
            user ?: return null
            shareText += "@" + user.acct + "(" + user.getDisplayNameOrUserName() + ")" + "\n"
        }

        // 本文
        shareText += status.getHumanReadableContent()

        // 投稿元
        val application = status.application
        if (application != null) {
            shareText += "\n\n" + application.name + "から" + "\n"
        }

        // URL
        shareText += status.url

        return shareText
    }

    fun share(status: Status?) {
        // A null text aborts before any intent is built.
        val shareText = makeShareText(status, TPConfig.sharePattern) ?: return

        logger.dd { "共有 [$shareText]" }

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)

        viewModel.pagerFragmentViewModel.withActivity { it.startActivity(sendIntent) }
    }
}
