/*
 * Shares a tweet as plain text to other apps through an ACTION_SEND intent started from the
 * timeline fragment.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.content.Intent

import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.getStatusUrl

import jp.quasatro.util.MyLog

import twitter4j.Status

class ShareTweetUseCase(private val f: TimelineFragment) {

    // ステータスを他アプリで共有
    fun share(status: Status?) {
        if (status == null) return
        // Does nothing for a null status or a status without a user.
        val user = status.user ?: return
        var s = "@" + user.screenName + "(" + user.name + ")"
        MyLog.dd("共有 [$s]")
        s += "\n"
        s += Twitter4JUtil.getStatusTextWithExpandedURLs(status)
        s += "\n"
        s += "\n"
        // The shared text reads "@screen(name)", the body with expanded URLs, a blank line, the
        // source name followed by "から", then the status URL.
        s += Twitter4JUtil.getSourceName(status.source) + "から" + "\n"
        s += status.getStatusUrl()
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, s)
        f.startActivity(intent)
    }

}
