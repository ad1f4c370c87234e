/*
 * Builds share text for a status and passes it to the platform share call. The text is an optional
 * "@acct(name)" line, the trimmed readable content, an optional "<app name>から" line after two
 * blank lines, and the status URL; nothing is shared when makeShareText returns null.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import android.content.Context
import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.SharePattern
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import torvanix.api.entity.Status

class ShareMstStatusUseCase2 {

    fun share(
        status: Status,
        context: Context,
        sharePattern: SharePattern = TPConfig2.sharePattern
    ) {
        val shareText = makeShareText(status, sharePattern) ?: return
        PlatformUtil.share(shareText, context)
    }

    fun makeShareText(status: Status, sharePattern: SharePattern): String? {
        val shareText = StringBuilder()
        if (sharePattern == SharePattern.Full) {
            status.account?.let {
                val displayName = it.getDisplayNameOrUserName()
                shareText.append("@${it.acct}($displayName)\n")
            } ?: return null
        }
        val content = status.getHumanReadableContent().trim()
        shareText.append("$content\n")

        var fromString = ""
        status.application?.let {
            fromString = "\n\n${it.name}から\n"
        }
        shareText.append("$fromString${status.url}")
        return shareText.toString()
    }

}
