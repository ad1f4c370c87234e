/*
 * Shares a Mastodon status as plain text through an ACTION_SEND intent started from the fragment.
 * A null status or a missing account shares nothing.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.usecase

import android.content.Intent
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.TorvanixUtil
import jp.quasatro.util.MyLog
import torvanix.api.entity.Status

class ShareMstTootUseCase(
    private val f: TimelineFragment,
) {
    fun share(status: Status?) {
        status ?: return
        val user = status.account ?: return
        // For example, acct "user" with display name "User" gives the header "@user(User)", which
        // is followed by a newline.
        val screenName = "@" + user.acct + "(" + user.getDisplayNameOrUserName() + ")"
        MyLog.dd("共有 [$screenName]")
        val info = StringBuilder()
        info.append(screenName)
            .append("\n")
        info.append(
            TorvanixUtil.getStatusTextWithExpandedURLs(
                status
            )
        )
        val application = status.application
        // The client-application line is added only when the status has an application, giving
        // "\n\n<name>から\n" just before the URL.
        if (application != null) {
            info.append("\n\n")
            info.append(application.name)
            info.append("から")
            info.append("\n")
        }
        info.append(status.url)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, info.toString())
        f.startActivity(shareIntent)
    }
}
